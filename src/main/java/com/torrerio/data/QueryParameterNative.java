package com.torrerio.data;

/**
 * Static JNI bindings for a native query parameter; the handle from jni_New or jni_Clone must be
 * released with jni_Delete.
 */
class QueryParameterNative {
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	public static native long jni_Clone(long handle);
	public static native void jni_SetAttributeFilter(long handle, String filter);
	public static native void jni_SetCursorType(long handle, int cursorType);
	public static native void jni_SetHasGeometry(long handle, boolean hasGeometry);
	public static native void jni_SetResultFields(long handle, String[] fields);
	public static native void jni_SetSpatialQueryMode(long handle, int mode);
	/** The query keeps a copy of the geometry. */
	public static native void jni_SetSpatialQueryObject(long handle, long geometryHandle);
	/**
	 * The edge order here is left, bottom, right, top, unlike Rectangle2D's constructor, which
	 * takes left, top, right, bottom.
	 */
	public static native void jni_SetSpatialQueryBounds(long handle, double left, double bottom, double right, double top);
}
