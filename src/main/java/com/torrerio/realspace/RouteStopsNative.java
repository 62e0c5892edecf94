/*
 * Declares the native collection calls behind RouteStops, each taking the collection handle first.
 * jni_Add returns the new index or -1, while jni_Insert and jni_Remove report success as a
 * boolean.
 */
package com.torrerio.realspace;

/**
 * 
 * @ClassName RouteStopsNative
 * @Description: RouteStops对应方法
 * 
 */
class RouteStopsNative {
	public native static int jni_Add(long handle, long routeStopHandle);

	public native static void jni_Clear(long handle);

	public native static long jni_Get(long handle, int index);

	public native static int jni_GetCount(long handle);

	public native static int jni_GetStartIndex(long handle);

	public native static boolean jni_Insert(long handle, int index,
			long routeStopHandle);

	public native static boolean jni_Remove(long handle, int index);

	public native static void jni_Set(long handle, int index, long routeStopHandle);

	public native static void jni_SetStartIndex(long handle, int value);

}
