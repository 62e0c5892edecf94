package engine;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Native engine stand-in: the 3D scene's objects (scenes, layers, features, fly routes, ...), kept
 * as plain data in the handle table. Nothing is drawn. Angles cross the native boundary in
 * radians; a scene's camera keeps its distance to the eye, its altitude and its altitude mode.
 * A scene is described (in a workspace file's "scenes") as UTF-8 JSON:
 *
 * <pre>
 * {"name": "Mall", "camera": {"longitude": 116.3, "latitude": 39.9, "altitude": 120,
 *                             "altitudeMode": 2, "heading": 0, "tilt": 60},   (degrees, metres)
 *  "layers": [{"name": "T1F", "caption": "T1F", "type": "OSGBFILE", "data": "T1F.osgb"}, ...],
 *  "terrains": [{"name": "dem", "url": "dem.sct"}, ...]}
 * </pre>
 *
 * Layer types: IMAGEFILE KML VECTORFILE WMTS OSGBFILE L3DBINGMAPS. Layers and terrains may give their
 * "bounds" [left, bottom, right, top] (degrees), terrains their "caption"; a layer whose "data" names
 * a dataset of the scene's workspace ("Dataset@Datasource") has that dataset's fields, and its
 * objects' attributes are the records of their SmIDs. A scene service at a URL answers each of its
 * scenes, in this form, at URL/NAME.
 * <p>
 * The view: the camera looks down at the ground below it, the top of the view towards its heading
 * (its tilt is left out); one pixel covers distance / min(width, height) metres.
 */
final class Scene3D {
	static final double RADIUS = 6378137;
	private static final List<String> LAYER_TYPES = Arrays.asList("IMAGEFILE:1", "KML:2", "VECTORFILE:10", "WMTS:12",
			"OSGBFILE:15", "L3DBINGMAPS:22");

	private Scene3D() {
	}

	/** The control whose window takes the touches and the size: the one made last. */
	static Control window;

	static final class Control {
		/** A new control's own; one made for a new surface takes the saved window's (jni_ResetWindow). */
		Scene scene = new Scene();
		// The view's size, the action and the touches.
		int width;
		int height;
		int action = 1;
		int lastX;
		int lastY;
		double span;

		/** One finger moved to x, y: in the pan actions (PAN3D, PANSELECT3D) the ground follows it. */
		void drag(int x, int y) {
			if (action == 1 || action == 105) {
				double[] from = scene.pixelToScene(this, lastX, lastY), to = scene.pixelToScene(this, x, y);
				scene.camera[0] += from[0] - to[0];
				scene.camera[1] += from[1] - to[1];
			}
			lastX = x;
			lastY = y;
		}

		/** Two fingers moved to span pixels apart: the eye comes nearer as much as they spread. */
		void pinch(double newSpan) {
			scene.setDistance(scene.camera[2] * span / newSpan);
			span = newSpan;
		}
	}

	static final class Scene {
		String name = "";
		final List<Layer> layers = new ArrayList<Layer>();
		final List<Terrain> terrains = new ArrayList<Terrain>();
		final Tracking tracking = new Tracking();
		/** longitude, latitude, distance, altitude mode, heading, tilt (radians), altitude. */
		double[] camera;
		/** The workspace whose datasets the layers name. */
		Data.Workspace workspace;

		void clear() {
			name = "";
			layers.clear();
			terrains.clear();
			tracking.geometries.clear();
			tracking.tags.clear();
			camera = null;
		}

		boolean fromJson(String text) {
			try {
				JSONObject json = new JSONObject(text);
				clear();
				name = json.optString("name");
				JSONArray array = json.optJSONArray("layers");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject e = array.getJSONObject(i);
					layers.add(new Layer(e.getString("name"), e.optString("caption"),
							WorkspaceFile.code(LAYER_TYPES, e.getString("type")), e.optString("data")));
					layers.get(i).describe(e, workspace);
				}
				array = json.optJSONArray("terrains");
				for (int i = 0; array != null && i < array.length(); i++) {
					terrains.add(new Terrain(array.getJSONObject(i).optString("url"), array.getJSONObject(i).getString("name")));
					terrains.get(i).describe(array.getJSONObject(i));
				}
				JSONObject c = json.optJSONObject("camera");
				if (c != null) {
					lookFrom(Math.toRadians(c.optDouble("longitude")), Math.toRadians(c.optDouble("latitude")),
							c.optDouble("altitude"), c.optInt("altitudeMode"), Math.toRadians(c.optDouble("heading")),
							Math.toRadians(c.optDouble("tilt")));
				}
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		/** Puts the eye at a position given by its altitude (radians, metres). */
		void lookFrom(double longitude, double latitude, double altitude, double mode, double heading,
				double tilt) {
			camera = new double[] { longitude, latitude, distance(altitude, tilt), mode, heading, tilt, altitude };
		}

		// Camera moves, pixel conversion and the scene service.

		/** Opens the scene of that name from the scene service at url. */
		boolean open(String url, String sceneName) {
			try (InputStream in = new URL(url + "/" + sceneName).openStream()) {
				return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				return false;
			}
		}

		/** Sets the eye's distance to what it looks at, keeping the rest. */
		void setDistance(double distance) {
			camera[2] = distance;
			camera[6] = altitude(distance, camera[5]);
		}

		/** Puts the eye at a point (radians, metres), keeping mode, heading and tilt. */
		void flyTo(double longitude, double latitude, double altitude) {
			lookFrom(longitude, latitude, altitude, camera[3], camera[4], camera[5]);
		}

		/** Puts the eye over the middle of bounds (degrees) with their longer side across the view. */
		void ensureVisible(double[] b) {
			double latitude = Math.toRadians((b[1] + b[3]) / 2);
			flyTo(Math.toRadians((b[0] + b[2]) / 2), latitude, camera[6]);
			setDistance(Math.max(metres(Math.toRadians(b[0]), latitude, 0, Math.toRadians(b[2]), latitude, 0),
					RADIUS * Math.toRadians(b[3] - b[1])));
		}

		/** Shows the bounds of the visible layers and of the terrains shown, where they are known. */
		void viewEntire() {
			double[] all = null;
			for (Layer layer : layers) {
				all = layer.visible ? union(all, layer.bounds) : all;
			}
			for (Terrain terrain : terrains) {
				all = terrain.shown ? union(all, terrain.bounds) : all;
			}
			if (all != null) {
				ensureVisible(all);
			}
		}

		/** The ground point (longitude, latitude in radians; height 0) at pixel x, y of the view. */
		double[] pixelToScene(Control view, double x, double y) {
			double size = camera[2] / Math.min(view.width, view.height);
			double right = (x - view.width / 2.0) * size, up = (view.height / 2.0 - y) * size;
			double east = right * Math.cos(camera[4]) + up * Math.sin(camera[4]);
			double north = up * Math.cos(camera[4]) - right * Math.sin(camera[4]);
			return new double[] { camera[0] + east / (RADIUS * Math.cos(camera[1])), camera[1] + north / RADIUS, 0 };
		}

		/** The pixel of the view at a point (radians). */
		double[] sceneToPixel(Control view, double longitude, double latitude) {
			double size = camera[2] / Math.min(view.width, view.height);
			double east = (longitude - camera[0]) * RADIUS * Math.cos(camera[1]), north = (latitude - camera[1]) * RADIUS;
			double right = east * Math.cos(camera[4]) - north * Math.sin(camera[4]);
			double up = east * Math.sin(camera[4]) + north * Math.cos(camera[4]);
			return new double[] { view.width / 2.0 + right / size, view.height / 2.0 - up / size };
		}
	}

	/** Bounds (left, bottom, right, top) from a JSON array; null when there are none. */
	static double[] bounds(JSONArray a) {
		return a == null ? null : new double[] { a.optDouble(0), a.optDouble(1), a.optDouble(2), a.optDouble(3) };
	}

	/** The bounds around a and b; either may be null. */
	static double[] union(double[] a, double[] b) {
		return a == null ? b : b == null ? a : new double[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]),
				Math.max(a[2], b[2]), Math.max(a[3], b[3]) };
	}

	/** Fills values with a camera's first six numbers; handle, or 0 when there is no camera. */
	static long fill(double[] camera, double[] values, long handle) {
		if (camera == null) {
			return 0;
		}
		System.arraycopy(camera, 0, values, 0, 6);
		return handle;
	}

	/** Distance from the eye to the point it looks at, for an eye at altitude with tilt (radians). */
	static double distance(double altitude, double tilt) {
		double c = Math.cos(Math.PI - tilt);
		return RADIUS * (c + 1) + Math.sqrt((RADIUS + altitude) * (RADIUS + altitude) + RADIUS * RADIUS * (c * c - 1))
				- RADIUS;
	}

	/** The eye's altitude for a distance and tilt (radians); the inverse of distance. */
	static double altitude(double distance, double tilt) {
		double c = Math.cos(Math.PI - tilt);
		double t = distance + RADIUS - RADIUS * (c + 1);
		return Math.sqrt(t * t - RADIUS * RADIUS * (c * c - 1)) - RADIUS;
	}

	/** Ground distance in metres between two positions in radians, with the height difference. */
	static double metres(double lon1, double lat1, double alt1, double lon2, double lat2, double alt2) {
		double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
		double ground = 2 * RADIUS * Math.asin(Math.sqrt(a));
		return Math.hypot(ground, alt2 - alt1);
	}

	static final class Layer {
		String name;
		String caption;
		final int type;
		final String data;
		boolean visible = true;
		final Features features = new Features();
		final Selection selection = new Selection();
		// Bounds, flags and the attributes of the selected object.
		double[] bounds;
		boolean selectable = true;
		final Set<Integer> hiddenInViewports = new HashSet<Integer>();
		Data.Dataset dataset;
		List<Data.Field> fields = new ArrayList<Data.Field>();

		Layer(String name, String caption, int type, String data) {
			this.name = name;
			this.caption = caption.isEmpty() ? name : caption;
			this.type = type;
			this.data = data;
			features.name = name;
		}

		/** Takes the entry's bounds and the fields of the workspace's dataset that data names. */
		void describe(JSONObject entry, Data.Workspace workspace) {
			bounds = Scene3D.bounds(entry.optJSONArray("bounds"));
			dataset = workspace == null ? null : workspace.dataset(data);
			if (dataset != null) {
				fields = dataset.fields;
			}
		}

		/** The value of field index in the record of the object selected last; null when none. */
		Object value(int index) {
			for (int i = 0; dataset != null && !selection.ids.isEmpty() && i < dataset.records.size(); i++) {
				if (dataset.records.get(i).id == selection.ids.get(selection.ids.size() - 1)) {
					return dataset.records.get(i).get(fields.get(index).name);
				}
			}
			return null;
		}
	}

	static final class Terrain {
		final String url;
		final String name;
		// Caption, bounds, visibility; shown: whether the scene took it, as visible when last told.
		String caption;
		double[] bounds;
		boolean visible = true;
		boolean shown = true;

		Terrain(String url, String name) {
			this.url = url;
			this.name = name;
			caption = name;
		}

		void describe(JSONObject entry) {
			caption = entry.optString("caption", name);
			bounds = Scene3D.bounds(entry.optJSONArray("bounds"));
		}
	}

	static final class Tracking {
		final List<Long> geometries = new ArrayList<Long>();
		final List<String> tags = new ArrayList<String>();
		boolean visible = true;
	}

	static final class Selection {
		final List<Integer> ids = new ArrayList<Integer>();
	}

	/**
	 * What a feature and a feature collection both have: a name, description, visibility and a
	 * camera, when set: longitude, latitude, distance, altitude mode, heading, tilt (radians).
	 */
	static class Item {
		String name = "";
		String description = "";
		boolean visible = true;
		double[] camera;

		/** Takes another item's name, description, visibility and camera. */
		void copyHead(Item o) {
			name = o.name;
			description = o.description;
			visible = o.visible;
			camera = o.camera == null ? null : o.camera.clone();
		}
	}

	/** A 3D feature; its ID is given when a collection takes it. */
	static final class Feature extends Item {
		int id;
		long geometry;

		Feature copy() {
			Feature f = new Feature();
			f.copyHead(this);
			f.id = id;
			f.geometry = geometry;
			return f;
		}
	}

	/** A feature collection: features and nested collections, in order. */
	static final class Features extends Item {
		Features parent;
		final List<Object> children = new ArrayList<Object>();
		int lastId;

		int nextId() {
			return parent != null ? parent.nextId() : ++lastId;
		}
	}

	/**
	 * A fly manager: plays the current route from its start stop, waiting at each stop for its
	 * wait time, then flying the leg to the next in the stop's duration, or at its speed (else the
	 * route's) plus its turn time; a looping route starts again when the last stop is reached.
	 */
	static final class Fly {
		static final int STOP = 0, PLAY = 1, PAUSE = 2;
		Object manager;
		final Routes routes = new Routes();
		Scene scene;
		int status = STOP;
		int arrived = -1;
		private long started;
		private double elapsed;

		Route route() {
			return routes.current >= 0 && routes.current < routes.list.size() ? routes.list.get(routes.current) : null;
		}

		/** Seconds flown. */
		double elapsed() {
			return elapsed + (status == PLAY ? (System.nanoTime() - started) / 1e9 : 0);
		}

		/** Seconds from the start stop to each stop of the current route (0 up to the start stop). */
		double[] arrivals() {
			Route route = route();
			List<Stop> stops = route.stops.list;
			double[] t = new double[stops.size()];
			for (int i = route.stops.start + 1; i < t.length; i++) {
				Stop a = stops.get(i - 1);
				double[] p = a.camera, q = stops.get(i).camera;
				double leg = a.duration > 0 ? a.duration
						: metres(p[0], p[1], p[2], q[0], q[1], q[2]) / (a.speed > 0 ? a.speed : route.speed) + a.turnTime;
				t[i] = t[i - 1] + a.waitTime + leg;
			}
			return t;
		}

		/** Seconds the current route takes, 0 without one. */
		double duration() {
			double[] t = route() == null ? new double[0] : arrivals();
			return t.length == 0 ? 0 : t[t.length - 1];
		}

		/** Moves the scene's camera to a stop, keeping the start stop's fixed values. */
		void moveTo(int index) {
			Route route = route();
			double[] c = route.stops.list.get(index).camera, s = route.stops.list.get(route.stops.start).camera;
			if (scene != null) {
				scene.lookFrom(c[0], c[1], route.altitudeFixed ? s[2] : c[2], c[3], route.headingFixed ? s[4] : c[4],
						route.tiltFixed ? s[5] : c[5]);
			}
		}

		/** Flies the route again from its start stop. */
		void restart() {
			elapsed = 0;
			started = System.nanoTime();
			arrived = -1;
		}

		/** Moves to status, returning the old one; a stopped flight keeps the time it flew. */
		int setStatus(int newStatus) {
			int old = status;
			elapsed = old == STOP ? 0 : elapsed();
			started = System.nanoTime();
			status = newStatus;
			return old;
		}
	}

	static final class Routes {
		final List<Route> list = new ArrayList<Route>();
		int current;
	}

	static final class Route {
		String name = "";
		double speed = 1;
		boolean loop;
		boolean altitudeFixed;
		boolean headingFixed;
		boolean tiltFixed;
		final Stops stops = new Stops();

		Route copy() {
			Route r = new Route();
			r.copyFrom(this);
			return r;
		}

		void copyFrom(Route o) {
			name = o.name;
			speed = o.speed;
			loop = o.loop;
			altitudeFixed = o.altitudeFixed;
			headingFixed = o.headingFixed;
			tiltFixed = o.tiltFixed;
			stops.start = o.stops.start;
			stops.list.clear();
			for (Stop stop : o.stops.list) {
				stops.list.add(stop.copy());
			}
		}
	}

	static final class Stops {
		final List<Stop> list = new ArrayList<Stop>();
		int start;
	}

	/**
	 * A route stop: its name, camera (longitude, latitude, altitude, mode, heading, tilt), the speed
	 * (0: the route's) or duration (0: unset) of the leg to the next stop, its wait and turn times.
	 */
	static final class Stop {
		String name = "";
		double[] camera = new double[6];
		double speed;
		double duration;
		double waitTime;
		double turnTime;

		Stop copy() {
			Stop s = new Stop();
			s.copyFrom(this);
			return s;
		}

		void copyFrom(Stop o) {
			name = o.name;
			camera = o.camera.clone();
			speed = o.speed;
			duration = o.duration;
			waitTime = o.waitTime;
			turnTime = o.turnTime;
		}
	}

	/** A sightline: its viewer, targets and whether a result is built. */
	static final class Sightline {
		final double[] viewer = new double[3];
		final List<double[]> targets = new ArrayList<double[]>();
		boolean built;
	}

	static final class Hypsometric {
		double interval;
		int display;
		double maxVisible;
		// Opacity, the lowest height shown and the colour dictionary (heights to colours).
		double opacity = 1;
		double minVisible;
		long colors = Handles.put(new TreeMap<Double, Integer>());
	}
}
