/*
 * Native entry points behind TransportationAnalystParameter3D: jni_New creates the native
 * parameter object whose handle every other call takes, and jni_Delete frees it. The setters run
 * as one batch each time the Java object's handle is requested.
 */
package com.torrerio.analyst.networkanalyst3d;

class TransportationAnalystParameter3DNative {
	public static native long jni_New();

	public static native void jni_Delete(long handle);

	public static native void jni_Reset(long handle);

	public static native void jni_SetIsNodesReturn(long handle, boolean value);

	public static native void jni_SetIsEdgesReturn(long handle, boolean value);

	public static native void jni_SetIsPathGuidesReturn(long handle, boolean value);

	public static native void jni_SetIsStopsReturn(long handle, boolean value);

	public static native void jni_SetIsRoutesReturn(long handle, boolean value);

	public static native void jni_SetNodes(long handle, int[] iNodeIDs);

	/**
	 * Coordinates arrive as three parallel arrays with one element per point, filled from a
	 * Point3Ds in the same index order.
	 */
	public static native void jni_SetPoints(long handle, double[] px, double[] py, double[] pz);

	public static native void jni_SetWeightName(long handle, String strWeightName);

	public static native void jni_SetBarrierNodes(long handle, int[] iBarrierNodes);

	public static native void jni_SetBarrierEdges(long handle, int[] iBarrierEdges);

	public static native void jni_SetBarrierPoints(long handle, double[] px, double[] py, double[] pz);

	public static native void jni_SetTurnWeightField(long handle, String turnWeightField);
}
