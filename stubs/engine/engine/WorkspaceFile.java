package engine;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native engine stand-in: reads a workspace file and writes its maps back. The stand-in's workspace (.smwu, .sxwu) and
 * datasource (.udb) files are UTF-8 JSON:
 *
 * <pre>
 * workspace:  {"datasources": [{"alias": "ParkingData", "file": "ParkingData.udb"}, ...],
 *              "maps":   [{"name": "THTMap", "layers": ["Road@ParkingData", ...],
 *                          "bounds": [left, bottom, right, top], ...}, ...],
 *              "scenes": [{"name": "...", ...}, ...]}
 * datasource: {"datasets": [dataset, ...]}   (or "datasets" inline in the workspace entry;
 *              "file" is relative to the workspace file)
 * dataset:    {"name": "POI", "type": "POINT", "description": "...",
 *              "fields": [{"name": "Kind", "type": "INT32"}, ...],
 *              "records": [{"SmID": 1, "Name": "Gate", "Kind": 1, "geometry": [x, y]}, ...],
 *              "child": dataset}   (a network's node dataset)
 * </pre>
 *
 * Dataset types: TABULAR POINT LINE NETWORK REGION TEXT IMAGE GRID NETWORK3D; field types:
 * BOOLEAN BYTE INT16 INT32 INT64 SINGLE DOUBLE TEXT DATE. A record's SmID defaults to its
 * position from 1. Geometry: [x, y] a point, [x, y, z] a 3D point; [[[x, y], ...], ...] the parts
 * of a line, or of a region in a REGION dataset, or of a 3D line when the points have z;
 * {"text": "...", "at": [x, y]} a text. Optional dataset keys: "prjCoordSys" (0 plane, 1
 * longitude/latitude, the default), "noValue" and "values" (grid: rows of cells), "bandCount" (image). Map and scene entries are kept whole for the map and
 * scene engines: a map's "layers" are "Dataset@Datasource" drawn in order, bottom first.
 */
public final class WorkspaceFile {
	private static final List<String> DATASET_TYPES = Arrays.asList("TABULAR:0", "POINT:1", "LINE:3", "NETWORK:4",
			"REGION:5", "TEXT:7", "IMAGE:81", "GRID:83", "NETWORK3D:205");
	private static final List<String> FIELD_TYPES = Arrays.asList("BOOLEAN:1", "BYTE:2", "INT16:3", "INT32:4",
			"SINGLE:6", "DOUBLE:7", "TEXT:10", "INT64:16", "DATE:23");

	private WorkspaceFile() {
	}

	/**
	 * The file a server path names, as on the device: a relative path starts at the root, and
	 * /sdcard is the external storage.
	 */
	public static File resolve(String server) {
		String path = new File("/", server).getPath();
		if (path.equals("/sdcard") || path.startsWith("/sdcard/")) {
			return new File(android.os.Environment.getExternalStorageDirectory(), path.substring(7));
		}
		return new File(path);
	}

	public static void read(Data.Workspace ws, String server) throws Exception {
		File file = resolve(server);
		JSONObject json = load(file);
		ws.file = file;
		JSONArray sources = json.optJSONArray("datasources");
		for (int i = 0; sources != null && i < sources.length(); i++) {
			JSONObject entry = sources.getJSONObject(i);
			Data.Datasource ds = new Data.Datasource();
			ds.alias = entry.getString("alias");
			ds.workspace = ws;
			if (entry.has("file")) {
				entry = load(new File(file.getParentFile(), entry.getString("file")));
			}
			JSONArray sets = entry.optJSONArray("datasets");
			for (int j = 0; sets != null && j < sets.length(); j++) {
				ds.datasets.add(dataset(sets.getJSONObject(j), ds));
			}
			ws.datasources.add(ds);
		}
		add(ws.maps, json.optJSONArray("maps"));
		add(ws.scenes, json.optJSONArray("scenes"));
	}

	/** Writes the workspace's maps into its file, the rest of the file as it is. */
	public static void writeMaps(Data.Workspace ws) throws Exception {
		JSONObject json = load(ws.file).put("maps", new JSONArray(ws.maps));
		Files.write(ws.file.toPath(), json.toString(1).getBytes(StandardCharsets.UTF_8));
	}

	/** The JSON object that a UTF-8 file holds. */
	static JSONObject load(File file) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	private static void add(List<JSONObject> list, JSONArray array) throws Exception {
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
	}

	static int code(List<String> table, String name) {
		for (String entry : table) {
			if (entry.startsWith(name.toUpperCase() + ":")) {
				return Integer.parseInt(entry.substring(entry.indexOf(':') + 1));
			}
		}
		throw new IllegalArgumentException(name);
	}

	private static Data.Dataset dataset(JSONObject json, Data.Datasource ds) throws Exception {
		Data.Dataset set = new Data.Dataset();
		set.def = json;
		set.name = json.getString("name");
		set.type = code(DATASET_TYPES, json.getString("type"));
		set.datasource = ds;
		JSONArray fields = json.optJSONArray("fields");
		for (int i = 0; fields != null && i < fields.length(); i++) {
			Data.Field field = new Data.Field();
			field.name = fields.getJSONObject(i).getString("name");
			field.type = code(FIELD_TYPES, fields.getJSONObject(i).optString("type", "TEXT"));
			set.fields.add(field);
		}
		JSONArray records = json.optJSONArray("records");
		for (int i = 0; records != null && i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			Data.Record record = new Data.Record();
			record.id = r.optInt("SmID", i + 1);
			for (Data.Field field : set.fields) {
				if (r.has(field.name) && !r.isNull(field.name)) {
					Object v = r.get(field.name);
					record.values.put(field.name, field.type == 10 ? v.toString()
							: field.type == 6 || field.type == 7 ? (Object) r.getDouble(field.name) : v);
				}
			}
			if (r.has("geometry")) {
				record.geo = geometry(r.get("geometry"), set.type);
				record.geo.id = record.id;
			}
			set.records.add(record);
		}
		if (json.has("child")) {
			set.child = dataset(json.getJSONObject("child"), ds);
		}
		return set;
	}

	private static Geo geometry(Object json, int datasetType) throws Exception {
		if (json instanceof JSONObject) {
			Geo geo = new Geo(Geo.TEXT);
			JSONArray at = ((JSONObject) json).getJSONArray("at");
			geo.parts.add(new double[] { at.getDouble(0), at.getDouble(1) });
			geo.text = ((JSONObject) json).getString("text");
			return geo;
		}
		JSONArray array = (JSONArray) json;
		if (!(array.get(0) instanceof JSONArray)) {
			Geo geo = new Geo(array.length() == 3 ? Geo.POINT3D : Geo.POINT);
			geo.parts.add(coordinates(array));
			return geo;
		}
		boolean z = array.getJSONArray(0).getJSONArray(0).length() == 3;
		Geo geo = new Geo(datasetType == 5 ? Geo.REGION : z ? Geo.LINE3D : Geo.LINE);
		for (int i = 0; i < array.length(); i++) {
			JSONArray part = array.getJSONArray(i);
			double[] p = new double[0];
			for (int j = 0; j < part.length(); j++) {
				double[] c = coordinates(part.getJSONArray(j));
				p = Arrays.copyOf(p, p.length + c.length);
				System.arraycopy(c, 0, p, p.length - c.length, c.length);
			}
			geo.parts.add(p);
		}
		return geo;
	}

	/** The numbers of a JSON array. */
	static double[] coordinates(JSONArray a) throws Exception {
		double[] c = new double[a.length()];
		for (int i = 0; i < c.length; i++) {
			c[i] = a.getDouble(i);
		}
		return c;
	}
}
