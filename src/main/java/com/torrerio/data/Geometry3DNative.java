package com.torrerio.data;

/**
 * Static JNI bindings for a native 3D geometry of any kind.
 */
class Geometry3DNative {
	/** The geometry keeps a copy of the 3D style. */
	public static native void jni_SetStyle3D(long handle, long styleHandle);
}
