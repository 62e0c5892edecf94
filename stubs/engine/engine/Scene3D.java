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
	}

	static final class Selection {
		final List<Integer> ids = new ArrayList<Integer>();
	}

	/**
	 * A 3D feature; its ID is given when a collection takes it. Its camera, when set, is longitude,
	 * latitude, distance, altitude mode, heading, tilt (radians).
	 */
	static final class Feature {
		String name = "";
		int id;
		long geometry;
		String description = "";
		boolean visible = true;
		double[] camera;

		Feature copy() {
			Feature f = new Feature();
			f.name = name;
			f.id = id;
			f.geometry = geometry;
			f.description = description;
			f.visible = visible;
			f.camera = camera == null ? null : camera.clone();
			return f;
		}
	}

	/** A feature collection: features and nested collections, in order; a camera as a feature's. */
	static final class Features {
		String name = "";
		Features parent;
		final List<Object> children = new ArrayList<Object>();
		int lastId;
		String description = "";
		boolean visible = true;
		double[] camera;

		int nextId() {
			return parent != null ? parent.nextId() : ++lastId;
		}

		/** A copy of this collection's own settings, without its children. */
		Features copyHead() {
			Features f = new Features();
			f.name = name;
			f.description = description;
			f.visible = visible;
			f.camera = camera == null ? null : camera.clone();
			return f;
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
	}
}
