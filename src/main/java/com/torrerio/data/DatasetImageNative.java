package com.torrerio.data;

/**
 * Static JNI bindings for a native image dataset.
 */
class DatasetImageNative {
	/**
	 * Called only with an image dataset's handle, from DatasetImage.
	 */
	public static native int jni_GetBandCount(long handle);
}
