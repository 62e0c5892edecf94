/*
 * GeoStyle3D forwards each call here with its handle. Handles from jni_New and jni_Clone are freed
 * with jni_Delete.
 */
package com.torrerio.data;

/**
 * JNI bindings for a 3D geometry style; colours are packed 0xRRGGBB.
 */
class GeoStyle3DNative {
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	public static native long jni_Clone(long handle);
	/**
	 * The value comes from Enum.internalGetUGCValue on an AltitudeMode.
	 */
	public static native void jni_SetAltitudeMode(long handle, int ugcValue);
	public static native void jni_SetLineColor(long handle, int rgb);
	public static native void jni_SetLineWidth(long handle, double width);
	public static native void jni_SetMarkerFile(long handle, String file);
	public static native void jni_SetMarkerScale(long handle, double scale);
	public static native void jni_SetMarkerAnchorPoint(long handle, double x, double y);
}
