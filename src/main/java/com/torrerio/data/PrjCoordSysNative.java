package com.torrerio.data;

/**
 * JNI bindings for a coordinate system; the type is the PrjCoordSysType's ugc value.
 */
class PrjCoordSysNative {
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	/**
	 * Gives the ugc value: 0 for non-earth, 1 for longitude/latitude.
	 */
	public static native int jni_GetType(long handle);
	public static native void jni_SetType(long handle, int type);
}
