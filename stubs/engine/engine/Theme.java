package engine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native engine stand-in: a layer's theme. A unique theme has an item a value; a range, label or
 * grid range theme keeps its break values, item i running from values[i] to values[i + 1].
 * makeDefault builds the items from a dataset's field values (a grid's "values", rows of cells):
 * equal intervals of the range (of width parameter for a custom interval, else parameter of
 * them), coloured along the gradient (yellow to red, terrain green to brown). Items made by hand
 * take their colour from their style's fill. A label theme may hold a label matrix, cells of label
 * themes. The plain form of a theme (its XML in the SDK) is JSON, as toJson writes it.
 */
public class Theme {
	public static final int UNIQUE = 1, RANGE = 2, LABEL = 7, GRIDRANGE = 12;
	private static final int CUSTOMINTERVAL = 5, TERRAIN = 22;

	public final int type;
	public String expression = "";
	public int rangeMode = 6;
	public final List<Double> values = new ArrayList<Double>();
	public final List<Item> items = new ArrayList<Item>();
	public final Props defaultStyle = new Props();
	public Matrix labels;

	public static class Item {
		public String unique;
		public String caption;
		public boolean visible = true;
		/** A GeoStyle (unique, range) or TextStyle (label); a grid range item has its colour. */
		public Props style = new Props();
		public int color;
	}

	/** A label matrix: its cells by column, then row; a cell is a label theme or null. */
	public static class Matrix {
		public Theme[][] cells = new Theme[0][0];

		public int rows() {
			return cells.length == 0 ? 0 : cells[0].length;
		}

		/** Keeps the cells that stay within the new size. */
		public void resize(int columns, int rows) {
			Theme[][] resized = new Theme[columns][rows];
			for (int i = 0; i < Math.min(columns, cells.length); i++) {
				System.arraycopy(cells[i], 0, resized[i], 0, Math.min(rows, cells[i].length));
			}
			cells = resized;
		}

		public Matrix copy() {
			Matrix matrix = new Matrix();
			matrix.resize(cells.length, rows());
			for (int i = 0; i < cells.length; i++) {
				for (int j = 0; j < rows(); j++) {
					matrix.cells[i][j] = cells[i][j] == null ? null : cells[i][j].copy();
				}
			}
			return matrix;
		}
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
		theme.defaultStyle.putAll(defaultStyle);
		theme.labels = labels == null ? null : labels.copy();
		return theme;
	}

	/** An item made by hand, with a copy of the style at styleHandle (if any), coloured by its fill. */
	public static Item item(String caption, boolean visible, long styleHandle, int color) {
		Item item = new Item();
		item.caption = caption;
		item.visible = visible;
		if (styleHandle != 0) {
			item.style.putAll(Props.of(styleHandle));
		}
		item.color = item.style.get("FillForeColor") instanceof Integer ? (Integer) item.style.get("FillForeColor") : color;
		return item;
	}

	/** The index of the item of that unique value, or -1. */
	public int indexOf(String unique) {
		for (int i = 0; i < items.size(); i++) {
			if (unique.equals(items.get(i).unique)) {
				return i;
			}
		}
		return -1;
	}

	/** Adds a range item before the first break value (head) or after the last one. */
	public boolean addRange(boolean head, double start, double end, Item item) {
		if (values.isEmpty()) {
			values.add(start);
			values.add(end);
		} else {
			values.add(head ? 0 : values.size(), head ? start : end);
		}
		items.add(head ? 0 : items.size(), item);
		return true;
	}

	/** Makes count range items from index on one, merged. */
	public boolean merge(int index, int count, Item merged) {
		for (int i = 1; i < count; i++) {
			values.remove(index + 1);
			items.remove(index + 1);
		}
		items.set(index, merged);
		return true;
	}

	/** Splits range item index at value into first and second. */
	public boolean split(int index, double value, Item first, Item second) {
		values.add(index + 1, value);
		items.set(index, first);
		items.add(index + 1, second);
		return true;
	}

	public void clear() {
		values.clear();
		items.clear();
	}

	/** Fills out with the break values. */
	public void breakValues(double[] out) {
		for (int i = 0; i < out.length; i++) {
			out[i] = values.get(i);
		}
	}

	/** The theme's plain form, which fromJson reads back. */
	public String toJson() {
		try {
			JSONArray list = new JSONArray();
			for (Item item : items) {
				list.put(new JSONObject().put("unique", item.unique).put("caption", item.caption).put("visible", item.visible)
						.put("color", item.color).put("style", new JSONObject(item.style)));
			}
			return new JSONObject().put("type", type).put("expression", expression).put("rangeMode", rangeMode)
					.put("values", new JSONArray(values)).put("items", list).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Takes the settings and items of a theme of the same type in its plain form; false if it is none. */
	public boolean fromJson(String text) {
		try {
			JSONObject json = new JSONObject(text);
			if (json.getInt("type") != type) {
				return false;
			}
			JSONArray breaks = json.getJSONArray("values"), list = json.getJSONArray("items");
			expression = json.getString("expression");
			rangeMode = json.getInt("rangeMode");
			clear();
			for (int i = 0; i < breaks.length(); i++) {
				values.add(breaks.getDouble(i));
			}
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i), style = o.getJSONObject("style");
				Item item = item(o.optString("caption", null), o.getBoolean("visible"), 0, o.getInt("color"));
				item.unique = o.optString("unique", null);
				for (Iterator<String> keys = style.keys(); keys.hasNext();) {
					String key = keys.next();
					item.style.put(key, style.get(key));
				}
				items.add(item);
			}
			return true;
		} catch (JSONException e) {
			return false;
		}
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
		if (theme == null) {
			return 0;
		}
		theme.expression = expression;
		return Handles.put(theme);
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
