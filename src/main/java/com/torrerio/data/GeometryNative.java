package com.torrerio.data;

/**
 * Static JNI bindings for a native geometry of any kind; a handle that the caller owns must be
 * released with jni_Delete.
 */
class GeometryNative {
	/**
	 * After this call the handle must not be used again.
	 */
	public static native void jni_Delete(long handle);
	/**
	 * Returns an independent copy that the caller owns.
	 */
	public static native long jni_Clone(long handle);
	/** The GeometryType ugc value. */
	public static native int jni_GetType(long handle);
	/** Fills bounds with left, bottom, right, top. */
	public static native void jni_GetBounds(long handle, double[] bounds);
	/** Fills point with the x and y of a point on the geometry. */
	public static native void jni_GetInnerPoint(long handle, double[] point);
	/**
	 * Returns 0 when the geometry was not read from a record.
	 */
	public static native int jni_GetID(long handle);
	public static native boolean jni_IsEmpty(long handle);
	/** The geometry keeps a copy of the style. */
	public static native void jni_SetStyle(long handle, long styleHandle);
	/**
	 * The count includes the nine control points that come before the vertices.
	 */
	public static native int jni_GetHandleCount(long handle);
	/** Fills point with the x and y of the editing handle (from 1). */
	public static native void jni_GetHandle(long handle, int index, double[] point);
}
