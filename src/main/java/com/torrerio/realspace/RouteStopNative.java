/*
 * Declares the native entry points behind RouteStop. Each is static and takes the stop handle
 * first, except jni_New. Angles cross this boundary in radians.
 */
package com.torrerio.realspace;

/*
 ************************************************************************
 *                                 描        述: 
 * RouteStop实现类                                 
 ************************************************************************/
class RouteStopNative {
	/**
	 * Returns the handle of a copy, which RouteStop wraps for its copy constructor and for
	 * RouteStops.add and insert.
	 */
	public native static long jni_Clone(long handle);

	public native static void jni_Delete(long handle);

	public native static boolean jni_FromXML(long handle, String xmls);

	public native static double jni_GetAngularSpeed(long handle);

	/**
	 * cameraValues needs room for six doubles, the length getCamera allocates; a zero return means
	 * there is no camera.
	 */
	public native static long jni_GetCamera(long handle, double[] cameraValues);

	public native static double jni_GetDuration(long handle);

	public native static boolean jni_GetIsExcluded(long handle);

	public native static String jni_GetName(long handle);

	public native static double jni_GetRotationDuration(long handle);

	public native static double jni_GetSpeed(long handle);

	/**
	 * Zero means no style, and getStyle then leaves its cache empty.
	 */
	public native static long jni_GetStyle(long handle);

	public native static double jni_GetTurnTime(long handle);

	public native static double jni_GetWaitTime(long handle);

	public native static boolean jni_IsTurnSlowly(long handle);

	public native static long jni_New();

	public native static void jni_SetAngularSpeed(long handle,
			double anglularSpeed);

	/**
	 * Longitude, latitude, heading and tilt are in radians, and altitudeMode is the UgcEnums code.
	 */
	public native static void jni_SetCameraValue(long handle, double longitude,
			double latitude, double altitude, int altitudeMode, double heading,
			double tilt);

	public native static void jni_SetDuration(long handle, double duration);

	public native static void jni_SetIsExcluded(long handle, boolean isExcluded);

	public native static void jni_SetName(long handle, String name);

	public native static void jni_SetSpeed(long handle, double speed);

	public native static void jni_SetStyle(long handle, long stylehandle);

	public native static void jni_SetTurnSlowly(long handle,
			boolean isTurnSlowly);

	public native static void jni_SetTurnTime(long handle, double turnTime);

	public native static void jni_SetWaitTime(long handle, double waitTime);

	public native static String jni_ToXML(long handle);

}
