package com.torrerio.data;

/**
 * Static JNI bindings for a native 3D point; the handle from jni_New must be released with
 * GeometryNative.jni_Delete.
 */
class GeoPoint3DNative {
	/**
	 * Returns a new point that the caller owns.
	 */
	public static native long jni_New(double x, double y, double z);
}
