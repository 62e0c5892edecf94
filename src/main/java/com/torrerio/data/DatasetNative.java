package com.torrerio.data;

/**
 * Static JNI bindings for a native dataset of any kind; its datasource owns it.
 */
class DatasetNative {
	/**
	 * The handle must be live; Dataset checks for 0 before every call.
	 */
	public static native String jni_GetName(long handle);
	/** The DatasetType ugc value. */
	public static native int jni_GetType(long handle);
	/** The dataset's coordinate system; the dataset owns it. */
	public static native long jni_GetPrjCoordSys(long handle);
}
