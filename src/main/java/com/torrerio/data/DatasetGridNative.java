package com.torrerio.data;

/**
 * Static JNI bindings for a native grid dataset.
 */
class DatasetGridNative {
	/**
	 * The handle must be a grid dataset's; DatasetGrid passes only its own.
	 */
	public static native double jni_GetNoValue(long handle);
}
