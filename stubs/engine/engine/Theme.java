package engine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * Native engine stand-in: a layer's theme. A unique theme has an item a value; a range, label or
 * grid range theme keeps its break values, item i running from values[i] to values[i + 1].
 * makeDefault builds the items from a dataset's field values (a grid's "values", rows of cells):
 * equal intervals of the range (of width parameter for a custom interval, else parameter of
 * them), coloured along the gradient (yellow to red, terrain green to brown).
 */
public class Theme {
	public static final int UNIQUE = 1, RANGE = 2, LABEL = 7, GRIDRANGE = 12;
	private static final int CUSTOMINTERVAL = 5, TERRAIN = 22;

	public final int type;
	public String expression = "";
	public int rangeMode = 6;
	public final List<Double> values = new ArrayList<Double>();
	public final List<Item> items = new ArrayList<Item>();

	public static class Item {
		public String unique;
		public String caption;
		public boolean visible = true;
		/** A GeoStyle (unique, range) or TextStyle (label); a grid range item has its colour. */
		public Props style = new Props();
		public int color;
	}

	public Theme(int type) {
		this.type = type;
	}

	public static Theme of(long handle) {
		return Handles.get(handle);
	}

	public Theme copy() {
		Theme theme = new Theme(type);
		theme.expression = expression;
		theme.rangeMode = rangeMode;
		theme.values.addAll(values);
		for (Item item : items) {
			Item c = new Item();
			c.unique = item.unique;
			c.caption = item.caption;
			c.visible = item.visible;
			c.style.putAll(item.style);
			c.color = item.color;
			theme.items.add(c);
		}
		return theme;
	}

	public long styleAt(int index) {
		return Handles.put(items.get(index).style);
	}

	/** A unique theme of the expression field's distinct values, numbers in order of value. */
	public static long makeUnique(long datasetHandle, String expression, int gradient) {
		Data.Dataset dataset = Handles.get(datasetHandle);
		TreeSet<String> uniques = new TreeSet<String>(new Comparator<String>() {
			public int compare(String a, String b) {
				try {
					return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
				} catch (NumberFormatException e) {
					return a.compareTo(b);
				}
			}
		});
		for (Data.Record record : dataset.records) {
			if (record.get(expression) != null) {
				uniques.add(record.get(expression).toString());
			}
		}
		Theme theme = new Theme(UNIQUE);
		theme.expression = expression;
		for (String unique : uniques) {
			Item item = theme.add(unique, gradient, uniques.size());
			item.unique = unique;
			item.style.put("FillForeColor", item.color);
		}
		return Handles.put(theme);
	}

	/** A range or label theme over the expression field's numbers. */
	public static long makeRange(int type, long datasetHandle, String expression, int mode, double parameter, int gradient) {
		Data.Dataset dataset = Handles.get(datasetHandle);
		List<Double> data = new ArrayList<Double>();
		for (Data.Record record : dataset.records) {
			if (record.get(expression) instanceof Number) {
				data.add(((Number) record.get(expression)).doubleValue());
			}
		}
		Theme theme = range(type, data, mode, parameter, gradient);
		theme.expression = expression;
		return theme == null ? 0 : Handles.put(theme);
	}

	/** A grid range theme over the grid's cells other than its no-value. */
	public static long makeGridRange(long datasetHandle, int mode, double parameter, int gradient) {
		Data.Dataset dataset = Handles.get(datasetHandle);
		List<Double> data = new ArrayList<Double>();
		org.json.JSONArray rows = dataset.def.optJSONArray("values");
		for (int i = 0; rows != null && i < rows.length(); i++) {
			for (int j = 0; j < rows.optJSONArray(i).length(); j++) {
				double v = rows.optJSONArray(i).optDouble(j);
				if (v != dataset.def.optDouble("noValue", -9999)) {
					data.add(v);
				}
			}
		}
		Theme theme = range(GRIDRANGE, data, mode, parameter, gradient);
		return theme == null ? 0 : Handles.put(theme);
	}

	private static Theme range(int type, List<Double> data, int mode, double parameter, int gradient) {
		if (data.isEmpty()) {
			return null;
		}
		double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
		for (double v : data) {
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		int count = mode == CUSTOMINTERVAL ? (int) Math.max(1, Math.ceil((max - min) / parameter)) : (int) parameter;
		double width = mode == CUSTOMINTERVAL ? parameter : (max - min) / count;
		Theme theme = new Theme(type);
		theme.rangeMode = mode;
		for (int i = 0; i <= count; i++) {
			theme.values.add(min + i * width);
		}
		for (int i = 0; i < count; i++) {
			Item item = theme.add(format(theme.values.get(i)) + " - " + format(theme.values.get(i + 1)), gradient, count);
			item.style.put(type == LABEL ? "ForeColor" : "FillForeColor", item.color);
		}
		return theme;
	}

	private Item add(String caption, int gradient, int count) {
		Item item = new Item();
		item.caption = caption;
		double t = count > 1 ? items.size() / (count - 1.0) : 0;
		item.color = gradient == TERRAIN ? rgb(150 * t, 160 - 85 * t, 0) : rgb(255, 255 * (1 - t), 0);
		items.add(item);
		return item;
	}

	private static int rgb(double r, double g, double b) {
		return (int) Math.round(r) << 16 | (int) Math.round(g) << 8 | (int) Math.round(b);
	}

	private static String format(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}
}
