package engine;

import android.os.Handler;
import android.os.Looper;

import com.torrerio.data.Point2D;
import com.torrerio.navi.NaviStep;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Engine stand-in: a navigation. It routes through its stops by the least length over the
 * network (engine.Network, the network analysis's search), cuts the route into steps where the
 * road name changes or the road turns, and guides along it: simulated (modes 1 and 3) at its
 * speed (km/h) every interval (ms) on the main looper, or (modes 0 and 2) by the fixes it is
 * given, each fix moving the car to the nearest point of the route. It tells the navigation
 * object that registered with it through that object's callback methods, as the engine does.
 * Coordinates are map units taken as metres, but the simulated speed, the prompts' metres, the
 * steps' lengths and times and the distances left go a degree per MapEngine.METRES_PER_DEGREE
 * metres on a longitude/latitude network; times are minutes.
 */
public class Guide {
	public static final int LEFT = 1, RIGHT = 2, STRAIGHT = 3, BACK = 4;

	public static class Step {
		public String name;
		public double from, length;
		public int turn;
	}

	/** The map view that shows the guidance: map to pixel, centring, redrawing. */
	public interface Screen {
		int[] toPixel(double x, double y);

		void centre(double x, double y);

		void refresh();
	}

	public Object owner;
	public Screen screen;
	public Data.Dataset dataset;
	public Data.Datasource datasource;
	public String floor;
	/** {x, y, z} of the start, the way points and the destination; null until set. */
	public double[] start, destination;
	public final List<double[]> ways = new ArrayList<double[]>();
	public final Set<Integer> barrierNodes = new HashSet<Integer>(), barrierEdges = new HashSet<Integer>();
	public final List<double[]> barrierPoints = new ArrayList<double[]>();
	/** Barrier areas {left, bottom, right, top}: no route enters a node inside one. */
	public final List<double[]> barrierBounds = new ArrayList<double[]>();
	public double speed = 60, tolerance;
	/** Metres a unit of the network's coordinates stands for (a degree on a longitude/latitude one). */
	private double unit = 1;
	public int interval = 1000;
	public boolean panOnGuide = true;

	public Network network;
	private final Map<Integer, String> names = new HashMap<Integer, String>();
	/** The route's points {x, y, measure, z}, and its steps. */
	public List<double[]> line;
	public final List<Step> steps = new ArrayList<Step>();
	public double length;

	public int mode = -1;
	public boolean guiding, paused;
	/** Distance of the car along the route; the car's position and angle (degrees from x). */
	public double at, angle;
	public double[] car = new double[3];

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			if (guiding && !paused) {
				advance(at + speed / 3.6 * interval / 1000 / unit);
				if (guiding) {
					handler.postDelayed(this, interval);
				}
			}
		}
	};

	/** The guide of a handle; for no guide, a new one that has nothing to route or guide. */
	public static Guide of(long handle) {
		Object guide = Handles.get(handle);
		return guide instanceof Guide ? (Guide) guide : new Guide();
	}

	public void locate() {
		if (screen != null) {
			screen.centre(car[0], car[1]);
			screen.refresh();
		}
	}

	/** The route's steps: road, length, where it begins, the turn into it, time at the guide's speed. */
	public NaviStep[] pathInfo() {
		if (line == null) {
			return null;
		}
		NaviStep[] out = new NaviStep[steps.size()];
		for (int i = 0; i < out.length; i++) {
			Step s = steps.get(i);
			double[] p = point(s.from);
			out[i] = new NaviStep();
			out[i].setName(s.name);
			out[i].setLength(s.length * unit);
			out[i].setTime(s.length * unit / (speed * 1000 / 60));
			out[i].SetPoint(new Point2D(p[0], p[1]));
			out[i].setToSwerve(s.turn);
		}
		return out;
	}

	/** The route as a new line (x, y) or 3D line (x, y, z) geometry. */
	public long route(boolean is3D) {
		if (line == null) {
			return 0;
		}
		Geo geo = new Geo(is3D ? Geo.LINE3D : Geo.LINE);
		int d = is3D ? 3 : 2;
		double[] part = new double[line.size() * d];
		for (int i = 0; i < line.size(); i++) {
			double[] p = line.get(i);
			part[i * d] = p[0];
			part[i * d + 1] = p[1];
			if (is3D) {
				part[i * d + 2] = p[3];
			}
		}
		geo.parts.add(part);
		return Handles.put(geo);
	}

	public boolean position(double[] data) {
		data[0] = car[0];
		data[1] = car[1];
		return true;
	}

	public boolean panInside() {
		return panOnGuide && guiding;
	}

	/** The car's pixel and, third, the accuracy radius in pixels (none here). */
	public boolean pixel(int[] data) {
		if (screen == null) {
			return false;
		}
		int[] p = screen.toPixel(car[0], car[1]);
		data[0] = p[0];
		data[1] = p[1];
		data[2] = 0;
		return true;
	}

	public void refresh() {
		if (screen != null) {
			screen.refresh();
		}
	}

	/**
	 * Reads a network dataset by the standard fields (SmNodeID; SmEdgeID, SmFNode, SmTNode), each
	 * edge weighed by its line's length and named by its Name field.
	 */
	public boolean load(Data.Dataset set) {
		names.clear();
		network = Network.read(Handles.put(set), "SmNodeID", "SmEdgeID", "SmFNode", "SmTNode", null, null, null, null);
		if (network == null) {
			return false;
		}
		unit = set.def.optInt("prjCoordSys", 1) == 1 ? MapEngine.METRES_PER_DEGREE : 1;
		for (Network.Edge e : network.edges.values()) {
			double len = 0;
			for (int i = 1; i < e.xs.length; i++) {
				len += Math.hypot(e.xs[i] - e.xs[i - 1], e.ys[i] - e.ys[i - 1]);
			}
			e.weights.put("length", new double[] { len, len });
		}
		for (Data.Record r : set.records) {
			Object id = r.get("SmEdgeID"), name = r.get("Name");
			if (id != null) {
				names.put((int) Double.parseDouble(id.toString()), name == null ? "" : name.toString());
			}
		}
		return true;
	}

	/**
	 * Reads the datasource's network of the start's floor (FL_ID + "_Network"), or its first
	 * network (or 3D network) dataset. Routes stay on that one floor.
	 */
	public boolean loadDatasource() {
		Data.Dataset first = null;
		for (int i = 0; datasource != null && i < datasource.datasets.size(); i++) {
			Data.Dataset set = datasource.datasets.get(i);
			if (set.type == 4 || set.type == 205) {
				if (set.name.equalsIgnoreCase(floor + "_Network")) {
					return load(set);
				}
				first = first == null ? set : first;
			}
		}
		return first != null && load(first);
	}

	/** The pixels of the start, way points and destination. */
	public void stopPixels(int[] xs, int[] ys) {
		List<double[]> stops = stops();
		for (int i = 0; screen != null && i < stops.size() && i < xs.length; i++) {
			int[] p = screen.toPixel(stops.get(i)[0], stops.get(i)[1]);
			xs[i] = p[0];
			ys[i] = p[1];
		}
	}

	public boolean clear() {
		stop();
		start = destination = null;
		ways.clear();
		line = null;
		steps.clear();
		length = 0;
		return true;
	}

	public int stopCount() {
		return (start == null ? 0 : 1) + ways.size() + (destination == null ? 0 : 1);
	}

	public List<double[]> stops() {
		List<double[]> stops = new ArrayList<double[]>();
		if (start != null) {
			stops.add(start);
		}
		stops.addAll(ways);
		if (destination != null) {
			stops.add(destination);
		}
		return stops;
	}

	/** Routes from the start through the way points to the destination. */
	public boolean findPath() {
		line = null;
		steps.clear();
		length = 0;
		if (network == null || start == null || destination == null) {
			return false;
		}
		List<double[]> stops = stops();
		int[] nodes = new int[stops.size()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = network.nearestNode(stops.get(i)[0], stops.get(i)[1]);
		}
		Set<Integer> barriers = new HashSet<Integer>(barrierNodes);
		for (double[] p : barrierPoints) {
			barriers.add(network.nearestNode(p[0], p[1]));
		}
		for (Map.Entry<Integer, double[]> n : network.nodes.entrySet()) {
			double[] p = n.getValue();
			for (double[] b : barrierBounds) {
				if (p[0] >= b[0] && p[1] >= b[1] && p[0] <= b[2] && p[1] <= b[3]) {
					barriers.add(n.getKey());
				}
			}
		}
		Network.Route route = network.route(nodes, "length", false, barriers, barrierEdges);
		if (route == null) {
			return false;
		}
		line = new ArrayList<double[]>();
		for (double[] p : route.parts.get(0)) {
			double[] last = line.isEmpty() ? p : line.get(line.size() - 1);
			length += Math.hypot(p[0] - last[0], p[1] - last[1]);
			line.add(new double[] { p[0], p[1], length, 0 });
		}
		for (double[] p : line) {
			p[3] = start[2] + (destination[2] - start[2]) * (length == 0 ? 0 : p[2] / length);
		}
		double from = 0;
		for (int k = 0; k < route.edges.size(); k++) {
			Network.Edge e = network.edges.get(route.edges.get(k));
			String name = names.containsKey(e.id) ? names.get(e.id) : "";
			int turn = k == 0 ? STRAIGHT : turnAt(from);
			Step last = steps.isEmpty() ? null : steps.get(steps.size() - 1);
			if (last == null || turn != STRAIGHT || !last.name.equals(name)) {
				Step step = new Step();
				step.name = name;
				step.from = from;
				step.turn = turn;
				steps.add(step);
			}
			for (int i = 1; i < e.xs.length; i++) {
				from += Math.hypot(e.xs[i] - e.xs[i - 1], e.ys[i] - e.ys[i - 1]);
			}
		}
		for (int i = 0; i < steps.size(); i++) {
			steps.get(i).length = (i + 1 < steps.size() ? steps.get(i + 1).from : length) - steps.get(i).from;
		}
		car = point(0);
		return true;
	}

	/** The turn of the route at its vertex nearest to measure m. */
	private int turnAt(double m) {
		int j = 0;
		for (int i = 1; i < line.size(); i++) {
			if (Math.abs(line.get(i)[2] - m) < Math.abs(line.get(j)[2] - m)) {
				j = i;
			}
		}
		if (j == 0 || j + 1 >= line.size()) {
			return STRAIGHT;
		}
		double[] p = line.get(j - 1), q = line.get(j), r = line.get(j + 1);
		return turn(Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0])),
				Math.toDegrees(Math.atan2(r[1] - q[1], r[0] - q[0])));
	}

	public static int turn(double in, double out) {
		double d = out - in;
		while (d > 180) {
			d -= 360;
		}
		while (d <= -180) {
			d += 360;
		}
		return Math.abs(d) <= 30 ? STRAIGHT : Math.abs(d) >= 150 ? BACK : d > 0 ? LEFT : RIGHT;
	}

	/** {x, y, z} at measure m of the route, and the angle there in {@link #angle}'s sense. */
	public double[] point(double m) {
		for (int i = 1; i < line.size(); i++) {
			double[] p = line.get(i - 1), q = line.get(i);
			if (q[2] >= m || i == line.size() - 1) {
				double t = q[2] == p[2] ? 0 : Math.max(0, Math.min(1, (m - p[2]) / (q[2] - p[2])));
				return new double[] { p[0] + t * (q[0] - p[0]), p[1] + t * (q[1] - p[1]), p[3] + t * (q[3] - p[3]),
						Math.toDegrees(Math.atan2(q[1] - p[1], q[0] - p[0])) };
			}
		}
		double[] p = line.get(0);
		return new double[] { p[0], p[1], p[3], 0 };
	}

	/** The measure of the route point nearest to (x, y). */
	public double project(double x, double y) {
		double best = Double.MAX_VALUE, m = 0;
		for (int i = 1; i < line.size(); i++) {
			double[] p = line.get(i - 1), q = line.get(i);
			double dx = q[0] - p[0], dy = q[1] - p[1], len = dx * dx + dy * dy;
			double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((x - p[0]) * dx + (y - p[1]) * dy) / len));
			double d = Math.hypot(p[0] + t * dx - x, p[1] + t * dy - y);
			if (d < best) {
				best = d;
				m = p[2] + t * (q[2] - p[2]);
			}
		}
		return m;
	}

	public int stepIndex() {
		int i = 0;
		while (i + 1 < steps.size() && steps.get(i + 1).from <= at + 1e-9) {
			i++;
		}
		return i;
	}

	public double toFinal() {
		return line == null ? 0 : (length - at) * unit;
	}

	public double toNext() {
		if (line == null) {
			return 0;
		}
		int i = stepIndex();
		return ((i + 1 < steps.size() ? steps.get(i + 1).from : length) - at) * unit;
	}

	public String roadName() {
		return steps.isEmpty() ? "" : steps.get(stepIndex()).name;
	}

	public String nextRoadName() {
		int i = stepIndex() + 1;
		return i < steps.size() ? steps.get(i).name : "";
	}

	/** The turn at the end of the current step: 1 left, 2 right, 3 straight, 4 back. */
	public int nextTurn() {
		int i = stepIndex() + 1;
		return i < steps.size() ? steps.get(i).turn : STRAIGHT;
	}

	/** The turn as the navigation icon type: 0 straight, 3 left, 4 right, 7 back. */
	public int action() {
		int turn = nextTurn();
		return turn == LEFT ? 3 : turn == RIGHT ? 4 : turn == BACK ? 7 : 0;
	}

	public boolean startGuide(int mode) {
		if (line == null) {
			return false;
		}
		stop();
		this.mode = mode;
		guiding = true;
		at = 0;
		place();
		call("naviStatusCallBack", mode, 0);
		call("playInfo", "开始导航，全程" + metres(length * unit) + "，" + prompt());
		info();
		if (mode == 1 || mode == 3) {
			handler.postDelayed(tick, interval);
		}
		return true;
	}

	public boolean stop() {
		handler.removeCallbacks(tick);
		if (guiding) {
			guiding = false;
			call("naviStatusCallBack", mode, 1);
		}
		return true;
	}

	public void resume() {
		if (paused && guiding && (mode == 1 || mode == 3)) {
			handler.postDelayed(tick, interval);
		}
		paused = false;
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(tick);
	}

	/** A fix: moves the car to the route while guiding by fixes, else just there. */
	public void fix(double x, double y) {
		if (guiding && mode != 1 && mode != 3) {
			advance(project(x, y));
		} else if (!guiding) {
			car = new double[] { x, y, car[2] };
		}
	}

	private void advance(double to) {
		int step = stepIndex();
		at = Math.min(to, length);
		place();
		if (stepIndex() != step) {
			call("playInfo", prompt());
		}
		info();
		if (length - at <= Math.max(tolerance, 1e-9)) {
			at = length;
			guiding = false;
			handler.removeCallbacks(tick);
			call("playInfo", "到达目的地");
			call("naviStatusCallBack", mode, 2);
		}
	}

	private void place() {
		double[] p = point(at);
		car = new double[] { p[0], p[1], p[2] };
		angle = p[3];
		call("naviRefreshCallBack", car[0], car[1], car[2], angle);
		if (screen != null) {
			if (panOnGuide) {
				screen.centre(car[0], car[1]);
			}
			screen.refresh();
		}
	}

	private void info() {
		if (!call("naviInfoCallBack")) {
			call("diatanceCallBack", toFinal());
		}
	}

	/** What to say on entering a step: where its road leads. */
	private String prompt() {
		String road = roadName().isEmpty() ? "无名路" : roadName();
		if (stepIndex() + 1 >= steps.size()) {
			return "沿" + road + "行驶" + metres(toNext()) + "到达目的地";
		}
		String next = nextRoadName().isEmpty() ? "无名路" : nextRoadName();
		String[] turns = { "", "左转", "右转", "直行", "掉头" };
		return "沿" + road + "行驶" + metres(toNext()) + "后" + turns[nextTurn()] + "进入" + next;
	}

	private String metres(double d) {
		return Math.round(d) + "米";
	}

	/** Calls the owner's callback method of this name, if it has one. */
	private boolean call(String name, Object... args) {
		for (Class<?> c = owner == null ? null : owner.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					try {
						m.setAccessible(true);
						m.invoke(owner, args);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					return true;
				}
			}
		}
		return false;
	}
}
