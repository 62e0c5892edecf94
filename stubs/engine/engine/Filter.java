package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Native engine stand-in: an attribute filter as the SDK's callers write them, e.g.
 * {@code Kind = '5'}, {@code FloorIndex=2}, {@code ID='a''b'}, {@code 1<0},
 * {@code Name like '%gate%'}: comparisons (=, <>, !=, <, <=, >, >=, LIKE with % and _) of field
 * names (any case; SmID is the record id), numbers and quoted strings, joined by AND and OR
 * (AND binds first). Values compare as numbers when one side is a number and the other reads as one, else as text. An
 * empty filter passes every record; a filter it can't read throws IllegalArgumentException.
 */
public class Filter {
	private static final Pattern TOKEN = Pattern.compile("\\s*(?:('(?:[^']|'')*')|(<>|!=|<=|>=|=|<|>)|([\\w.\\u0080-\\uffff]+))");

	/** OR of ANDs of comparisons, each comparison three tokens. */
	private final List<List<String[]>> terms = new ArrayList<List<String[]>>();

	public Filter(String filter) {
		List<String> tokens = new ArrayList<String>();
		Matcher m = TOKEN.matcher(filter == null ? "" : filter);
		int end = 0;
		while (m.find() && m.start() == end) {
			tokens.add(m.group().trim());
			end = m.end();
		}
		if (filter != null && !filter.substring(end).trim().isEmpty()) {
			throw new IllegalArgumentException(filter);
		}
		List<String[]> and = new ArrayList<String[]>();
		for (int i = 0; i < tokens.size(); i += 4) {
			if (i + 2 >= tokens.size() || !isOperator(tokens.get(i + 1))) {
				throw new IllegalArgumentException(filter);
			}
			and.add(new String[] { tokens.get(i), tokens.get(i + 1).toUpperCase(), tokens.get(i + 2) });
			String join = i + 3 < tokens.size() ? tokens.get(i + 3).toUpperCase() : "OR";
			if (join.equals("OR")) {
				terms.add(and);
				and = new ArrayList<String[]>();
			} else if (!join.equals("AND")) {
				throw new IllegalArgumentException(filter);
			}
		}
	}

	private static boolean isOperator(String token) {
		return token.matches("<>|!=|<=|>=|=|<|>") || token.equalsIgnoreCase("LIKE");
	}

	public boolean matches(Data.Record record) {
		if (terms.isEmpty()) {
			return true;
		}
		for (List<String[]> and : terms) {
			boolean all = true;
			for (String[] c : and) {
				all &= compare(value(c[0], record), c[1], value(c[2], record));
			}
			if (all) {
				return true;
			}
		}
		return false;
	}

	private static Object value(String token, Data.Record record) {
		if (token.startsWith("'")) {
			return token.substring(1, token.length() - 1).replace("''", "'");
		}
		if (token.matches("-?\\d+(\\.\\d+)?")) {
			return Double.valueOf(token);
		}
		return record.get(token);
	}

	private static boolean compare(Object a, String op, Object b) {
		if (a == null || b == null) {
			return false;
		}
		if (op.equals("LIKE")) {
			String regex = Pattern.quote(b.toString()).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(a.toString()).matches();
		}
		Double x = number(a), y = number(b);
		boolean numeric = x != null && y != null && (a instanceof Number || b instanceof Number);
		int c = numeric ? x.compareTo(y) : a.toString().compareTo(b.toString());
		switch (op) {
		case "=":
			return c == 0;
		case "<":
			return c < 0;
		case ">":
			return c > 0;
		case "<=":
			return c <= 0;
		case ">=":
			return c >= 0;
		default:
			return c != 0;
		}
	}

	private static Double number(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return Double.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
