package com.torrerio.data;

/**
 * Static JNI bindings for a native placemark: a named 3D geometry that holds another geometry.
 */
class GeoPlacemarkNative {
	/** The geometry that the placemark holds; the placemark owns it. */
	public static native long jni_GetGeometry(long handle);
	public static native void jni_SetName(long handle, String name);
}
