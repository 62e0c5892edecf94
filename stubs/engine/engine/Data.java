package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Native engine stand-in: the objects of an open workspace (datasources, datasets, fields,
 * records) and the recordsets and query parameters made over them.
 */
public final class Data {
	private Data() {
	}

	public static class Workspace {
		/** The workspace file it was opened from. */
		public java.io.File file;
		public final List<Datasource> datasources = new ArrayList<Datasource>();
		/** The map and scene entries of the workspace file, as written there. */
		public final List<JSONObject> maps = new ArrayList<JSONObject>();
		public final List<JSONObject> scenes = new ArrayList<JSONObject>();

		/** The dataset that "Dataset@Datasource" names, or null. */
		public Dataset dataset(String name) {
			String[] parts = name.split("@");
			for (Datasource ds : datasources) {
				if (parts.length == 2 && ds.alias.equalsIgnoreCase(parts[1])) {
					for (Dataset dataset : ds.datasets) {
						if (dataset.name.equalsIgnoreCase(parts[0])) {
							return dataset;
						}
					}
				}
			}
			return null;
		}
	}

	public static class Datasource {
		public String alias;
		public Workspace workspace;
		public final List<Dataset> datasets = new ArrayList<Dataset>();
	}

	public static class Field {
		public String name;
		public int type;
		public String caption;
		public String defaultValue;

		public Field copy() {
			Field field = new Field();
			field.name = name;
			field.type = type;
			field.caption = caption;
			field.defaultValue = defaultValue;
			return field;
		}
	}

	/**
	 * One row: SmID, the field values by name (any case) and the geometry, if any, whose bounds are
	 * the system fields SmSdriW, SmSdriS, SmSdriE and SmSdriN (Float).
	 */
	public static class Record {
		public int id;
		public final Map<String, Object> values = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
		public Geo geo;

		public Object get(String name) {
			int side = name.length() == 7 && name.regionMatches(true, 0, "SmSdri", 0, 6) ? "WSEN".indexOf(name.toUpperCase().charAt(6)) : -1;
			if (side >= 0 && geo != null) {
				return Float.valueOf((float) geo.bounds()[side]);
			}
			return "SmID".equalsIgnoreCase(name) ? Integer.valueOf(id) : values.get(name);
		}
	}

	public static class Dataset {
		public String name;
		public int type;
		public Datasource datasource;
		public Dataset child;
		public boolean open;
		/** The dataset's coordinate system, made when first asked for. */
		public long prjCoordSys;
		/** The dataset's entry in its file, for the keys that other parts of the engine read. */
		public JSONObject def = new JSONObject();
		public final List<Field> fields = new ArrayList<Field>();
		public final List<Record> records = new ArrayList<Record>();

		public Field field(String fieldName) {
			for (Field field : fields) {
				if (field.name.equalsIgnoreCase(fieldName)) {
					return field;
				}
			}
			return null;
		}

		public Record add(Geo geo) {
			Record record = new Record();
			for (Record r : records) {
				record.id = Math.max(record.id, r.id);
			}
			record.id++;
			for (Field field : fields) {
				if (field.defaultValue != null) {
					record.values.put(field.name, field.defaultValue);
				}
			}
			record.geo = geo;
			if (geo != null) {
				geo.id = record.id;
			}
			records.add(record);
			return record;
		}

		/** The records that pass the query's attribute filter and lie inside its spatial object. */
		public Recordset query(Query query) {
			Recordset rs = new Recordset(this, query.cursorType);
			Filter filter = new Filter(query.filter);
			for (Record record : records) {
				if (filter.matches(record) && (query.spatial == null || record.geo != null && query.spatial.contains(record.geo))) {
					rs.rows.add(record);
				}
			}
			rs.hasGeometry = query.hasGeometry;
			if (query.resultFields != null && query.resultFields.length > 0) {
				rs.fields.clear();
				for (String name : query.resultFields) {
					Field field = field(name);
					if (field != null) {
						rs.fields.add(field);
					}
				}
			}
			return rs;
		}
	}

	/** Rows of a dataset with a current position; rows and fields are the dataset's own. */
	public static class Recordset {
		public final Dataset dataset;
		public final int cursorType;
		public final List<Record> rows = new ArrayList<Record>();
		public final List<Field> fields;
		public int pos;
		public boolean hasGeometry = true;
		public boolean closed;

		public Recordset(Dataset dataset, int cursorType) {
			this.dataset = dataset;
			this.cursorType = cursorType;
			fields = new ArrayList<Field>(dataset.fields);
		}

		public Record current() {
			return pos >= 0 && pos < rows.size() ? rows.get(pos) : null;
		}
	}

	public static class Query {
		public String filter = "";
		public int cursorType = 3;
		public boolean hasGeometry = true;
		public String[] resultFields;
		public int spatialMode;
		public Geo spatial;

		public Query copy() {
			Query q = new Query();
			q.filter = filter;
			q.cursorType = cursorType;
			q.hasGeometry = hasGeometry;
			q.resultFields = resultFields;
			q.spatialMode = spatialMode;
			q.spatial = spatial;
			return q;
		}
	}
}
