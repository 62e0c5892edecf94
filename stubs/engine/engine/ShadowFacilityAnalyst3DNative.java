package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import engine.ShadowFacilityAnalystNative.Analyst;

/**
 * Engine stand-in for the 3D facility analyst: the facility analyses of ShadowFacilityAnalystNative
 * on the network read from a 3D network dataset (its x and y).
 */
@Implements(className = "com.torrerio.analyst.networkanalyst3d.FacilityAnalyst3DNative", isInAndroidSdk = false)
public class ShadowFacilityAnalyst3DNative {
	@Implementation
	protected static long jni_New() {
		return Handles.put(new Analyst());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_SetAnalystSettingToUGC(long handle, long networkHandle, String[] fields,
			String directionField, String[] weightNames, String[] ftWeightFields, String[] tfWeightFields,
			int[] barrierNodes, int[] barrierEdges, double tolerance) {
		ShadowFacilityAnalystNative.set(handle, networkHandle, fields, directionField, weightNames, ftWeightFields,
				tfWeightFields);
	}

	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		return ShadowFacilityAnalystNative.jni_LoadModel(handle);
	}

	@Implementation
	protected static double jni_GetCost(long handle) {
		return ((Analyst) Handles.get(handle)).cost;
	}

	/** [node ints, edge ints, node ID/error pairs..., edge ID/error pairs...]. */
	@Implementation
	protected static int[] jni_Check(long handle) {
		Network n = ((Analyst) Handles.get(handle)).network;
		List<Integer> ids = new ArrayList<Integer>();
		ids.add(n.nodeErrors.size() * 2);
		ids.add(n.edgeErrors.size() * 2);
		for (List<int[]> errors : List.of(n.nodeErrors, n.edgeErrors)) {
			for (int[] error : errors) {
				ids.add(error[0]);
				ids.add(error[1]);
			}
		}
		return Network.ints(ids);
	}

	@Implementation
	protected static int[][] jni_FindSource(long handle, int id, String weightName, boolean isUncertainDirectionValid,
			int direction, int[] barrierEdges, int[] barrierNodes, boolean isNode) {
		return ShadowFacilityAnalystNative.ends(Handles.get(handle), id, isNode, weightName,
				direction == 0 ? Network.UP : Network.DOWN, barrierEdges, barrierNodes, false, true);
	}

	@Implementation
	protected static int[][] jni_TraceUp(long handle, int id, String weightName, boolean isUncertainDirectionValid,
			int direction, int[] barrierEdges, int[] barrierNodes, boolean isNode) {
		return ShadowFacilityAnalystNative.trace(Handles.get(handle), id, isNode, weightName,
				direction == 0 ? Network.UP : Network.DOWN, barrierEdges, barrierNodes);
	}

	/**
	 * The nodes and edges (other than the start and the sources) without which none of the sources
	 * is reached from the start, going up (0) or down (1).
	 */
	@Implementation
	protected static int[] jni_FindCriticalFacilities(long handle, int id, int[] sourceNodeIDs, int[] barrierEdges,
			int[] barrierNodes, boolean isUncertainDirectionValid, boolean isNode, int direction) {
		Analyst a = Handles.get(handle);
		int mode = direction == 0 ? Network.UP : Network.DOWN;
		int[][] traced = ShadowFacilityAnalystNative.trace(a, id, isNode, null, mode, barrierEdges, barrierNodes);
		Set<Integer> sources = Network.set(sourceNodeIDs);
		List<Integer> nodes = new ArrayList<Integer>(), edges = new ArrayList<Integer>();
		if (reaches(a, id, isNode, mode, sources, Network.set(barrierNodes), Network.set(barrierEdges))) {
			for (int node : traced[0]) {
				Set<Integer> without = Network.set(barrierNodes);
				without.add(node);
				if (!sources.contains(node) && !ShadowFacilityAnalystNative.starts(a.network, id, isNode, mode).contains(node)
						&& !reaches(a, id, isNode, mode, sources, without, Network.set(barrierEdges))) {
					nodes.add(node);
				}
			}
			for (int edge : traced[1]) {
				Set<Integer> without = Network.set(barrierEdges);
				without.add(edge);
				if ((isNode || edge != id) && !reaches(a, id, isNode, mode, sources, Network.set(barrierNodes), without)) {
					edges.add(edge);
				}
			}
		}
		List<Integer> result = new ArrayList<Integer>(List.of(nodes.size(), edges.size()));
		result.addAll(nodes);
		result.addAll(edges);
		return Network.ints(result);
	}

	private static boolean reaches(Analyst a, int id, boolean isNode, int mode, Set<Integer> sources,
			Set<Integer> barrierNodes, Set<Integer> barrierEdges) {
		Set<Integer> reached = new java.util.HashSet<Integer>(a.network.search(
				ShadowFacilityAnalystNative.starts(a.network, id, isNode, mode), null, mode, false, Double.MAX_VALUE,
				barrierNodes, barrierEdges).cost.keySet());
		reached.retainAll(sources);
		return !reached.isEmpty();
	}
}
