package com.torrerio.data;

/**
 * JNI bindings for the engine's error state: the message of the last failed call.
 */
class ToolkitNative {
	/**
	 * Call this before an engine call so that getLastError reports only that call's failure.
	 */
	public static native void jni_ClearErrors();
	public static native String jni_GetLastError();
}
