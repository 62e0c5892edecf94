package com.torrerio.data;

/**
 * Static JNI bindings for a native line geometry; the handle from jni_New must be released with
 * GeometryNative.jni_Delete.
 */
class GeoLineNative {
	/**
	 * Returns a new empty line that the caller owns.
	 */
	public static native long jni_New();
	/** Adds a part given as x0, y0, x1, y1, ... */
	public static native void jni_AddPart(long handle, double[] xy);
	/**
	 * Parts are read with indexes 0 up to this count minus 1.
	 */
	public static native int jni_GetPartCount(long handle);
	/** The part's points as x0, y0, x1, y1, ... */
	public static native double[] jni_GetPart(long handle, int index);
}
