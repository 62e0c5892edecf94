package com.torrerio.data;

/**
 * Static JNI bindings for a native circle geometry; the handle from jni_New must be released with
 * GeometryNative.jni_Delete.
 */
class GeoCircleNative {
	/**
	 * The centre goes in as separate x and y; the returned handle belongs to the caller.
	 */
	public static native long jni_New(double x, double y, double radius);
	/** Fills center with its x and y. */
	public static native void jni_GetCenter(long handle, double[] center);
	public static native double jni_GetRadius(long handle);
	/** A new line or region through count points around the circle, the caller's to release. */
	public static native long jni_ConvertToLine(long handle, int count);
	/**
	 * Returns a new region that the caller must release, as jni_ConvertToLine does.
	 */
	public static native long jni_ConvertToRegion(long handle, int count);
}
