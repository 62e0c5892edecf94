/*
 * Declares the static native entry points that Route calls. Apart from jni_New, each takes the
 * route's handle as its first argument. jni_New and jni_Clone return new handles and jni_Delete
 * frees one. jni_GetRouteStops returns a handle that Route wraps, skipping the wrapper when it is
 * zero. jni_SetScene and jni_FromGeoLine3D take the handle of another object as their second
 * argument.
 */
package com.torrerio.realspace;

/**
 * Package-private, so only classes in this package can reach these native functions.
 */
class RouteNative
{
	public static native long jni_New();

	public static native long jni_Clone(long handle);

	public static native void jni_Delete(long handle);

	public static native boolean jni_FromXML(long handle, java.lang.String xml);

	public static native String jni_ToXML(long handle);

	public static native boolean jni_GetIsLinesVisible(long handle);

	public static native void jni_SetIsLinesVisible(long handle, boolean value);

	public static native boolean jni_GetIsStopsVisible(long handle);

	public static native void jni_SetIsStopsVisible(long handle, boolean value);

	public static native boolean jni_GetIsHeadingFixed(long handle);

	public static native void jni_SetIsHeadingFixed(long handle, boolean value);

	public static native boolean jni_GetIsAltitudeFixed(long handle);

	public static native void jni_SetIsAltitudeFixed(long handle, boolean value);

	public static native boolean jni_GetIsTiltFixed(long handle);

	public static native void jni_SetIsTiltFixed(long handle, boolean value);

	public static native boolean jni_GetIsFlyingLoop(long handle);

	public static native void jni_SetIsFlyingLoop(long handle, boolean value);

	public static native boolean jni_GetIsFlyAlongTheRoute(long handle);

	public static native void jni_SetIsFlyAlongTheRoute(long handle, boolean value);

	public static native double jni_GetSpeed(long handle);

	public static native void jni_SetSpeed(long handle, double value);

	public static native String jni_GetName(long handle);

	public static native void jni_SetName(long handle, java.lang.String value);

	public static native void jni_SetScene(long handle, long scene);

	/**
	 * The returned handle belongs to this route, and Route wraps it with the RouteStops
	 * constructor instead of allocating new stops.
	 */
	public static native long jni_GetRouteStops(long handle);

	public static native boolean jni_FromGeoLine3D(long handle, long line3D);
}
