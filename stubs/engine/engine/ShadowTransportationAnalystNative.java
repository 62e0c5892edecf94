package engine;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import engine.ShadowTransportationAnalystParameterNative.Parameter;
import engine.ShadowTransportationAnalystResultNative.Result;

/**
 * Engine stand-in for the transportation analyst: load reads the network dataset into a Network
 * (with its one-way rules and turn table), and the path, TSP, MTSP, weight matrix, closest facility
 * and service area analyses search it. Stops given as points go to their nearest node. A model
 * file is the analyst's settings and network as JSON.
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.TransportationAnalystNative", isInAndroidSdk = false)
public class ShadowTransportationAnalystNative {
	static class Analyst {
		long dataset, turnDataset;
		/** 0 node ID, 1 edge ID, 2 from-node, 3 to-node, 4 turn node, 5 turn from-edge, 6 turn to-edge, 7 node name, 8 edge name, 9 rule. */
		String[] fields, names, ftFields, tfFields, turnWeightFields;
		/** FT one-way, TF one-way, prohibited, two-way rule values. */
		String[][] rules = new String[4][];
		int[] barrierNodes, barrierEdges;
		double tolerance;
		String edgeFilter;
		Network network;
	}

	/** The analyst of its main handle or of one of its sub-handles. */
	private static Analyst analyst(long handle) {
		Object o = Handles.get(handle);
		return o instanceof Analyst[] ? ((Analyst[]) o)[0] : (Analyst) o;
	}

	@Implementation
	protected static long jni_New(long[] handles) {
		Analyst a = new Analyst();
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Handles.put(new Analyst[] { a });
		}
		return Handles.put(a);
	}

	@Implementation
	protected static void jni_Delete(long handle, long[] handles) {
		for (long h : handles) {
			Handles.remove(h);
		}
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_SetAnalystSettingToUGC(long handle, long networkHandle, long turnHandle, String[] fields,
			String[] weightNames, String[] ftWeightFields, String[] tfWeightFields, String[] turnWeightFields,
			int[] barrierNodes, int[] barrierEdges, String[] ftSingleWayRules, String[] tfSingleWayRules,
			String[] prohibitedWayRules, String[] twoWayRules, double tolerance, String edgeFilter, boolean useBasicLoad) {
		Analyst a = analyst(handle);
		a.dataset = networkHandle;
		a.fields = fields;
		a.names = weightNames;
		a.ftFields = ftWeightFields;
		a.tfFields = tfWeightFields;
		a.barrierNodes = barrierNodes;
		a.barrierEdges = barrierEdges;
		a.turnDataset = turnHandle;
		a.turnWeightFields = turnWeightFields;
		a.rules = new String[][] { ftSingleWayRules, tfSingleWayRules, prohibitedWayRules, twoWayRules };
		a.tolerance = tolerance;
		a.edgeFilter = edgeFilter;
	}

	/** Reads the network with its rules; a loaded turn table stays. */
	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		Analyst a = analyst(handle);
		Network old = a.network;
		a.network = Network.read(a.dataset, a.fields[0], a.fields[1], a.fields[2], a.fields[3], null, a.names,
				a.ftFields, a.tfFields);
		if (a.network == null) {
			return false;
		}
		a.network.applyRules(a.dataset, a.fields[1], a.fields[9], a.rules[0], a.rules[1], a.rules[2]);
		if (old != null) {
			a.network.turns.putAll(old.turns);
		}
		return true;
	}

	/** Reads the turn table: each turn's weights by the turn weight fields. */
	@Implementation
	protected static boolean jni_LoadTurnModel(long handle) {
		Analyst a = analyst(handle);
		Object table = Handles.get(a.turnDataset);
		if (a.network == null || !(table instanceof Data.Dataset)) {
			return false;
		}
		a.network.turns.clear();
		for (Data.Record r : ((Data.Dataset) table).records) {
			Map<String, Double> weights = new HashMap<String, Double>();
			for (String field : a.turnWeightFields == null ? new String[0] : a.turnWeightFields) {
				weights.put(field.toLowerCase(), Network.number(r.get(field)));
			}
			a.network.turns.put(Network.turnKey((int) Network.number(r.get(a.fields[4])),
					(int) Network.number(r.get(a.fields[5])), (int) Network.number(r.get(a.fields[6]))), weights);
		}
		return true;
	}

	@Implementation
	protected static void jni_UnLoadTurnModel(long handle) {
		Analyst a = analyst(handle);
		if (a.network != null) {
			a.network.turns.clear();
		}
	}

	/**
	 * Sets the weight of the edge's way from fromNodeID to toNodeID that the weight field gives;
	 * answers the weight before, or -1000 when the edge has no such way or no weight reads the field.
	 */
	@Implementation
	protected static double jni_UpdateEdgeWeight(long handle, int edgeID, int fromNodeID, int toNodeID,
			String weightField, double weight) {
		Analyst a = analyst(handle);
		Network.Edge e = a.network.edges.get(edgeID);
		int way = e == null ? -1 : e.from == fromNodeID && e.to == toNodeID ? 0 : e.to == fromNodeID && e.from == toNodeID ? 1 : -1;
		double old = -1000;
		for (int i = 0; way >= 0 && i < a.names.length; i++) {
			if ((way == 0 ? a.ftFields : a.tfFields)[i].equalsIgnoreCase(weightField)) {
				double[] w = e.weights.get(a.names[i].toLowerCase());
				old = w[way];
				w[way] = weight;
			}
		}
		return old;
	}

	/** Sets a turn's weight in the loaded turn table; answers the weight before, or -1000 when it has none. */
	@Implementation
	protected static double jni_UpdateTurnWeightField(long handle, int nodeID, int fromEdgeID, int toEdgeID,
			String turnWeightField, double weight) {
		Map<String, Double> turn = analyst(handle).network.turns.get(Network.turnKey(nodeID, fromEdgeID, toEdgeID));
		String field = turnWeightField.toLowerCase();
		return turn == null || !turn.containsKey(field) ? -1000 : turn.put(field, weight);
	}

	private static int[] stops(Network n, int[] nodes, double[] xs, double[] ys) {
		if (nodes.length > 0) {
			return nodes;
		}
		int[] stops = new int[xs.length];
		for (int i = 0; i < stops.length; i++) {
			stops[i] = n.nearestNode(xs[i], ys[i]);
		}
		return stops;
	}

	private static Set<Integer> barrierNodes(Analyst a, Parameter p) {
		Set<Integer> nodes = Network.set(a.barrierNodes);
		nodes.addAll(Network.set(p.barrierNodes));
		for (int node : stops(a.network, new int[0], p.barrierXs, p.barrierYs)) {
			nodes.add(node);
		}
		return nodes;
	}

	private static Set<Integer> barrierEdges(Analyst a, Parameter p) {
		Set<Integer> edges = Network.set(a.barrierEdges);
		edges.addAll(Network.set(p.barrierEdges));
		return edges;
	}

	/** One route through the stops in their order. */
	@Implementation
	protected static long jni_FindPath(long handle, long parameterHandle, boolean hasLeastEdgeCount) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		int[] stops = stops(a.network, p.nodes, p.xs, p.ys);
		Network.Route route = a.network.route(stops, p.weightName, p.turnField, hasLeastEdgeCount, barrierNodes(a, p),
				barrierEdges(a, p));
		if (route == null) {
			return 0;
		}
		Result r = new Result(p);
		r.rows.add(route);
		int[] indexes = new int[stops.length];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;
		}
		r.stops.add(indexes);
		return Handles.put(r);
	}

	/**
	 * The facilities are the parameter's stops; one row per facility found, nearest first, each
	 * with the index of its facility as stop.
	 */
	private static long closestFacility(long handle, long parameterHandle, int event, int facilityCount,
			boolean isFromEvent, double maxImpedance) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		Network n = a.network;
		final int[] facilities = stops(n, p.nodes, p.xs, p.ys);
		Set<Integer> barrierNodes = barrierNodes(a, p), barrierEdges = barrierEdges(a, p);
		final Network.Tree tree = n.search(Collections.singleton(event), p.weightName,
				isFromEvent ? Network.ROUTE : Network.ROUTE_BACK, false,
				maxImpedance > 0 ? maxImpedance : Double.MAX_VALUE, barrierNodes, barrierEdges);
		List<Integer> found = new ArrayList<Integer>();
		for (int i = 0; i < facilities.length; i++) {
			if (tree.cost.containsKey(facilities[i])) {
				found.add(i);
			}
		}
		Collections.sort(found, (i, j) -> Double.compare(tree.cost.get(facilities[i]), tree.cost.get(facilities[j])));
		Result r = new Result(p);
		for (int i : found.subList(0, Math.min(facilityCount, found.size()))) {
			int[] stops = isFromEvent ? new int[] { event, facilities[i] } : new int[] { facilities[i], event };
			r.rows.add(n.route(stops, p.weightName, false, barrierNodes, barrierEdges));
			r.stops.add(new int[] { i });
		}
		return r.rows.isEmpty() ? 0 : Handles.put(r);
	}

	@Implementation
	protected static long jni_FindClosestFacility(long handle, long parameterHandle, int eventID, int facilityCount,
			boolean isFromEvent, double maxImpedance) {
		return closestFacility(handle, parameterHandle, eventID, facilityCount, isFromEvent, maxImpedance);
	}

	@Implementation
	protected static long jni_FindClosestFacility2(long handle, long parameterHandle, double x, double y,
			int facilityCount, boolean isFromEvent, double maxImpedance) {
		return closestFacility(handle, parameterHandle, analyst(handle).network.nearestNode(x, y), facilityCount,
				isFromEvent, maxImpedance);
	}

	/** Adds to row the node reached through tree and the edge it was reached by, as a line part. */
	private static void reach(Network n, Network.Route row, Network.Tree tree, int node, String weight, int mode) {
		row.nodes.add(node);
		Network.Edge e = tree.via.get(node);
		if (e != null) {
			List<double[]> part = new ArrayList<double[]>();
			n.addLine(part, e, e.other(node));
			row.parts.add(part);
			row.edges.add(e.id);
			row.weight += n.cost(e, e.other(node), mode, weight);
		}
	}

	/**
	 * Adds to row the edges between two of its nodes that the search did not take but that are
	 * covered from their two ends within limit.
	 */
	private static void between(Network n, Network.Route row, Network.Tree tree, double limit, String weight, int mode,
			Set<Integer> barrierEdges) {
		for (Network.Edge e : n.edges.values()) {
			if (row.nodes.contains(e.from) && row.nodes.contains(e.to) && !row.edges.contains(e.id)
					&& !barrierEdges.contains(e.id)) {
				double ft = n.cost(e, e.from, mode, weight), tf = n.cost(e, e.to, mode, weight);
				if (part(limit - tree.cost.get(e.from), ft) + part(limit - tree.cost.get(e.to), tf) >= 1) {
					List<double[]> line = new ArrayList<double[]>();
					n.addLine(line, e, e.from);
					row.parts.add(line);
					row.edges.add(e.id);
					row.weight += ft >= 0 ? ft : tf;
				}
			}
		}
	}

	/** The share of an edge of cost c (negative: closed) that a remaining weight covers. */
	private static double part(double left, double c) {
		return c < 0 ? 0 : c == 0 ? 1 : Math.min(1, left / c);
	}

	/**
	 * One row per center: the nodes within its weight, the edges that reach them and the edges
	 * between them that the weight covers. Mutually exclusive centers keep only the nodes that no
	 * other center reaches at less cost.
	 */
	@Implementation
	protected static long jni_FindServiceArea(long handle, long parameterHandle, double[] weights,
			boolean isFromCenter, boolean isCenterMutuallyExclusive) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		Network n = a.network;
		int[] centers = stops(n, p.nodes, p.xs, p.ys);
		int mode = isFromCenter ? Network.ROUTE : Network.ROUTE_BACK;
		Network.Tree[] trees = new Network.Tree[centers.length];
		for (int i = 0; i < centers.length; i++) {
			trees[i] = n.search(Collections.singleton(centers[i]), p.weightName, mode, false, weights[i],
					barrierNodes(a, p), barrierEdges(a, p));
		}
		Result r = new Result(p);
		for (int i = 0; i < centers.length; i++) {
			Network.Route row = new Network.Route();
			for (Map.Entry<Integer, Double> node : trees[i].cost.entrySet()) {
				boolean own = true;
				for (int j = 0; j < centers.length && isCenterMutuallyExclusive; j++) {
					Double other = trees[j].cost.get(node.getKey());
					own &= other == null || other > node.getValue() || other.equals(node.getValue()) && j >= i;
				}
				if (own) {
					reach(n, row, trees[i], node.getKey(), p.weightName, mode);
				}
			}
			between(n, row, trees[i], weights[i], p.weightName, mode, barrierEdges(a, p));
			r.rows.add(row);
			r.stops.add(new int[] { i });
		}
		return Handles.put(r);
	}

	/** The least costs between every two of the stops; Double.MAX_VALUE where there is no way. */
	private static double[][] matrix(Analyst a, Parameter p, int[] stops) {
		Set<Integer> barrierNodes = barrierNodes(a, p), barrierEdges = barrierEdges(a, p);
		double[][] m = new double[stops.length][stops.length];
		for (int i = 0; i < stops.length; i++) {
			for (int j = 0; j < stops.length; j++) {
				Network.Route r = a.network.route(new int[] { stops[i], stops[j] }, p.weightName, p.turnField, false,
						barrierNodes, barrierEdges);
				m[i][j] = r == null ? Double.MAX_VALUE : r.weight;
			}
		}
		return m;
	}

	/**
	 * Tries every order of the stops left after those of order (indexes into m), then going on to
	 * close (none when negative); keeps the cheapest full order in best and its cost in least[0].
	 */
	private static void tour(double[][] m, List<Integer> order, List<Integer> left, int close, double cost,
			double[] least, List<Integer> best) {
		int at = order.get(order.size() - 1);
		if (left.isEmpty()) {
			double total = close < 0 ? cost : cost + m[at][close];
			if (total < least[0]) {
				least[0] = total;
				best.clear();
				best.addAll(order);
			}
			return;
		}
		for (int i = 0; i < left.size(); i++) {
			int next = left.remove(i);
			if (m[at][next] < Double.MAX_VALUE && cost + m[at][next] < least[0]) {
				order.add(next);
				tour(m, order, left, close, cost + m[at][next], least, best);
				order.remove(order.size() - 1);
			}
			left.add(i, next);
		}
	}

	private static List<Integer> range(int from, int to) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = from; i < to; i++) {
			list.add(i);
		}
		return list;
	}

	/** Adds to r the route through the stops in order (indexes into nodes), with the stop indexes given. */
	private static boolean addRoute(Analyst a, Parameter p, Result r, int[] nodes, List<Integer> order, int[] stops) {
		int[] route = new int[order.size()];
		for (int i = 0; i < route.length; i++) {
			route[i] = nodes[order.get(i)];
		}
		Network.Route row = a.network.route(route, p.weightName, p.turnField, false, barrierNodes(a, p), barrierEdges(a, p));
		r.rows.add(row);
		r.stops.add(stops);
		return row != null;
	}

	/**
	 * The least-cost order of the stops from the first, ending at the last when the end is
	 * assigned, else at any; one row with the stops' indexes in that order.
	 */
	@Implementation
	protected static long jni_FindTSPPath(long handle, long parameterHandle, boolean isEndNodeAssigned) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		int[] stops = stops(a.network, p.nodes, p.xs, p.ys);
		int n = stops.length, end = isEndNodeAssigned && n > 1 ? n - 1 : -1;
		List<Integer> best = new ArrayList<Integer>();
		tour(matrix(a, p, stops), range(0, 1), range(1, end < 0 ? n : end), end, 0, new double[] { Double.MAX_VALUE }, best);
		if (best.isEmpty()) {
			return 0;
		}
		if (end >= 0) {
			best.add(end);
		}
		Result r = new Result(p);
		return addRoute(a, p, r, stops, best, Network.ints(best)) ? Handles.put(r) : 0;
	}

	/**
	 * Shares the stops out among the centers: each center's route leaves it, visits its stops in
	 * their best order and comes back. The sharing of least total cost, or (balanced) of the least
	 * cost of the dearest route, then least total; one row per center with stops, with their indexes.
	 */
	private static long mtsp(long handle, long parameterHandle, int[] centers, boolean hasLeastTotalCost) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		int[] stops = stops(a.network, p.nodes, p.xs, p.ys);
		int k = centers.length, n = stops.length;
		int[] nodes = new int[k + n];
		System.arraycopy(centers, 0, nodes, 0, k);
		System.arraycopy(stops, 0, nodes, k, n);
		double[][] m = matrix(a, p, nodes);
		double[] least = { Double.MAX_VALUE, Double.MAX_VALUE };
		List<List<Integer>> tours = null;
		for (long sharing = 0; sharing < Math.pow(k, n); sharing++) {
			List<List<Integer>> these = new ArrayList<List<Integer>>();
			double total = 0, dearest = 0;
			for (int c = 0; c < k; c++) {
				List<Integer> left = new ArrayList<Integer>(), best = new ArrayList<Integer>();
				long rest = sharing;
				for (int i = 0; i < n; i++, rest /= k) {
					if (rest % k == c) {
						left.add(k + i);
					}
				}
				double[] cost = { Double.MAX_VALUE };
				tour(m, range(c, c + 1), left, c, 0, cost, best);
				total += cost[0];
				dearest = Math.max(dearest, cost[0]);
				these.add(best);
			}
			double first = hasLeastTotalCost ? total : dearest, second = hasLeastTotalCost ? 0 : total;
			if (first < least[0] || first == least[0] && second < least[1]) {
				least = new double[] { first, second };
				tours = these;
			}
		}
		if (tours == null) {
			return 0;
		}
		Result r = new Result(p);
		for (int c = 0; c < k; c++) {
			List<Integer> order = tours.get(c);
			if (order.size() > 1) {
				int[] indexes = new int[order.size() - 1];
				for (int i = 1; i < order.size(); i++) {
					indexes[i - 1] = order.get(i) - k;
				}
				order.add(c);
				addRoute(a, p, r, nodes, order, indexes);
			}
		}
		return Handles.put(r);
	}

	@Implementation
	protected static long jni_findMTSPPath(long handle, long parameterHandle, int[] centerNodes, boolean hasLeastTotalCost) {
		return mtsp(handle, parameterHandle, centerNodes, hasLeastTotalCost);
	}

	@Implementation
	protected static long jni_findMTSPPath1(long handle, long parameterHandle, double[] xs, double[] ys,
			boolean hasLeastTotalCost) {
		return mtsp(handle, parameterHandle, stops(analyst(handle).network, new int[0], xs, ys), hasLeastTotalCost);
	}

	/** The least costs between the stops, row after row. */
	@Implementation
	protected static boolean jni_GetWeightMatrixArray(long handle, long parameterHandle, double[] matrix) {
		Analyst a = analyst(handle);
		Parameter p = Handles.get(parameterHandle);
		double[][] m = matrix(a, p, stops(a.network, p.nodes, p.xs, p.ys));
		for (int i = 0; i < m.length; i++) {
			System.arraycopy(m[i], 0, matrix, i * m.length, m.length);
		}
		return true;
	}

	/** The network read by the field names given. */
	private static Network check(long handle, String edgeID, String fNodeID, String tNodeID, String nodeID) {
		return Network.read(analyst(handle).dataset, nodeID, edgeID, fNodeID, tNodeID, null, null, null, null);
	}

	/**
	 * [from-node errors' length, (edge ID, its unknown from-node)..., to-node errors' length, (edge
	 * ID, its unknown to-node)..., other errors' length, (ID, 1 a repeated edge ID, 2 a repeated node ID)...].
	 */
	@Implementation
	protected static int[] jni_CheckNew(long handle, String edgeID, String fNodeID, String tNodeID, String nodeID,
			String turnFEdgeID, String turnTEdgeID, String turnNodeID) {
		Network n = check(handle, edgeID, fNodeID, tNodeID, nodeID);
		List<List<Integer>> parts = List.of(new ArrayList<Integer>(), new ArrayList<Integer>(), new ArrayList<Integer>());
		for (int[] error : n.edgeErrors) {
			Network.Edge e = n.edges.get(error[0]);
			parts.get(error[1] == 1 ? 2 : error[1] - 2).addAll(List.of(e.id, error[1] == 1 ? 1 : error[1] == 2 ? e.from : e.to));
		}
		for (int[] error : n.nodeErrors) {
			parts.get(2).addAll(List.of(error[0], 2));
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (List<Integer> part : parts) {
			ids.add(part.size());
			ids.addAll(part);
		}
		return Network.ints(ids);
	}

	/**
	 * [count, IDs of the nodes and edges in error..., count, SmIDs of the turns whose node is not an
	 * end of both their edges...].
	 */
	@Implementation
	protected static int[] jni_Check(long handle, String edgeID, String fNodeID, String tNodeID, String nodeID,
			String turnFEdgeID, String turnTEdgeID, String turnNodeID) {
		Network n = check(handle, edgeID, fNodeID, tNodeID, nodeID);
		List<Integer> ids = new ArrayList<Integer>(), turns = new ArrayList<Integer>();
		for (List<int[]> errors : List.of(n.nodeErrors, n.edgeErrors)) {
			for (int[] error : errors) {
				ids.add(error[0]);
			}
		}
		Object table = Handles.get(analyst(handle).turnDataset);
		for (Data.Record r : table instanceof Data.Dataset ? ((Data.Dataset) table).records : new ArrayList<Data.Record>()) {
			int node = (int) Network.number(r.get(turnNodeID));
			Network.Edge from = n.edges.get((int) Network.number(r.get(turnFEdgeID)));
			Network.Edge to = n.edges.get((int) Network.number(r.get(turnTEdgeID)));
			if (from == null || to == null || from.from != node && from.to != node || to.from != node && to.to != node) {
				turns.add(r.id);
			}
		}
		ids.add(0, ids.size());
		ids.add(turns.size());
		ids.addAll(turns);
		return Network.ints(ids);
	}

	private static JSONArray array(Object values) throws JSONException {
		return values == null ? new JSONArray() : new JSONArray(values);
	}

	private static String[] strings(JSONArray array) {
		String[] values = new String[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.optString(i);
		}
		return values;
	}

	/**
	 * Writes the model as JSON: {"fields": [...], "weights": [names, ft fields, tf fields],
	 * "barrierNodes", "barrierEdges", "turnWeightFields", "rules": [ft, tf, prohibited, two-way],
	 * "tolerance", "edgeFilter", "network": the network with its weights and turns}.
	 */
	@Implementation
	protected static boolean jni_SaveModelToFile(long handle, String file) {
		Analyst a = analyst(handle);
		try {
			JSONObject json = new JSONObject().put("fields", array(a.fields))
					.put("weights", new JSONArray().put(array(a.names)).put(array(a.ftFields)).put(array(a.tfFields)))
					.put("barrierNodes", array(a.barrierNodes)).put("barrierEdges", array(a.barrierEdges))
					.put("turnWeightFields", array(a.turnWeightFields)).put("tolerance", a.tolerance)
					.put("edgeFilter", a.edgeFilter == null ? "" : a.edgeFilter).put("network", a.network.toJson());
			JSONArray rules = new JSONArray();
			for (String[] values : a.rules) {
				rules.put(array(values));
			}
			Files.write(WorkspaceFile.resolve(file).toPath(), json.put("rules", rules).toString().getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Reads a model written by jni_SaveModelToFile, for the network dataset given. */
	@Implementation
	protected static boolean jni_LoadModelFromFile(long handle, String file, long networkHandle) {
		Analyst a = analyst(handle);
		try {
			JSONObject json = WorkspaceFile.load(WorkspaceFile.resolve(file));
			a.dataset = networkHandle;
			a.fields = strings(json.getJSONArray("fields"));
			JSONArray weights = json.getJSONArray("weights");
			a.names = strings(weights.getJSONArray(0));
			a.ftFields = strings(weights.getJSONArray(1));
			a.tfFields = strings(weights.getJSONArray(2));
			a.barrierNodes = ints(json.getJSONArray("barrierNodes"));
			a.barrierEdges = ints(json.getJSONArray("barrierEdges"));
			a.turnWeightFields = strings(json.getJSONArray("turnWeightFields"));
			for (int i = 0; i < 4; i++) {
				a.rules[i] = strings(json.getJSONArray("rules").getJSONArray(i));
			}
			a.tolerance = json.getDouble("tolerance");
			a.edgeFilter = json.getString("edgeFilter");
			a.network = Network.fromJson(json.getJSONObject("network"));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static int[] ints(JSONArray array) throws JSONException {
		int[] values = new int[array.length()];
		for (int i = 0; i < values.length; i++) {
			values[i] = array.getInt(i);
		}
		return values;
	}

	/**
	 * Fields: 1 edge ID, 2 node ID, 3 from-node, 4 to-node, 6 turn node, 7 turn from-edge, 8 turn
	 * to-edge, 9 node name, 10 edge name, 11 rule, 12 edge filter; counts: weights, barrier nodes,
	 * barrier edges, turn weight fields, then the four kinds of rule values.
	 */
	@Implementation
	protected static void jni_GetAnalystFromUGC(long handle, String[] fields, int[] counts, double[] tolerance) {
		Analyst a = analyst(handle);
		String[] f = a.fields;
		String[] names = { "", f[1], f[0], f[2], f[3], "", f[4], f[5], f[6], f[7], f[8], f[9], a.edgeFilter };
		System.arraycopy(names, 0, fields, 0, names.length);
		Object[] lists = { a.names, a.barrierNodes, a.barrierEdges, a.turnWeightFields, a.rules[0], a.rules[1],
				a.rules[2], a.rules[3] };
		for (int i = 0; i < lists.length; i++) {
			counts[i] = lists[i] == null ? 0 : java.lang.reflect.Array.getLength(lists[i]);
		}
		tolerance[0] = a.tolerance;
	}

	@Implementation
	protected static void jni_GetWeightInfo(long handle, String[] names, String[] ftWeightFields, String[] tfWeightFields) {
		Analyst a = analyst(handle);
		System.arraycopy(a.names, 0, names, 0, names.length);
		System.arraycopy(a.ftFields, 0, ftWeightFields, 0, ftWeightFields.length);
		System.arraycopy(a.tfFields, 0, tfWeightFields, 0, tfWeightFields.length);
	}

	@Implementation
	protected static void jni_GetBarrierNodeID(long handle, int[] barrierNodes) {
		System.arraycopy(analyst(handle).barrierNodes, 0, barrierNodes, 0, barrierNodes.length);
	}

	@Implementation
	protected static void jni_GetBarrierEdgeID(long handle, int[] barrierEdges) {
		System.arraycopy(analyst(handle).barrierEdges, 0, barrierEdges, 0, barrierEdges.length);
	}

	@Implementation
	protected static void jni_GetTurnWeightField(long handle, String[] turnWeightFields) {
		System.arraycopy(analyst(handle).turnWeightFields, 0, turnWeightFields, 0, turnWeightFields.length);
	}

	@Implementation
	protected static void jni_GetRuleInfo(long handle, String[] ftSingleWayRules, String[] tfSingleWayRules,
			String[] prohibitedWayRules, String[] twoWayRules) {
		String[][] rules = analyst(handle).rules, out = { ftSingleWayRules, tfSingleWayRules, prohibitedWayRules, twoWayRules };
		for (int i = 0; i < 4; i++) {
			if (rules[i] != null) {
				System.arraycopy(rules[i], 0, out[i], 0, out[i].length);
			}
		}
	}
}
