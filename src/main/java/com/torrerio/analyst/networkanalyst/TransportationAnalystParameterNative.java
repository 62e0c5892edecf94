/*
 * Declares the native entry points behind TransportationAnalystParameter: one each to create,
 * delete and reset an engine object, plus one setter per setting. Every setter takes as its first
 * argument the handle returned by jni_New, and coordinates cross the boundary as parallel x and y
 * arrays.
 */
package com.torrerio.analyst.networkanalyst;

class TransportationAnalystParameterNative {
    public native static void jni_SetNodes(long handle, int[] nodes);
    public native static void jni_SetPoints(long handle, double[] xs, double[] ys);
    public native static void jni_SetWeightName(long handle,String name);
    public native static void jni_SetBarrierNodes(long handle,int[] barrierNodes);
    public native static void jni_SetBarrierEdges(long handle,int[] barrierEdges);
    public native static void jni_SetBarrierPoints(long handle,double[] xs, double[] ys);
    public native static void jni_SetTurnWeightField(long handle,String turnWeightField);
    
    public native static void jni_SetIsRoutesReturn(long handle, boolean isReturn);
    public native static void jni_SetIsNodesReturn(long handle, boolean isReturn);
    public native static void jni_SetIsEdgesReturn(long handle, boolean isReturn);
    public native static void jni_SetIsPathGuidesReturn(long handle, boolean isReturn);
    public native static void jni_SetIsStopsReturn(long handle, boolean isReturn);
    
    /**
     * Returns the handle that every other method here takes. The parameter class treats 0 as
     * meaning there is no object.
     */
    public native static long jni_New();
    public native static void jni_Delete(long handle);	
    public native static void jni_Reset(long handle);
}
