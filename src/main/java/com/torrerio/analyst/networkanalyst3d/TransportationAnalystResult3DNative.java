/*
 * Native entry points behind TransportationAnalystResult3D, each keyed by the result handle. For
 * row data, a count call comes first, then a counts call fills one length per row, then a fill
 * call writes into Java arrays already sized from those lengths. jni_GetStopWeights instead
 * returns its own array.
 */
package com.torrerio.analyst.networkanalyst3d;

class TransportationAnalystResult3DNative {
	public static native void jni_Delete(long handle);

	public static native int jni_GetRouteCount(long handle);

	public static native void jni_GetRouteHandles(long handle, long[] routeHandles);

	public static native int jni_GetNodeCount(long handle);

	public static native void jni_GetNodeCounts(long handle, int[] rowSize);

	public static native void jni_GetNodes(long handle, int[][] nodes);

	public static native int jni_GetEdgeCount(long handle);

	public static native void jni_GetEdgeCounts(long handle, int[] rowSize);

	public static native void jni_GetEdges(long handle, int[][] edges);

	public static native int jni_GetStopCount(long handle);

	public static native void jni_GetStopCounts(long handle, int[] rowSize);

	public static native void jni_GetStops(long handle, int[][] stops);

	public static native int jni_GetWeightCount(long handle);

	public static native void jni_GetWeights(long handle, double[] weightsDouble);

	public static native double[][] jni_GetStopWeights(long handle);
}
