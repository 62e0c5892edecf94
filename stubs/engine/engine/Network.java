package engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Engine stand-in: a network of nodes and edges read from a network dataset (or a model file),
 * with its turn weights, and the least-cost search (Dijkstra) that the route, facility and
 * navigation analyses run on it.
 */
public class Network {
	/** Travel both ways by the weights; ROUTE_BACK gives the costs of reaching the starts instead. */
	public static final int ROUTE = 0, ROUTE_BACK = 1;
	/** Follow the edges' flow, go against it, or go anywhere at no cost. */
	public static final int DOWN = 2, UP = 3, ANY = 4;

	public static class Edge {
		public int id, from, to;
		/** Flow: 0 from-node to to-node, 1 the other way, 2 none, 3 both ways. */
		public int direction;
		/** By lower-case weight name: {from-to, to-from}; a negative weight closes that way. */
		public final Map<String, double[]> weights = new HashMap<String, double[]>();
		public double[] xs, ys;

		public int other(int node) {
			return node == from ? to : from;
		}
	}

	/** The least costs from the starts and the edge by which each node was reached. */
	public static class Tree {
		public final LinkedHashMap<Integer, Double> cost = new LinkedHashMap<Integer, Double>();
		public final Map<Integer, Edge> via = new HashMap<Integer, Edge>();
	}

	/** A route: its nodes, edges, line parts of {x, y} points, and weights. */
	public static class Route {
		public final List<Integer> nodes = new ArrayList<Integer>(), edges = new ArrayList<Integer>();
		public final List<List<double[]>> parts = new ArrayList<List<double[]>>();
		public final List<Double> legWeights = new ArrayList<Double>();
		public double weight;
	}

	/** Node ID to {x, y}, in reading order. */
	public final Map<Integer, double[]> nodes = new LinkedHashMap<Integer, double[]>();
	public final Map<Integer, Edge> edges = new LinkedHashMap<Integer, Edge>();
	/** Problems found while reading: {ID, code}; node 1 repeated ID; edge 1 repeated ID, 2 unknown from-node, 3 unknown to-node. */
	public final List<int[]> nodeErrors = new ArrayList<int[]>(), edgeErrors = new ArrayList<int[]>();
	/** Turn weights by turnKey, each by lower-case turn weight field; a negative one forbids the turn. */
	public final Map<String, Map<String, Double>> turns = new HashMap<String, Map<String, Double>>();
	private final Map<Integer, List<Edge>> incident = new HashMap<Integer, List<Edge>>();

	/**
	 * Reads a network dataset (Data.Dataset; its child holds the nodes) by the field names that
	 * the analysts set; an edge without a line runs straight between its nodes. Null when the
	 * dataset is no network.
	 */
	public static Network read(long handle, String nodeID, String edgeID, String fNodeID, String tNodeID,
			String directionField, String[] names, String[] ftFields, String[] tfFields) {
		Object o = Handles.get(handle);
		if (!(o instanceof Data.Dataset) || ((Data.Dataset) o).child == null) {
			return null;
		}
		Data.Dataset set = (Data.Dataset) o;
		Network n = new Network();
		for (Data.Record r : set.child.records) {
			double[] p = r.geo == null || r.geo.isEmpty() ? new double[2] : r.geo.parts.get(0);
			n.addNode((int) number(r.get(nodeID)), p[0], p[1]);
		}
		for (Data.Record r : set.records) {
			Edge e = new Edge();
			e.id = (int) number(r.get(edgeID));
			e.from = (int) number(r.get(fNodeID));
			e.to = (int) number(r.get(tNodeID));
			e.direction = directionField == null ? 0 : (int) number(r.get(directionField));
			for (int i = 0; names != null && i < names.length; i++) {
				e.weights.put(names[i].toLowerCase(), new double[] { number(r.get(ftFields[i])), number(r.get(tfFields[i])) });
			}
			if (r.geo != null && !r.geo.isEmpty()) {
				double[] line = r.geo.parts.get(0);
				int d = r.geo.dim();
				e.xs = new double[line.length / d];
				e.ys = new double[line.length / d];
				for (int k = 0; k < e.xs.length; k++) {
					e.xs[k] = line[k * d];
					e.ys[k] = line[k * d + 1];
				}
			} else {
				double[] a = n.nodes.getOrDefault(e.from, new double[2]), b = n.nodes.getOrDefault(e.to, new double[2]);
				e.xs = new double[] { a[0], b[0] };
				e.ys = new double[] { a[1], b[1] };
			}
			n.addEdge(e);
		}
		return n;
	}

	static double number(Object value) {
		return value instanceof Number ? ((Number) value).doubleValue()
				: value == null ? 0 : Double.parseDouble(value.toString());
	}

	public void addNode(int id, double x, double y) {
		if (nodes.put(id, new double[] { x, y }) != null) {
			nodeErrors.add(new int[] { id, 1 });
		}
	}

	/** Adds an edge after all nodes were added. */
	public void addEdge(Edge e) {
		if (edges.put(e.id, e) != null) {
			edgeErrors.add(new int[] { e.id, 1 });
		}
		if (!nodes.containsKey(e.from)) {
			edgeErrors.add(new int[] { e.id, 2 });
		}
		if (!nodes.containsKey(e.to)) {
			edgeErrors.add(new int[] { e.id, 3 });
		}
		incident(e.from).add(e);
		if (e.to != e.from) {
			incident(e.to).add(e);
		}
	}

	public List<Edge> incident(int node) {
		List<Edge> list = incident.get(node);
		if (list == null) {
			incident.put(node, list = new ArrayList<Edge>());
		}
		return list;
	}

	/** The cost of crossing e from node at in the given mode, negative when that is not allowed. */
	public double cost(Edge e, int at, int mode, String weight) {
		boolean forward = at == e.from;
		if (mode == ANY) {
			return 0;
		} else if (mode >= DOWN) {
			boolean along = (e.direction == 0) == forward;
			if (e.direction == 2 || e.direction != 3 && along != (mode == DOWN)) {
				return -1;
			}
		} else if (mode == ROUTE_BACK) {
			forward = !forward;
		}
		double[] w = weight == null ? null : e.weights.get(weight.toLowerCase());
		return w == null ? 0 : forward ? w[0] : w[1];
	}

	/**
	 * Least costs from the starts, up to limit, never entering the barrier nodes or crossing the
	 * barrier edges; with leastEdges every edge costs 1.
	 */
	public Tree search(Collection<Integer> starts, String weight, int mode, boolean leastEdges, double limit,
			Collection<Integer> barrierNodes, Collection<Integer> barrierEdges) {
		Tree tree = new Tree();
		Map<Integer, Double> best = new HashMap<Integer, Double>();
		PriorityQueue<double[]> queue = new PriorityQueue<double[]>(11, (a, b) -> Double.compare(a[0], b[0]));
		for (int start : starts) {
			if (nodes.containsKey(start) && !barrierNodes.contains(start)) {
				best.put(start, 0.0);
				queue.add(new double[] { 0, start });
			}
		}
		Map<Integer, Edge> via = new HashMap<Integer, Edge>();
		while (!queue.isEmpty()) {
			double[] top = queue.poll();
			int node = (int) top[1];
			if (tree.cost.containsKey(node)) {
				continue;
			}
			tree.cost.put(node, top[0]);
			if (via.containsKey(node)) {
				tree.via.put(node, via.get(node));
			}
			for (Edge e : incident(node)) {
				int next = e.other(node);
				double c = cost(e, node, mode, weight);
				if (c < 0 || barrierEdges.contains(e.id) || barrierNodes.contains(next) || !nodes.containsKey(next)) {
					continue;
				}
				double total = top[0] + (leastEdges ? 1 : c);
				Double known = best.get(next);
				if (total <= limit && (known == null || total < known)) {
					best.put(next, total);
					via.put(next, e);
					queue.add(new double[] { total, next });
				}
			}
		}
		return tree;
	}

	/** The edges from a start of the tree to node, in the order of the search. */
	public static List<Edge> path(Tree tree, int node) {
		ArrayList<Edge> path = new ArrayList<Edge>();
		for (Edge e = tree.via.get(node); e != null; e = tree.via.get(node)) {
			path.add(0, e);
			node = e.other(node);
		}
		return path;
	}

	/** The node nearest to (x, y), or 0 when the network has none. */
	public int nearestNode(double x, double y) {
		int nearest = 0;
		double min = Double.MAX_VALUE;
		for (Map.Entry<Integer, double[]> n : nodes.entrySet()) {
			double d = Math.hypot(n.getValue()[0] - x, n.getValue()[1] - y);
			if (d < min) {
				min = d;
				nearest = n.getKey();
			}
		}
		return nearest;
	}

	/**
	 * The least-cost route through the stops in their order, or null when a stop can't be reached;
	 * its one line part follows the edges' lines.
	 */
	public Route route(int[] stops, String weight, boolean leastEdges, Collection<Integer> barrierNodes,
			Collection<Integer> barrierEdges) {
		return route(stops, weight, null, leastEdges, barrierNodes, barrierEdges);
	}

	/** The same, adding the turn weights of turnField (when given) at the nodes it passes. */
	public Route route(int[] stops, String weight, String turnField, boolean leastEdges,
			Collection<Integer> barrierNodes, Collection<Integer> barrierEdges) {
		if (stops.length == 0) {
			return null;
		}
		Route route = new Route();
		List<double[]> points = new ArrayList<double[]>();
		route.parts.add(points);
		route.nodes.add(stops[0]);
		boolean turning = turnField != null && !turnField.isEmpty() && !turns.isEmpty() && !leastEdges;
		for (int i = 1; i < stops.length; i++) {
			List<Edge> path;
			if (turning) {
				path = turnPath(stops[i - 1], stops[i], weight, turnField, barrierNodes, barrierEdges);
			} else {
				Tree tree = search(java.util.Collections.singleton(stops[i - 1]), weight, ROUTE, leastEdges,
						Double.MAX_VALUE, barrierNodes, barrierEdges);
				path = tree.cost.containsKey(stops[i]) ? path(tree, stops[i]) : null;
			}
			if (path == null) {
				return null;
			}
			int at = stops[i - 1];
			double leg = 0;
			Edge in = null;
			for (Edge e : path) {
				leg += cost(e, at, ROUTE, weight) + (turning ? turnCost(at, in, e, turnField) : 0);
				addLine(points, e, at);
				at = e.other(at);
				route.nodes.add(at);
				route.edges.add(e.id);
				in = e;
			}
			route.legWeights.add(leg);
			route.weight += leg;
		}
		if (points.isEmpty()) {
			double[] n = nodes.get(stops[0]);
			points.add(n.clone());
		}
		return route;
	}

	/**
	 * The least-cost edges from one node to another with the turn weights of turnField: a search
	 * over the states (node, edge it was entered by); null when there is no way.
	 */
	private List<Edge> turnPath(int from, int to, String weight, String turnField, Collection<Integer> barrierNodes,
			Collection<Integer> barrierEdges) {
		PriorityQueue<Object[]> queue = new PriorityQueue<Object[]>(11, (a, b) -> Double.compare((Double) a[0], (Double) b[0]));
		Set<String> done = new HashSet<String>();
		if (nodes.containsKey(from) && !barrierNodes.contains(from)) {
			queue.add(new Object[] { 0.0, from, null, null });
		}
		while (!queue.isEmpty()) {
			Object[] top = queue.poll();
			int node = (Integer) top[1];
			Edge in = (Edge) top[2];
			if (!done.add(node + ":" + (in == null ? "" : in.id))) {
				continue;
			}
			if (node == to) {
				List<Edge> path = new ArrayList<Edge>();
				for (Object[] s = top; s[2] != null; s = (Object[]) s[3]) {
					path.add(0, (Edge) s[2]);
				}
				return path;
			}
			for (Edge e : incident(node)) {
				int next = e.other(node);
				double c = cost(e, node, ROUTE, weight), t = turnCost(node, in, e, turnField);
				if (c >= 0 && t >= 0 && !barrierEdges.contains(e.id) && !barrierNodes.contains(next) && nodes.containsKey(next)) {
					queue.add(new Object[] { (Double) top[0] + c + t, next, e, top });
				}
			}
		}
		return null;
	}

	public static String turnKey(int node, int fromEdge, int toEdge) {
		return node + "," + fromEdge + "," + toEdge;
	}

	/** The turn weight of turnField at node from edge in (none at a start) to edge out; 0 when the table has none. */
	public double turnCost(int node, Edge in, Edge out, String turnField) {
		Map<String, Double> w = in == null ? null : turns.get(turnKey(node, in.id, out.id));
		Double c = w == null ? null : w.get(turnField.toLowerCase());
		return c == null ? 0 : c;
	}

	/**
	 * Applies the one-way rules of the rule field's values (read from the network dataset):
	 * an FT value closes the edge's to-from way, a TF value its from-to way, a prohibited value
	 * both; other values (two-way) leave both ways open.
	 */
	public void applyRules(long handle, String edgeID, String ruleField, String[] ft, String[] tf, String[] prohibited) {
		if (ruleField == null || ruleField.isEmpty()) {
			return;
		}
		for (Data.Record r : ((Data.Dataset) Handles.get(handle)).records) {
			Edge e = edges.get((int) number(r.get(edgeID)));
			Object value = r.get(ruleField);
			if (e == null || value == null) {
				continue;
			}
			boolean closed = contains(prohibited, value), closeFT = closed || contains(tf, value),
					closeTF = closed || contains(ft, value);
			for (double[] w : e.weights.values()) {
				w[0] = closeFT ? -1 : w[0];
				w[1] = closeTF ? -1 : w[1];
			}
		}
	}

	private static boolean contains(String[] values, Object value) {
		return values != null && java.util.Arrays.asList(values).contains(value.toString());
	}

	/** Appends e's line, walked from node at, to points, leaving out a point that repeats the last. */
	public void addLine(List<double[]> points, Edge e, int at) {
		int n = e.xs.length;
		for (int k = 0; k < n; k++) {
			int j = at == e.from ? k : n - 1 - k;
			double[] last = points.isEmpty() ? null : points.get(points.size() - 1);
			if (last == null || last[0] != e.xs[j] || last[1] != e.ys[j]) {
				points.add(new double[] { e.xs[j], e.ys[j] });
			}
		}
	}

	/** The network as a model file keeps it: nodes, edges with their weights and lines, turns. */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray list = new JSONArray();
		for (Map.Entry<Integer, double[]> n : nodes.entrySet()) {
			list.put(new JSONArray().put(n.getKey()).put(n.getValue()[0]).put(n.getValue()[1]));
		}
		json.put("nodes", list);
		list = new JSONArray();
		for (Edge e : edges.values()) {
			JSONObject weights = new JSONObject();
			for (Map.Entry<String, double[]> w : e.weights.entrySet()) {
				weights.put(w.getKey(), new JSONArray(w.getValue()));
			}
			list.put(new JSONObject().put("id", e.id).put("from", e.from).put("to", e.to).put("direction", e.direction)
					.put("weights", weights).put("xs", new JSONArray(e.xs)).put("ys", new JSONArray(e.ys)));
		}
		json.put("edges", list);
		JSONObject turnList = new JSONObject();
		for (Map.Entry<String, Map<String, Double>> t : turns.entrySet()) {
			turnList.put(t.getKey(), new JSONObject(t.getValue()));
		}
		return json.put("turns", turnList);
	}

	public static Network fromJson(JSONObject json) throws Exception {
		Network n = new Network();
		JSONArray list = json.getJSONArray("nodes");
		for (int i = 0; i < list.length(); i++) {
			n.addNode(list.getJSONArray(i).getInt(0), list.getJSONArray(i).getDouble(1), list.getJSONArray(i).getDouble(2));
		}
		list = json.getJSONArray("edges");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Edge e = new Edge();
			e.id = o.getInt("id");
			e.from = o.getInt("from");
			e.to = o.getInt("to");
			e.direction = o.getInt("direction");
			JSONObject weights = o.getJSONObject("weights");
			for (Iterator<String> k = weights.keys(); k.hasNext();) {
				String name = k.next();
				e.weights.put(name, WorkspaceFile.coordinates(weights.getJSONArray(name)));
			}
			e.xs = WorkspaceFile.coordinates(o.getJSONArray("xs"));
			e.ys = WorkspaceFile.coordinates(o.getJSONArray("ys"));
			n.addEdge(e);
		}
		JSONObject turnList = json.getJSONObject("turns");
		for (Iterator<String> k = turnList.keys(); k.hasNext();) {
			String key = k.next();
			Map<String, Double> w = new HashMap<String, Double>();
			for (Iterator<String> f = turnList.getJSONObject(key).keys(); f.hasNext();) {
				String field = f.next();
				w.put(field, turnList.getJSONObject(key).getDouble(field));
			}
			n.turns.put(key, w);
		}
		return n;
	}

	public static Set<Integer> set(int[] ids) {
		Set<Integer> set = new HashSet<Integer>();
		if (ids != null) {
			for (int id : ids) {
				set.add(id);
			}
		}
		return set;
	}

	public static int[] ints(Collection<Integer> ids) {
		int[] array = new int[ids.size()];
		int i = 0;
		for (int id : ids) {
			array[i++] = id;
		}
		return array;
	}
}
