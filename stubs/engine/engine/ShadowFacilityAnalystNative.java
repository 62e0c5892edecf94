package engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the facility analyst: load reads the network dataset into a Network whose
 * edges flow as the direction field says (0 from-node to to-node, 1 back, 2 none, 3 both ways;
 * without the field, from-node to to-node), and the analyses follow or go against that flow.
 * Uncertain (both-way) edges are always crossed. The 3D analyst shares these analyses.
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.FacilityAnalystNative", isInAndroidSdk = false)
public class ShadowFacilityAnalystNative {
	static class Analyst {
		long dataset;
		String[] fields, names, ftFields, tfFields;
		String directionField;
		Network network;
		double cost;
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Analyst());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	/** Fields: node ID, edge ID, from-node, to-node, direction. */
	@Implementation
	protected static void jni_SetAnalystSettingToUGC(long handle, long networkHandle, String[] fields,
			String[] weightNames, String[] ftWeightFields, String[] tfWeightFields, int[] barrierNodes,
			int[] barrierEdges, double tolerance) {
		set(handle, networkHandle, fields, fields[4], weightNames, ftWeightFields, tfWeightFields);
	}

	static void set(long handle, long networkHandle, String[] fields, String directionField, String[] names,
			String[] ftFields, String[] tfFields) {
		Analyst a = Handles.get(handle);
		a.dataset = networkHandle;
		a.fields = fields;
		a.directionField = directionField;
		a.names = names;
		a.ftFields = ftFields;
		a.tfFields = tfFields;
	}

	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		Analyst a = Handles.get(handle);
		a.network = Network.read(a.dataset, a.fields[0], a.fields[1], a.fields[2], a.fields[3], a.directionField,
				a.names, a.ftFields, a.tfFields);
		return a.network != null;
	}

	@Implementation
	protected static double jni_GetCost(long handle) {
		return ((Analyst) Handles.get(handle)).cost;
	}

	private static int mode(int direction) {
		return direction == 0 ? Network.UP : Network.DOWN;
	}

	/** Where an analysis from a node or an edge starts: an edge's end from which mode goes on. */
	static List<Integer> starts(Network n, int id, boolean isNode, int mode) {
		List<Integer> starts = new ArrayList<Integer>();
		Network.Edge e = n.edges.get(id);
		if (isNode) {
			starts.add(id);
		} else if (e != null) {
			for (int end : new int[] { e.from, e.to }) {
				if (n.cost(e, e.other(end), mode, null) >= 0) {
					starts.add(end);
				}
			}
		}
		return starts;
	}

	/** {nodes, edges}, and the cost of the edges as the analyst's cost. */
	static int[][] result(Analyst a, Collection<Integer> nodes, Collection<Integer> edges, String weight, int mode) {
		a.cost = 0;
		for (int id : edges) {
			Network.Edge e = a.network.edges.get(id);
			a.cost += Math.max(0, Math.max(a.network.cost(e, e.from, mode, weight), a.network.cost(e, e.to, mode, weight)));
		}
		return new int[][] { Network.ints(nodes), Network.ints(edges) };
	}

	/** The nodes and edges that mode reaches from the start, with the start edge first. */
	static int[][] trace(Analyst a, int id, boolean isNode, String weight, int mode, int[] barrierEdges,
			int[] barrierNodes) {
		Network n = a.network;
		Set<Integer> noEdges = Network.set(barrierEdges);
		Network.Tree tree = n.search(starts(n, id, isNode, mode), weight, mode, false, Double.MAX_VALUE,
				Network.set(barrierNodes), noEdges);
		Set<Integer> edges = new LinkedHashSet<Integer>();
		if (!isNode && n.edges.containsKey(id)) {
			edges.add(id);
		}
		for (int node : tree.cost.keySet()) {
			for (Network.Edge e : n.incident(node)) {
				if (tree.cost.containsKey(e.other(node)) && n.cost(e, node, mode, weight) >= 0 && !noEdges.contains(e.id)) {
					edges.add(e.id);
				}
			}
		}
		return result(a, tree.cost.keySet(), edges, weight, mode);
	}

	/**
	 * The ends that mode reaches from the start and can't leave: with all, the least-cost paths to
	 * every one of them; else the path to the nearest.
	 */
	static int[][] ends(Analyst a, int id, boolean isNode, String weight, int mode, int[] barrierEdges,
			int[] barrierNodes, boolean leastEdges, boolean all) {
		Network n = a.network;
		Set<Integer> noNodes = Network.set(barrierNodes), noEdges = Network.set(barrierEdges);
		Network.Tree tree = n.search(starts(n, id, isNode, mode), weight, mode, leastEdges, Double.MAX_VALUE, noNodes,
				noEdges);
		Set<Integer> nodes = new LinkedHashSet<Integer>(), edges = new LinkedHashSet<Integer>();
		for (int node : tree.cost.keySet()) {
			boolean end = tree.via.containsKey(node);
			for (Network.Edge e : n.incident(node)) {
				end &= e == tree.via.get(node) || n.cost(e, node, mode, weight) < 0 || noEdges.contains(e.id)
						|| noNodes.contains(e.other(node));
			}
			if (end) {
				List<Network.Edge> path = Network.path(tree, node);
				int at = node;
				for (int k = path.size() - 1; k >= 0; k--) {
					edges.add(path.get(k).id);
					nodes.add(at);
					at = path.get(k).other(at);
				}
				nodes.add(at);
				if (!all) {
					break;
				}
			}
		}
		if (!isNode && !edges.isEmpty()) {
			edges.add(id);
		}
		return result(a, nodes, edges, weight, mode);
	}

	/** The least-cost path along the flow between two nodes, or between two edges (both included). */
	static int[][] path(Analyst a, int start, int end, boolean isNode, String weight, int[] barrierEdges,
			int[] barrierNodes, boolean leastEdges) {
		Network n = a.network;
		Network.Tree tree = n.search(starts(n, start, isNode, Network.DOWN), weight, Network.DOWN, leastEdges,
				Double.MAX_VALUE, Network.set(barrierNodes), Network.set(barrierEdges));
		int target = 0;
		for (int node : starts(n, end, isNode, Network.UP)) {
			if (tree.cost.containsKey(node) && (target == 0 || tree.cost.get(node) < tree.cost.get(target))) {
				target = node;
			}
		}
		List<Integer> nodes = new ArrayList<Integer>(), edges = new ArrayList<Integer>();
		if (target != 0) {
			int at = target;
			nodes.add(at);
			for (Network.Edge e : Network.path(tree, target)) {
				edges.add(e.id);
			}
			for (int k = edges.size() - 1; k >= 0; k--) {
				at = n.edges.get(edges.get(k)).other(at);
				nodes.add(0, at);
			}
			if (!isNode) {
				edges.add(0, start);
				edges.add(end);
			}
		}
		return result(a, nodes, edges, weight, Network.DOWN);
	}

	/** The edges that lie on a loop of the flow, in the part of the network linked to the starts (null: all). */
	static int[] loops(Analyst a, Collection<Integer> starts, int[] barrierEdges, int[] barrierNodes) {
		Network n = a.network;
		Set<Integer> noNodes = Network.set(barrierNodes), noEdges = Network.set(barrierEdges);
		Set<Integer> linked = starts == null ? n.nodes.keySet()
				: n.search(starts, null, Network.ANY, false, Double.MAX_VALUE, noNodes, noEdges).cost.keySet();
		List<Integer> loops = new ArrayList<Integer>();
		for (Network.Edge e : n.edges.values()) {
			if (noEdges.contains(e.id) || !linked.contains(e.from)) {
				continue;
			}
			Set<Integer> without = Network.set(barrierEdges);
			without.add(e.id);
			for (int at : new int[] { e.from, e.to }) {
				if (n.cost(e, at, Network.DOWN, null) >= 0 && !loops.contains(e.id) && n.search(Collections.singleton(e.other(at)),
						null, Network.DOWN, false, Double.MAX_VALUE, noNodes, without).cost.containsKey(at)) {
					loops.add(e.id);
				}
			}
		}
		return Network.ints(loops);
	}

	/** The end nodes of the edges. */
	static List<Integer> ends(Network n, int[] edgeIDs) {
		List<Integer> nodes = new ArrayList<Integer>();
		for (int id : edgeIDs) {
			nodes.addAll(starts(n, id, false, Network.ANY));
		}
		return nodes;
	}

	/** The edges linked to the starts (or all the others), crossing no barrier. */
	static int[] connected(Analyst a, Collection<Integer> starts, boolean isConnected, int[] barrierEdges,
			int[] barrierNodes) {
		Network n = a.network;
		Set<Integer> noEdges = Network.set(barrierEdges);
		Set<Integer> reached = n.search(starts, null, Network.ANY, false, Double.MAX_VALUE, Network.set(barrierNodes),
				noEdges).cost.keySet();
		List<Integer> edges = new ArrayList<Integer>();
		for (Network.Edge e : n.edges.values()) {
			boolean linked = !noEdges.contains(e.id) && (reached.contains(e.from) || reached.contains(e.to));
			if (linked == isConnected) {
				edges.add(e.id);
			}
		}
		return Network.ints(edges);
	}

	/** The edges that the traces from every one of the IDs share: up (type 0) or down (type 1). */
	static int[] common(Analyst a, int[] ids, boolean isNode, String weight, int type, int[] barrierEdges,
			int[] barrierNodes) {
		Set<Integer> shared = null;
		for (int id : ids) {
			Set<Integer> edges = Network.set(trace(a, id, isNode, weight, type == 0 ? Network.UP : Network.DOWN,
					barrierEdges, barrierNodes)[1]);
			if (shared == null) {
				shared = edges;
			} else {
				shared.retainAll(edges);
			}
		}
		return shared == null ? new int[0] : Network.ints(new java.util.TreeSet<Integer>(shared));
	}

	@Implementation
	protected static int[] jni_FindLoopsFromNodes(long handle, int[] nodeIDs, int[] barrierEdges, int[] barrierNodes) {
		return loops(Handles.get(handle), Network.set(nodeIDs), barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_FindLoopsFromEdges(long handle, int[] edgeIDs, int[] barrierEdges, int[] barrierNodes) {
		Analyst a = Handles.get(handle);
		return loops(a, ends(a.network, edgeIDs), barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_CheckLoops(long handle, int[] barrierEdges, int[] barrierNodes) {
		return loops(Handles.get(handle), null, barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_FindConnectedEdgesFromNodes(long handle, int[] nodeIDs, boolean isConnected,
			int[] barrierEdges, int[] barrierNodes) {
		return connected(Handles.get(handle), Network.set(nodeIDs), isConnected, barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_FindConnectedEdgesFromEdges(long handle, int[] edgeIDs, boolean isConnected,
			int[] barrierEdges, int[] barrierNodes) {
		Analyst a = Handles.get(handle);
		return connected(a, ends(a.network, edgeIDs), isConnected, barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_FindCommonAncestorsFromNodes(long handle, int[] nodeIDs, String weightName,
			boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes) {
		return common(Handles.get(handle), nodeIDs, true, weightName, type, barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[] jni_FindCommonAncestorsFromEdges(long handle, int[] edgeIDs, String weightName,
			boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes) {
		return common(Handles.get(handle), edgeIDs, false, weightName, type, barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[][] jni_FindSourceFromNode(long handle, int nodeID, String weightName,
			boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes) {
		return ends(Handles.get(handle), nodeID, true, weightName, mode(type), barrierEdges, barrierNodes, false, true);
	}

	@Implementation
	protected static int[][] jni_FindSourceFromEdge(long handle, int edgeID, String weightName,
			boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes) {
		return ends(Handles.get(handle), edgeID, false, weightName, mode(type), barrierEdges, barrierNodes, false, true);
	}

	@Implementation
	protected static int[][] jni_TraceUpFromNode(long handle, int nodeID, String weightName,
			boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes) {
		return trace(Handles.get(handle), nodeID, true, weightName, mode(direction), barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[][] jni_TraceUpFromEdge(long handle, int edgeID, String weightName,
			boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes) {
		return trace(Handles.get(handle), edgeID, false, weightName, mode(direction), barrierEdges, barrierNodes);
	}

	@Implementation
	protected static int[][] jni_FindPathFromNodes(long handle, int startNodeID, int endNodeID, String weightName,
			boolean isUncertainDirectionValid, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount) {
		return path(Handles.get(handle), startNodeID, endNodeID, true, weightName, barrierEdges, barrierNodes,
				hasLeastEdgeCount);
	}

	@Implementation
	protected static int[][] jni_FindPathFromEdges(long handle, int startEdgeID, int endEdgeID, String weightName,
			boolean isUncertainDirectionValid, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount) {
		return path(Handles.get(handle), startEdgeID, endEdgeID, false, weightName, barrierEdges, barrierNodes,
				hasLeastEdgeCount);
	}

	@Implementation
	protected static int[][] jni_FindPathUpFromNode(long handle, int nodeID, String weightName,
			boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes,
			boolean hasLeastEdgeCount) {
		return ends(Handles.get(handle), nodeID, true, weightName, mode(direction), barrierEdges, barrierNodes,
				hasLeastEdgeCount, false);
	}

	@Implementation
	protected static int[][] jni_FindPathUpFromEdge(long handle, int edgeID, String weightName,
			boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes,
			boolean hasLeastEdgeCount) {
		return ends(Handles.get(handle), edgeID, false, weightName, mode(direction), barrierEdges, barrierNodes,
				hasLeastEdgeCount, false);
	}
}
