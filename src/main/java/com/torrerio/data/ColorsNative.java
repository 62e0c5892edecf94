package com.torrerio.data;

/**
 * JNI bindings for a colour list; colours are packed 0xRRGGBB.
 */
class ColorsNative {
	/**
	 * Colors pairs every jni_New with one jni_Delete, in dispose.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	public static native void jni_Add(long handle, int rgb);
	public static native int jni_GetCount(long handle);
	public static native int jni_Get(long handle, int index);
}
