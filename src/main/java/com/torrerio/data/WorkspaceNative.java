package com.torrerio.data;

/**
 * Static JNI bindings for a native workspace; the handle from jni_New must be released with
 * jni_Delete.
 */
class WorkspaceNative {
	/**
	 * The handle stays valid until it is passed to jni_Delete, and every other call takes it as
	 * its first argument.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	/** Opens the workspace file at server (a WorkspaceType ugc value); false when it can't be read. */
	public static native boolean jni_Open(long handle, String server, int type);
	/** Handles of the workspace's datasources, in order; the workspace owns them. */
	public static native long[] jni_GetDatasources(long handle);
	public static native String[] jni_GetMapNames(long handle);
	public static native String[] jni_GetSceneNames(long handle);
	public static native String jni_GetSceneXML(long handle, int index);
}
