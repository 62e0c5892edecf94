package com.torrerio.data;

/**
 * JNI bindings for the parameters of a datum transformation.
 */
class CoordSysTransParameterNative {
	/**
	 * Each jni_New is freed by one jni_Delete, in CoordSysTransParameter.dispose.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
}
