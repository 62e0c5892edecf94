/*
 * Static native bindings used by Routes. Each takes the collection handle first, and indices are
 * zero-based as Routes checks them. Routes treats -1 from jni_Add as failure.
 */
package com.torrerio.realspace;

class RoutesNative {

	/** @hide */
	public static native int jni_GetCount(long handle);

	/** @hide */
	public static native int jni_Add(long handle, long value);

	/** @hide */
	public static native boolean jni_Remove(long handle, int index);

	/** @hide */
	public static native long jni_Get(long handle, int index);

	/** @hide */
	public static native int jni_GetCurrentRouteIndex(long handle);

	/** @hide */
	public static native void jni_SetCurrentRouteIndex(long handle, int value);

	/** @hide */
	public static native void jni_Clear(long handle);
	
	/** @hide */
	public static native boolean jni_FromFile(long handle, String fileName);
	
	
	
}
