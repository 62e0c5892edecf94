package com.torrerio.data;

/**
 * JNI bindings for a text style.
 */
class TextStyleNative {
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	/**
	 * Returns a new handle for the caller to free with jni_Delete; TextStyle.clone() takes
	 * ownership of it.
	 */
	public static native long jni_Clone(long handle);
}
