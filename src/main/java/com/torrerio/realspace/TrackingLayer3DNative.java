/*
 * Declares the native calls behind the 3D tracking layer wrapper; each takes the layer's native
 * handle first, and geometries cross the boundary as native handles of type long.
 */
package com.torrerio.realspace;

class TrackingLayer3DNative
{

	public static native int jni_GetCount(long handle);

	public static native boolean jni_GetIsVisible(long handle);

	public static native void jni_SetIsVisible(long handle, boolean visible);

	/**
	 * Receives the handle of a clone that the wrapper has marked non-disposable, plus a tag that
	 * is never null.
	 */
	public static native int jni_Add(long handle, long geometryHandle, String				tag);

	public static native boolean jni_Remove(long handle, int						index);

	public static native long jni_Get(long handle, int	index);

	public static native boolean jni_Set(long handle, int index, long geometryHandle);
	
	
	public static native String jni_GetTag(long handle, int index);

	public static native boolean jni_SetTag(long handle, int	index, String tag);

	public static native int jni_IndexOf(long handle, String tag);

	/**
	 * Takes the scene handle and the x and y of a point; the wrapper calls it only from a runnable
	 * posted to the render thread, as it does jni_Remove.
	 */
	public static native int jni_HitTest(long handle, long sceneHandle, double x, double y);
	
	public static native void jni_Clear(long handle);
	
	/**
	 * Called once, from the wrapper's constructor, right after the handle is stored.
	 */
	public static native void jni_Reset(long handle);

	
}
