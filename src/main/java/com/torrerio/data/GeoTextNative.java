package com.torrerio.data;

/**
 * Static JNI bindings for a native text geometry.
 */
class GeoTextNative {
	/** The text of the part; fills anchor with the x and y where it stands. */
	public static native String jni_GetPart(long handle, int index, double[] anchor);
}
