package com.torrerio.data;

/**
 * Static JNI bindings for a native point geometry; the handle from jni_New must be released with
 * GeometryNative.jni_Delete.
 */
class GeoPointNative {
	/**
	 * Returns a point whose coordinates are then set with jni_SetX and jni_SetY.
	 */
	public static native long jni_New();
	public static native double jni_GetX(long handle);
	public static native double jni_GetY(long handle);
	public static native void jni_SetX(long handle, double x);
	public static native void jni_SetY(long handle, double y);
}
