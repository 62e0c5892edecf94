/*
 * Declares the static native calls for a collection of 3D features, addressed by a handle, with no
 * Java-side state. All methods except jni_New take the collection handle first. Besides name,
 * description, camera and visibility, the calls add, insert, remove, reorder, count and clear
 * members, which may be single features or nested collections, and read or write KML.
 */
package com.torrerio.realspace;

class Feature3DsNative {

	public static native long jni_New();

	public static native void jni_Delete(long objHandle);

	public static native void jni_SetName(long objHandle, String name);

	public static native String jni_GetName(long objHandle);

	public static native void jni_SetDescription(long objHandle, String description);

	public static native String jni_GetDescription(long objHandle);

	public static native void jni_SetCamera(long objHandle, long cameraHandle);

	public static native void jni_SetCameraValue(long objHandle, double x, double y, double z, int altitudeMode, double titlt, double heading);

	/**
	 * The double array is passed in by the caller alongside the returned handle, as in the
	 * single-feature version.
	 */
	public static native long jni_GetCamera(long objHandle, double[] dValues);

	public static native void jni_SetVisible(long objHandle, boolean isVisible);

	public static native boolean jni_GetVisible(long objHandle);

	public static native int jni_GetType(long objHandle);

	/**
	 * Adding a feature or a sub-collection returns a long, unlike the remove calls, which return
	 * nothing.
	 */
	public static native long jni_AddFeature3D(long objHandle, long feature3DHandle);

	public static native long jni_AddFeature3Ds(long objHandle, long feature3DsHandle);

	public static native void jni_RemoveFeature3D(long objHandle, long feature3DHandle);

	public static native void jni_RemoveFeature3Ds(long objHandle, long feature3DsHandle);

	/**
	 * Takes an array of handles, which the caller allocates and passes in.
	 */
	public static native void jni_Fill(long objHandle, long[] handles);

	/**
	 * Swaps the members at the two given positions.
	 */
	public static native void jni_Swap(long objHandle, int index, int index1);

	public static native void jni_Clear(long objHandle);

	public static native int jni_GetCount(long objHandle);

	/**
	 * Both insert calls have the same parameters, a member handle and a position, and both return
	 * a long.
	 */
	public static native long jni_insert(long objHandle, long feature3DHandle, int index);

	public static native long jni_insert1(long objHandle, long feature3DHandle, int index);

	
	// /////////////////////////////////KML//////////////////////////////////
	public static native String jni_ToKML(long objHandle);

	public static native boolean jni_FromKML(long objHandle, String kml);

	public static native boolean jni_FromKMLFile(long objHandle, String filePath);

	public static native void jni_ToKMLFile(long objHandle, String filePath);

}
