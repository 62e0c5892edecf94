/*
 * Static native entry points of the engine's facility analyst. Every call but jni_New takes as its
 * first argument the handle that jni_New returned, and jni_Delete is given that same handle.
 * Settings go in through jni_SetAnalystSettingToUGC, and the model is loaded through
 * jni_LoadModel. Most analyses come in pairs, one taking node IDs and one taking edge IDs, with
 * the same remaining arguments.
 */
package com.torrerio.analyst.networkanalyst;

/**
 * Native bindings for the engine-side facility analyst. The analyses that return int[][] give the
 * node IDs in row 0 and the edge IDs in row 1; jni_GetCost then reads the cost of that analysis.
 */
class FacilityAnalystNative {
	public native static long jni_New();
	public native static void jni_Delete(long handle);
	/**
	 * weightNames, ftWeightFields and tfWeightFields run in parallel, one index per weight, giving
	 * its name, its from-to field and its to-from field. fields carries the ID field names.
	 */
	public native static void jni_SetAnalystSettingToUGC(long handle, long networkHandle, String[] fields,
			String[] weightNames, String[] ftWeightFields, String[] tfWeightFields, int[] barrierNodes,
			int[] barrierEdges, double tolerance);
	public native static boolean jni_LoadModel(long handle);
	public native static double jni_GetCost(long handle);

	public native static int[] jni_FindLoopsFromNodes(long handle, int[] nodeIDs, int[] barrierEdges, int[] barrierNodes);
	public native static int[] jni_FindLoopsFromEdges(long handle, int[] edgeIDs, int[] barrierEdges, int[] barrierNodes);
	public native static int[] jni_CheckLoops(long handle, int[] barrierEdges, int[] barrierNodes);
	/**
	 * The node form and the edge form share isConnected and the barrier arrays; only the kind of
	 * input ID differs.
	 */
	public native static int[] jni_FindConnectedEdgesFromNodes(long handle, int[] nodeIDs, boolean isConnected, int[] barrierEdges, int[] barrierNodes);
	public native static int[] jni_FindConnectedEdgesFromEdges(long handle, int[] edgeIDs, boolean isConnected, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Type 0 finds the common ancestors, type 1 the common catchments.
	 */
	public native static int[] jni_FindCommonAncestorsFromNodes(long handle, int[] nodeIDs, String weightName, boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Same as the node form above, but it takes edge IDs; type keeps its meaning, 0 for ancestors
	 * and 1 for catchments.
	 */
	public native static int[] jni_FindCommonAncestorsFromEdges(long handle, int[] edgeIDs, String weightName, boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Type 0 finds the sources, type 1 the sinks.
	 */
	public native static int[][] jni_FindSourceFromNode(long handle, int nodeID, String weightName, boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Edge form of jni_FindSourceFromNode; a single edge ID replaces the node, and type 0/1 still
	 * picks sources or sinks.
	 */
	public native static int[][] jni_FindSourceFromEdge(long handle, int edgeID, String weightName, boolean isUncertainDirectionValid, int type, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Direction 0 traces upstream, 1 downstream.
	 */
	public native static int[][] jni_TraceUpFromNode(long handle, int nodeID, String weightName, boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Edge form of jni_TraceUpFromNode, with the same direction codes.
	 */
	public native static int[][] jni_TraceUpFromEdge(long handle, int edgeID, String weightName, boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes);
	/**
	 * Start and end are both nodes here and both edges in the form below; hasLeastEdgeCount is
	 * passed straight through to the engine.
	 */
	public native static int[][] jni_FindPathFromNodes(long handle, int startNodeID, int endNodeID, String weightName, boolean isUncertainDirectionValid, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount);
	public native static int[][] jni_FindPathFromEdges(long handle, int startEdgeID, int endEdgeID, String weightName, boolean isUncertainDirectionValid, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount);
	/**
	 * Single-ID path forms, which take a direction instead of an end point and return node and
	 * edge rows.
	 */
	public native static int[][] jni_FindPathUpFromNode(long handle, int nodeID, String weightName, boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount);
	public native static int[][] jni_FindPathUpFromEdge(long handle, int edgeID, String weightName, boolean isUncertainDirectionValid, int direction, int[] barrierEdges, int[] barrierNodes, boolean hasLeastEdgeCount);
}
