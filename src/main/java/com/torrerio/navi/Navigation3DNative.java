/*
 * Declares the static native entry points for a navigation engine whose callback target is a
 * Navigation3D. The class holds no state: jni_New returns an engine handle, and every other method
 * except jni_EncryptGPS takes that handle as its first argument. The declarations cover route
 * points given with either a z value or a floor ID, route analysis and retrieval, guidance
 * control, GPS input and map display.
 */
package com.torrerio.navi;

import com.torrerio.plugin.LocationManagePlugin;

/**
 * Every call fails with UnsatisfiedLinkError unless a native library defining these symbols has
 * been loaded in the process.
 */
public class Navigation3DNative {

	/**
	 * xs and ys are caller-owned arrays, which native code can write into, and their size is
	 * passed separately as length.
	 */
	public static native void jni_GetWayPoint(long navigation, long hReturn,
			int[] xs, int[] ys, int length);

	public static native int jni_GetWayPointCount(long navigation);

	public static native String jni_GetRouteName(long navigation);

	public static native void jni_SetSpeedField(long navigation, String field);
	
	public static native void jni_SetBarrierPoints(long handle, double[] x, double[] y);
	
	public static native void jni_SetBarrierNodes(long handle, int[] data);
	
	public static native void jni_SetBarrierEdges(long handle, int[] data);
	
	/**
	 * Takes the car-up flag together with a separate style handle and returns whether the engine
	 * accepted the change.
	 */
	public static native boolean jni_SetCarUpFront(long handle, boolean isCarUpfront, long selectStyle);

	/**
	 * Hands the engine a Navigation3D object as its callback target.
	 */
	public static native void jni_RegisterCallback(long handle,
			Navigation3D callback);

	public static native void jni_SetGPSData(long handle, LocationManagePlugin.GPSData data);
	
	public static native void jni_SetGPSDataEx(long handle, LocationManagePlugin.GPSData data);

	/**
	 * Besides jni_New, the only method without an engine handle; the point travels as a double
	 * array, which native code can update in place.
	 */
	public static native boolean jni_EncryptGPS(double[] pt);

	public static native long jni_New();

	public static native void jni_SetDatasource(long handle, long datasource);

	/**
	 * Each point setter has two overloads, one taking a z value and one taking a floor ID string;
	 * jni_AddWayPoint and jni_SetDestinationtPoint follow the same pattern.
	 */
	public static native void jni_SetStartPoint(long handle, double x,
			double y, double z);

	public static native void jni_SetStartPoint(long handle, double x,
			double y, String floorID);

	public static native void jni_AddWayPoint(long handle, double x, double y,
			double z);

	public static native void jni_AddWayPoint(long handle, double x, double y,
			String floorID);

	public static native void jni_SetDestinationtPoint(long handle, double x,
			double y, double z);

	public static native void jni_SetDestinationtPoint(long handle, double x,
			double y, String floorID);

	public static native int jni_RouteAnalyst(long handle, int policy);

	public static native void jni_SetDeviateTolerance(long handle,
			double dInterval);

	public static native void jni_SetCurrentFloorId(long handle,
			String floorInfoId);

	/**
	 * Returns a single route as a raw long handle, while jni_GetRouteCount gives the size of the
	 * array for jni_GetRouteHandles.
	 */
	public static native long jni_GetRoute(long handle);

	public static native int jni_GetRouteCount(long handle);

	/**
	 * Fills the caller's array, sized by jni_GetRouteCount, with the route line handles.
	 */
	public static native void jni_GetRouteHandles(long handle, long[] handles);

	/**
	 * Styles are passed as raw long handles, here and in jni_SetHintRouteStyle.
	 */
	public static native void jni_SetRouteStyle(long handle, long style);

	public static native void jni_SetHintRouteStyle(long handle, long style);

	public static native boolean jni_FindPath(long handle);

	/**
	 * Takes a caller-owned int array, which native code can write into, and reports success as a
	 * boolean.
	 */
	public static native boolean jni_GetCarPiexl(long handle, int[] data);

	/**
	 * Takes a caller-owned double array that native code can write into and returns a success
	 * flag.
	 */
	public static native boolean jni_GetCarPosition(long handle, double[] data);

	public static native double jni_GetCarAngle(long handle);

	public static native double jni_GetToNextRoute(long handle);

	public static native double jni_GetToFinal(long handle);

	public static native void jni_EnablePanOnGuide(long handle, boolean enable);

	public static native int jni_GetTurnInfo(long handle);

	public static native int jni_GetParhID(long handle);

	public static native String jni_GetNextRouteName(long handle);

	public static native boolean jni_StartGuide(long handle, int value);

	public static native boolean jni_IsPanOnGuideInside(long handle);

	public static native boolean jni_CleanPath(long handle);

	public static native boolean jni_StopGuide(long handle);

	/**
	 * Returns the path steps as a Java NaviStep array created by native code.
	 */
	public static native NaviStep[] jni_GetPathInfo(long handle);

	public static native boolean jni_SetSimulationSpeed(long handle,
			double speed);

	public static native boolean jni_SetSimulationInterval(long handle,
			int interval);

	public static native boolean jni_SetViewSize(long handle, int width,
			int height);

	public static native void jni_SetPathView(long dHandle,
			boolean isPathView);

	public static native boolean jni_LoadModel(long navigation);

	public static native boolean jni_IsGuiding(long navigation);

	public static native void jni_ResumeGuide(long navigation);

	public static native void jni_PauseGuide(long navigation);

	public static native boolean jni_LoadModelFromFile(long navigation,
			String path);

	public static native void jni_LocateMap(long handle);

	public static native boolean jni_IsPanOnGuide(long navigation);

	public static native void jni_RefreshMap(long navigation);
}
