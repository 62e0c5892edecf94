/*
 * Declares the native methods behind the Navigation class, each working on the engine navigator
 * named by its handle, which jni_RegisterCallback binds to the Java object for callbacks. Routes
 * are planned over navigation data connected by path, with way points, barrier points and barrier
 * bounds as inputs and an int policy passed to jni_RouteAnalyst. Guidance is then queried for
 * distances, road names, actions, road level and time to the destination.
 */
package com.torrerio.navi;

import com.torrerio.plugin.LocationManagePlugin;

/**
 * Native entry points for the Navigation class. Each method takes the native handle as its first
 * argument.
 */
public class NavigationNative {

	/**
	 * Binds the handle to a Navigation instance for native callbacks.
	 */
	public static native void jni_RegisterCallback(long handle, Navigation callback);

	public static native void jni_SetStartPoint(long handle, double x, double y);

	public static native void jni_SetDestinationtPoint(long handle, double x, double y);

	/**
	 * Way points are added one at a time, and each call reports success.
	 */
	public static native boolean jni_AddWayPoint(long handle, double x, double y);

	/**
	 * The policy goes in as an int, and the analysis result comes back as an int.
	 */
	public static native int jni_RouteAnalyst(long handle, int policy);

	public static native long jni_GetRoute(long handle);

	public static native NaviStep[] jni_GetPathInfo(long handle);

	public static native boolean jni_StartGuide(long handle, int mode);

	public static native boolean jni_StopGuide(long handle);

	public static native void jni_ResumeGuide(long handle);

	public static native void jni_PauseGuide(long handle);

	public static native boolean jni_IsGuiding(long handle);

	public static native double jni_GetCarAngle(long handle);

	/**
	 * Fills x into [0] and y into [1].
	 */
	public static native boolean jni_GetCarPosition(long handle, double[] data);

	/**
	 * Navigation data is connected by file path; the boolean reports success.
	 */
	public static native boolean jni_ConnectNaviData(long handle, String path);

	public static native void jni_EnablePanOnGuide(long handle, boolean enable);

	public static native boolean jni_IsPanOnGuideInside(long handle);

	public static native boolean jni_CleanPath(long handle);

	/**
	 * The view size is given as width and height in ints.
	 */
	public static native boolean jni_SetViewSize(long handle, int width, int height);

	public static native void jni_SetPathView(long handle, boolean isPathView);

	public static native void jni_SetGPSData(long handle, LocationManagePlugin.GPSData data);

	/**
	 * Unlike the Navigation2 variant, no map control handle is passed here.
	 */
	public static native boolean jni_SetCarUpFront(long handle, boolean isCarUpFront);

	public static native void jni_SetRouteStyle(long handle, long style);

	public static native double jni_GetDisToDestination(long handle);

	public static native double jni_GetDisToSwerve(long handle);

	public static native String jni_GetCurRoadName(long handle);

	public static native String jni_GetNextRoadName(long handle);

	public static native int jni_GetNaviAction(long handle);

	public static native int jni_GetSecondaryAction(long handle);

	/**
	 * The time estimate depends on the speed passed in.
	 */
	public static native int jni_GetTimeToDestination(long handle, double speed);

	public static native int jni_GetPathRoadLevel(long handle);

	/**
	 * Barrier points and barrier bounds each have their own add and clear calls, so clearing one
	 * kind leaves the other.
	 */
	public static native boolean jni_AddBarrierPoint(long handle, double x, double y);

	public static native boolean jni_ClearBarrierPoints(long handle);

	/**
	 * A bound is given by its left, bottom, right and top edges.
	 */
	public static native boolean jni_AddBarrierBound(long handle, double left, double bottom,
			double right, double top);

	public static native boolean jni_ClearBarrierBound(long handle);

	public static native int jni_GetAdjustEX(long handle);

	public static native boolean jni_SetSimulationSpeed(long handle, double speed);

	public static native boolean jni_SetSimulationInterval(long handle, int interval);

	public static native boolean jni_SetSpeechParam(long handle, Navigation.SpeechParam param);

	public static native void jni_LocateMap(long handle);
}
