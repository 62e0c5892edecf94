package com.torrerio.data;

/**
 * JNI bindings for a geometry style; colours are packed 0xRRGGBB.
 */
class GeoStyleNative {
	/**
	 * Returns a new style that the caller owns and must free with jni_Delete.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	/**
	 * Returns an independent copy that the caller owns.
	 */
	public static native long jni_Clone(long handle);
	/** Puts every value back to its default. */
	public static native void jni_Reset(long handle);
	public static native void jni_SetLineColor(long handle, int rgb);
	public static native void jni_SetLineWidth(long handle, double width);
	public static native void jni_SetLineSymbolID(long handle, int symbolID);
	public static native void jni_SetFillForeColor(long handle, int rgb);
	/**
	 * rate is a percentage from 0 to 100, as set through GeoStyle.
	 */
	public static native void jni_SetFillOpaqueRate(long handle, int rate);
}
