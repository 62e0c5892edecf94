package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * Layer types: IMAGEFILE KML VECTORFILE WMTS OSGBFILE L3DBINGMAPS.
 */
final class Scene3D {
	static final double RADIUS = 6378137;
	private static final List<String> LAYER_TYPES = Arrays.asList("IMAGEFILE:1", "KML:2", "VECTORFILE:10", "WMTS:12",
			"OSGBFILE:15", "L3DBINGMAPS:22");

	private Scene3D() {
	}

	static final class Control {
		final Scene scene = new Scene();
	}

	static final class Scene {
		String name = "";
		final List<Layer> layers = new ArrayList<Layer>();
		final List<Terrain> terrains = new ArrayList<Terrain>();
		final Tracking tracking = new Tracking();
		/** longitude, latitude, distance, altitude mode, heading, tilt (radians), altitude. */
		double[] camera;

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
				}
				array = json.optJSONArray("terrains");
				for (int i = 0; array != null && i < array.length(); i++) {
					terrains.add(new Terrain(array.getJSONObject(i).optString("url"), array.getJSONObject(i).getString("name")));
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

		Layer(String name, String caption, int type, String data) {
			this.name = name;
			this.caption = caption.isEmpty() ? name : caption;
			this.type = type;
			this.data = data;
			features.name = name;
		}
	}

	static final class Terrain {
		final String url;
		final String name;

		Terrain(String url, String name) {
			this.url = url;
			this.name = name;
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

	/** A 3D feature; its ID is given when a collection takes it. */
	static final class Feature {
		String name = "";
		int id;
		long geometry;
	}

	/** A feature collection: features and nested collections, in order. */
	static final class Features {
		String name = "";
		Features parent;
		final List<Object> children = new ArrayList<Object>();
		int lastId;

		int nextId() {
			return parent != null ? parent.nextId() : ++lastId;
		}
	}

	/** A fly manager: plays the current route's stops, one leg after another at the route's speed. */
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

		/** Seconds from the first stop to stop index of the current route. */
		double timeTo(int index) {
			Route route = route();
			double t = 0;
			for (int i = 1; i <= index; i++) {
				double[] a = route.stops.list.get(i - 1).camera, b = route.stops.list.get(i).camera;
				t += metres(a[0], a[1], a[2], b[0], b[1], b[2]) / route.speed;
			}
			return t;
		}

		/** Moves to status, returning the old one. */
		int setStatus(int newStatus) {
			int old = status;
			if (newStatus == PLAY) {
				started = System.nanoTime();
			} else {
				elapsed = newStatus == PAUSE ? elapsed() : 0;
			}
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
		final Stops stops = new Stops();

		Route copy() {
			Route r = new Route();
			r.name = name;
			r.speed = speed;
			for (Stop stop : stops.list) {
				r.stops.list.add(stop.copy());
			}
			return r;
		}
	}

	static final class Stops {
		final List<Stop> list = new ArrayList<Stop>();
	}

	/** A route stop: its name and camera (longitude, latitude, altitude, mode, heading, tilt). */
	static final class Stop {
		String name = "";
		double[] camera = new double[6];

		Stop copy() {
			Stop s = new Stop();
			s.name = name;
			s.camera = camera.clone();
			return s;
		}
	}

	static final class Sightline {
		final double[] viewer = new double[3];
		final List<double[]> targets = new ArrayList<double[]>();
	}

	static final class Hypsometric {
		double interval;
		int display;
		double maxVisible;
	}
}
