package com.torrerio.analyst.networkanalyst3d;

/**
 * Native bindings for the engine-side 3D facility analyst. The last boolean of the analyses says
 * whether the ID is a node (true) or an edge (false); the int selects up (0) or down (1).
 */
class FacilityAnalyst3DNative {
	/**
	 * jni_Delete releases the handle this returns.
	 */
	public static native long jni_New();

	public static native void jni_Delete(long handle);

	/**
	 * Unlike the 2D binding, the direction field is passed on its own rather than in fields.
	 */
	public static native void jni_SetAnalystSettingToUGC(long handle, long networkHandle, String[] fields,
			String directionField, String[] weightNames, String[] ftWeightFields, String[] tfWeightFields,
			int[] barrierNodes, int[] barrierEdges, double tolerance);

	public static native boolean jni_LoadModel(long handle);

	/**
	 * Returns [node pair count, edge pair count, node ID/error pairs..., edge ID/error pairs...].
	 */
	public static native int[] jni_Check(long handle);

	public static native double jni_GetCost(long handle);

	/**
	 * Returns the node IDs in row 0 and the edge IDs in row 1.
	 */
	public static native int[][] jni_FindSource(long handle, int id, String weightName, boolean isUncertainDirectionValid,
			int direction, int[] barrierEdges, int[] barrierNodes, boolean isNode);

	/**
	 * Same arguments and row layout as jni_FindSource.
	 */
	public static native int[][] jni_TraceUp(long handle, int id, String weightName, boolean isUncertainDirectionValid,
			int direction, int[] barrierEdges, int[] barrierNodes, boolean isNode);

	/**
	 * Returns [node count, edge count, node IDs..., edge IDs...].
	 */
	public static native int[] jni_FindCriticalFacilities(long handle, int id, int[] sourceNodeIDs, int[] barrierEdges,
			int[] barrierNodes, boolean isUncertainDirectionValid, boolean isNode, int direction);
}
