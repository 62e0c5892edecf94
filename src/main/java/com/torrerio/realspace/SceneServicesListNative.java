/*
 * Static native entry points behind SceneServicesList; jni_New returns the handle that every other
 * method takes first.
 */
package com.torrerio.realspace;

//场景服务列表NATIVE类
class SceneServicesListNative {
	public static native long jni_New();

	public static native void jni_Delete(long jobjHandle);

	public static native boolean jni_Load(long jobjHandle, String jobjStrServicesUrl);

	public static native String jni_GetScenesUrl(long jobjHandle);

	public static native int jni_GetSize(long jobjHandle);

	public static native String jni_GetSceneName(long jobjHandle, int jobjIntIndex);
}
