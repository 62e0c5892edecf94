package engine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native engine stand-in: maps, their layers and the map controls that show them. A map's view
 * is its centre, scale and image size in pixels; its view bounds and its pixel and map
 * coordinates are worked out from them at the map's DPI, a pixel being 0.0254 / DPI metres on the
 * screen and a degree of a longitude/latitude map 111319.49 metres (a plane map's unit is a
 * metre). The map's angle is kept but does not turn the view.
 */
public final class MapEngine {
	public static final double METRES_PER_DEGREE = 111319.49;

	private MapEngine() {
	}

	/** A layer of a map; a group when items is not null. */
	public static class Layer {
		public String name;
		public String caption;
		public Data.Dataset dataset;
		public boolean visible = true;
		public boolean selectable = true;
		public Theme theme;
		public boolean editable;
		public boolean snapable = true;
		/** The scales it shows at; 0 for no limit. */
		public double minVisibleScale, maxVisibleScale;
		public final Selection selection = new Selection();
		public List<Layer> items;
		/** The layer list or group items that hold the layer. */
		public List<Layer> owner;

		public Layer(String name, Data.Dataset dataset) {
			this.name = name;
			this.caption = name;
			this.dataset = dataset;
			selection.dataset = dataset;
		}

		public static Layer group(String name) {
			Layer group = new Layer(name, null);
			group.items = new ArrayList<Layer>();
			return group;
		}
	}

	/** The SmIDs of a dataset's selected records. */
	public static class Selection {
		public Data.Dataset dataset;
		public final List<Integer> ids = new ArrayList<Integer>();
	}

	/**
	 * A map's tracking or screen layer: geometries shown over the map, each with a tag and its
	 * values of the user fields; the tags whose geometries show a label.
	 */
	public static class Tracking {
		public final List<Geo> geometries = new ArrayList<Geo>();
		public final List<String> tags = new ArrayList<String>();
		public final List<String> fields = new ArrayList<String>();
		public final List<java.util.Map<String, Object>> values = new ArrayList<java.util.Map<String, Object>>();
		public final List<String> labels = new ArrayList<String>();
		public boolean visible = true;
	}

	/**
	 * A map control: the map it shows and its current action; owner is the Java control. It keeps
	 * the points of the line or region being drawn and its edits for undo and redo.
	 */
	public static class Control {
		public final Map map = new Map();
		public int action;
		public Object owner;
		/** Selection tolerance in pixels. */
		public double tolerance = 5;
		/** The snap setting: "Tolerance" in pixels and "Mode" + n for each snap mode on. */
		public Props snap = new Props();
		public final List<double[]> drawing = new ArrayList<double[]>();
		public final List<Edit> undo = new ArrayList<Edit>();
		public final List<Edit> redo = new ArrayList<Edit>();
		/** The geometry last selected or added. */
		public Geo current;
		public final ShadowCollectorNative.Collector collector = new ShadowCollectorNative.Collector(map);
		public int lastX, lastY;
		/** The distance between the two fingers of a pinch, in pixels. */
		public double pinch;
		/** The MapMeasureNative measurer of the measuring actions. */
		public long measure;
	}

	/** An edit: a record added to a layer's dataset, or a point added to the drawing. */
	public static class Edit {
		public Layer layer;
		public Data.Record record;
		public double[] point;
	}

	public static class Map {
		public Data.Workspace workspace;
		public String name = "";
		public boolean modified;
		/** Top first: index 0 is drawn last. */
		public final List<Layer> layers = new ArrayList<Layer>();
		public final Tracking tracking = new Tracking();
		public final Tracking screen = new Tracking();
		/** The Java legends told of the map's symbols and colours when it is refreshed. */
		public final List<Object> legends = new ArrayList<Object>();
		public double centerX;
		public double centerY;
		public double scale;
		public double angle;
		public double minScale, maxScale;
		public boolean fullScreen, dynamicProjection;
		public double dpi = 96;
		public int width = 256;
		public int height = 256;
		public boolean locked;
		/** left, bottom, right, top */
		public double[] lockedBounds = new double[4];
		/** The map's entry in its workspace file, null until opened. */
		public JSONObject def;

		/** Opens the workspace's map of that name: its layers and, as the view, its whole extent. */
		public boolean open(String mapName) {
			if (workspace == null) {
				return false;
			}
			for (JSONObject entry : workspace.maps) {
				if (entry.optString("name").equals(mapName)) {
					close();
					def = entry;
					name = mapName;
					JSONArray names = entry.optJSONArray("layers");
					for (int i = 0; names != null && i < names.length(); i++) {
						Data.Dataset dataset = workspace.dataset(names.optString(i));
						if (dataset != null) {
							insert(layers, 0, new Layer(names.optString(i), dataset));
						}
					}
					viewEntire();
					return true;
				}
			}
			return false;
		}

		public void close() {
			layers.clear();
			def = null;
			name = "";
			scale = 0;
			centerX = 0;
			centerY = 0;
		}

		/** The map's extent: its file entry's "bounds", else the bounds of its layers' records. */
		public double[] bounds() {
			JSONArray b = def == null ? null : def.optJSONArray("bounds");
			if (b != null) {
				return new double[] { b.optDouble(0), b.optDouble(1), b.optDouble(2), b.optDouble(3) };
			}
			double[] all = null;
			for (Layer layer : all(layers, new ArrayList<Layer>())) {
				for (Data.Record record : layer.dataset == null ? new ArrayList<Data.Record>() : layer.dataset.records) {
					if (record.geo != null && !record.geo.isEmpty()) {
						double[] r = record.geo.bounds();
						all = all == null ? r
								: new double[] { Math.min(all[0], r[0]), Math.min(all[1], r[1]), Math.max(all[2], r[2]),
										Math.max(all[3], r[3]) };
					}
				}
			}
			return all == null ? new double[4] : all;
		}

		/** Map units a pixel covers at the current scale. */
		public double resolution() {
			return scale <= 0 ? 0 : 0.0254 / dpi / scale / metresPerUnit();
		}

		private double metresPerUnit() {
			return prjType() == 1 ? METRES_PER_DEGREE : 1;
		}

		/** The coordinate system type of the first layer's dataset (1 longitude/latitude, 0 plane). */
		public int prjType() {
			for (Layer layer : all(layers, new ArrayList<Layer>())) {
				if (layer.dataset != null) {
					return layer.dataset.def.optInt("prjCoordSys", 1);
				}
			}
			return 1;
		}

		private void setResolution(double resolution) {
			scale = resolution <= 0 ? 0 : 0.0254 / dpi / resolution / metresPerUnit();
		}

		/** left, bottom, right, top */
		public double[] viewBounds() {
			double w = width * resolution() / 2;
			double h = height * resolution() / 2;
			return new double[] { centerX - w, centerY - h, centerX + w, centerY + h };
		}

		public void setViewBounds(double left, double bottom, double right, double top) {
			centerX = (left + right) / 2;
			centerY = (bottom + top) / 2;
			setResolution(Math.max(Math.abs(right - left) / width, Math.abs(top - bottom) / height));
			lock();
		}

		public void viewEntire() {
			double[] b = bounds();
			setViewBounds(b[0], b[1], b[2], b[3]);
		}

		public void setCenter(double x, double y) {
			centerX = x;
			centerY = y;
			lock();
		}

		public void setScale(double value) {
			scale = value;
			lock();
		}

		/**
		 * With the view bounds locked, keeps the view inside the locked bounds: no larger than they
		 * are and no part of it outside them.
		 */
		public void lock() {
			double lw = lockedBounds[2] - lockedBounds[0];
			double lh = lockedBounds[3] - lockedBounds[1];
			if (!locked || lw <= 0 || lh <= 0) {
				return;
			}
			double maxResolution = Math.min(lw / width, lh / height);
			if (resolution() > maxResolution || scale <= 0) {
				setResolution(maxResolution);
			}
			double w = width * resolution() / 2;
			double h = height * resolution() / 2;
			centerX = Math.max(lockedBounds[0] + w, Math.min(lockedBounds[2] - w, centerX));
			centerY = Math.max(lockedBounds[1] + h, Math.min(lockedBounds[3] - h, centerY));
		}

		public double[] pixelToMap(double x, double y) {
			double[] v = viewBounds();
			return new double[] { v[0] + x * resolution(), v[3] - y * resolution() };
		}

		public int[] mapToPixel(double x, double y) {
			double[] v = viewBounds();
			double r = resolution();
			return r == 0 ? new int[2] : new int[] { (int) Math.round((x - v[0]) / r), (int) Math.round((v[3] - y) / r) };
		}
	}

	/** The layer of that name among the layers and their groups' items, or null. */
	public static Layer find(List<Layer> layers, String name) {
		for (Layer layer : all(layers, new ArrayList<Layer>())) {
			if (layer.name.equalsIgnoreCase(name)) {
				return layer;
			}
		}
		return null;
	}

	/** A layer of the dataset, named Dataset@Datasource (#n when the layers have that name). */
	public static Layer newLayer(List<Layer> layers, Data.Dataset dataset) {
		String base = dataset.name + "@" + dataset.datasource.alias;
		String name = base;
		for (int n = 1; find(layers, name) != null; n++) {
			name = base + "#" + n;
		}
		return new Layer(name, dataset);
	}

	/** Moves the layer to index of the list (its end when index is -1 or past it). */
	public static void insert(List<Layer> list, int index, Layer layer) {
		if (layer.owner != null) {
			layer.owner.remove(layer);
		}
		list.add(index < 0 || index > list.size() ? list.size() : index, layer);
		layer.owner = list;
	}

	public static void remove(Layer layer, boolean dispose) {
		if (layer.owner != null) {
			layer.owner.remove(layer);
			layer.owner = null;
		}
		if (dispose) {
			Handles.remove(Handles.put(layer));
		}
	}

	public static List<Layer> all(List<Layer> layers, List<Layer> out) {
		for (Layer layer : layers) {
			out.add(layer);
			if (layer.items != null) {
				all(layer.items, out);
			}
		}
		return out;
	}
}
