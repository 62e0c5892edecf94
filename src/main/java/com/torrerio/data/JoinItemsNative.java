package com.torrerio.data;

/**
 * JNI bindings for a list of table joins.
 */
class JoinItemsNative {
	/**
	 * A handle from jni_New is freed with jni_Delete, as JoinItems.dispose() does.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
}
