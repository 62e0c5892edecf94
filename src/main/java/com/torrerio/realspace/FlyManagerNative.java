/*
 * Declares the static native calls behind FlyManager. All of them except jni_New take the fly
 * manager handle first; they cover lifetime, event registration, routes, the scene, playback
 * control and progress queries.
 */
package com.torrerio.realspace;

class FlyManagerNative {

	public static native long jni_New();

	public static native void jni_Delete(long objHandle);

	/**
	 * Receives the Java FlyManager object itself, not a handle.
	 */
	public static native void jni_NewSelfEventHandle(long objHandle, FlyManager flyManager);

	public static native long jni_GetRoutesHandle(long objHandle);

	public static native void jni_SetScene(long objHandle, long sceneHandle);

	/**
	 * Polled every 50 ms by FlyManager's timer while playing.
	 */
	public static native int jni_GetNewArrivedStopIndex(long objHandle);

	public static native void jni_Play(long objHandle);

	public static native void jni_Stop(long objHandle);

	public static native void jni_Pause(long objHandle);

	public static native double jni_GetDuration(long objHandle);

	public static native double jni_GetProgress(long objHandle);

	public static native int jni_GetCurrentStopIndex(long objHandle);

	public static native int jni_GetFlyStatus(long objHandle);

}
