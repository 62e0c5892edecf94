package engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import engine.ShadowTransportationAnalystParameterNative.Parameter;
import engine.ShadowTransportationAnalystResultNative.Result;

/**
 * Engine stand-in for the transportation analyst: load reads the network dataset into a Network,
 * and the path, closest facility and service area analyses search it. Stops given as
 * points go to their nearest node; there is no turn model.
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.TransportationAnalystNative", isInAndroidSdk = false)
public class ShadowTransportationAnalystNative {
	static class Analyst {
		long dataset;
		String[] fields, names, ftFields, tfFields;
		int[] barrierNodes, barrierEdges;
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
	}

	/** Fields: 0 node ID, 1 edge ID, 2 from-node, 3 to-node. */
	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		Analyst a = analyst(handle);
		a.network = Network.read(a.dataset, a.fields[0], a.fields[1], a.fields[2], a.fields[3], null, a.names,
				a.ftFields, a.tfFields);
		return a.network != null;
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
		Network.Route route = a.network.route(stops, p.weightName, hasLeastEdgeCount, barrierNodes(a, p),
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
	 * One row per center: the nodes within its weight and the edges that reach them. Mutually
	 * exclusive centers keep only the nodes that no other center reaches at less cost.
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
			r.rows.add(row);
			r.stops.add(new int[] { i });
		}
		return Handles.put(r);
	}
}
