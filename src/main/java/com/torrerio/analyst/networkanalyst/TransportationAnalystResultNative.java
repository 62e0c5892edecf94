/*
 * Declares the native calls that TransportationAnalystResult uses to read a result through its
 * handle. Most data is read in two steps: a count call tells the Java side how large an array to
 * allocate, and a fill call writes into that array. jni_GetStopWeights instead returns its whole
 * array.
 */
package com.torrerio.analyst.networkanalyst;

class TransportationAnalystResultNative {
    public native static void jni_Delete(long handle);
    public native static int jni_GetRouteCount(long handle);
    public native static void jni_GetRouteHandles(long handle,long[] routes);
    public native static int jni_GetPathGuideCount(long handle);
    public native static void jni_GetPathGuideHandles(long handle,long[] pathGuideHandles);
    public native static int jni_GetWeightCount(long handle);
    public native static void jni_GetWeights(long handle,double[] weights);
    public native static int jni_GetNodeCount(long handle);
    /**
     * The Java side sizes counts from jni_GetNodeCount before this call, and the lengths written
     * here size the inner arrays passed to jni_GetNodes.
     */
    public native static void jni_GetNodeCounts(long handle,int[] counts);
    public native static void jni_GetNodes(long handle,int[][] nodes);
    public native static int jni_GetEdgeCount(long handle);
    public native static void jni_GetEdgeCounts(long handle,int[] counts);
    public native static void jni_GetEdges(long handle,int[][] edges);
    public native static int jni_GetStopCount(long handle);
    public native static void jni_GetStopCounts(long handle,int[] counts);
    public native static void jni_GetStops(long handle,int[][] stops);
    public native static double[][] jni_GetStopWeights(long handle);
}
