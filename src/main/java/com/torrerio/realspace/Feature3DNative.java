/*
 * Declares the static native calls that back a single 3D feature object, addressed by a handle.
 * There is no Java state; every method except jni_New takes that handle first. Calls cover
 * lifetime (create, delete, clone), name, ID, description, geometry, camera, visibility and KML
 * import and export.
 */
package com.torrerio.realspace;

class Feature3DNative {

	public static native int jni_New();

	public static native void jni_Delete(long objHandle);

	public static native long jni_Clone(long objHandle);

	public static native String jni_GetName(long objHandle);

	public static native void jni_SetName(long objHandle, String name);

	public static native int jni_GetID(long objHandle);

	/**
	 * Sets the geometry from one geometry handle; the overload below takes one more handle before
	 * the geometry handle.
	 */
	public static native void jni_SetGeometry3D1(long objHandle, long geom3DHandle);

	public static native void jni_SetGeometry3D2(long objHandle, long objHandle1, long geom3DHandle);

	public static native long jni_GetGeometry3D(long objHandle);

	public static native void jni_SetCamera(long objHandle, long cameraHandle);

	public static native void jni_SetCameraValue(long objHandle, double x, double y, double z, int altitudeMode, double titlt, double heading);

	/**
	 * Takes a caller-supplied double array as well as returning a long handle, so the caller must
	 * allocate the array before the call.
	 */
	public static native long jni_GetCamera(long objHandle, double[] dValues);

	public static native boolean jni_GetIsVisible(long objHandle);

	public static native void jni_SetIsVisible(long objHandle, boolean isVisible);

	public static native double jni_GetVisibleDistance(long objHandle);

	public static native void jni_UpdateData(long objHandle);

	public static native void jni_SetVisibleDistance(long objHandle, double disctance);

	public static native void jni_SetDescription(long objHandle, String description);

	public static native String jni_GetDescription(long objHandle);

	/**
	 * Asks the native side whether the given name is usable for this feature.
	 */
	public static native boolean jni_IsAvailableName(long objHandle, String name);

	// /////////////////////////////////KML//////////////////////////////////
	public static native String jni_ToKML(long objHandle);

	/**
	 * Import from a KML string or file reports success as a boolean, while export to a file
	 * returns nothing.
	 */
	public static native boolean jni_FromKML(long objHandle, String kml);

	public static native boolean jni_FromKMLFile(long objHandle, String filePath);

	public static native void jni_ToKMLFile(long objHandle, String filePath);

}
