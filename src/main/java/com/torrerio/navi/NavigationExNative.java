/*
 * Declares the native methods that a Navigation2 object drives, each working on an engine
 * navigator named by the handle that jni_New returns. That handle has to be bound with
 * jni_RegisterCallback before native code can call back into the Java object. Datasets, styles and
 * the map control are passed as engine handles in long form, not as Java objects. The methods
 * cover model setup (datasets, speed field, model loading), route input and search (start and
 * destination points, barriers, jni_FindPath, path readers), guidance control, and queries on the
 * car's state and the map view while guiding.
 */
package com.torrerio.navi;

import com.torrerio.plugin.LocationManagePlugin;

/**
 * Native entry points for the Navigation2 class, the network-dataset navigation. Each method
 * takes the native handle as its first argument, except jni_New.
 */
public class NavigationExNative {

	/**
	 * Creates the engine navigator and returns the handle that every other method here takes as
	 * its first argument.
	 */
	public static native long jni_New();

	/**
	 * Binds the handle to a Navigation2 instance for native callbacks.
	 */
	public static native void jni_RegisterCallback(long handle, Navigation2 callback);

	/**
	 * The network, turn and point datasets are each given as an engine dataset handle.
	 */
	public static native void jni_SetDatasetNetwork(long handle, long dataset);

	public static native void jni_SetDatasetTurn(long handle, long dataset);

	public static native void jni_SetDatasetPoint(long handle, long dataset);

	public static native void jni_SetSpeedField(long handle, String field);

	/**
	 * jni_LoadModel takes no source, while jni_LoadModelFromFile reads the given path; both report
	 * success as a boolean.
	 */
	public static native boolean jni_LoadModel(long handle);

	public static native boolean jni_LoadModelFromFile(long handle, String path);

	public static native void jni_SetStartPoint(long handle, double x, double y);

	public static native void jni_SetDestinationtPoint(long handle, double x, double y);

	/**
	 * Barrier nodes and edges are given as int arrays.
	 */
	public static native void jni_SetBarrierNodes(long handle, int[] data);

	public static native void jni_SetBarrierEdges(long handle, int[] data);

	/**
	 * Barrier points come as separate arrays of x and y coordinates.
	 */
	public static native void jni_SetBarrierPoints(long handle, double[] x, double[] y);

	public static native boolean jni_FindPath(long handle);

	/**
	 * The found route comes back as an engine handle, not as a Java geometry.
	 */
	public static native long jni_GetRoute(long handle);

	public static native NaviStep[] jni_GetPathInfo(long handle);

	public static native int jni_GetParhID(long handle);

	public static native boolean jni_StartGuide(long handle, int mode);

	public static native boolean jni_StopGuide(long handle);

	public static native void jni_ResumeGuide(long handle);

	public static native void jni_PauseGuide(long handle);

	public static native boolean jni_IsGuiding(long handle);

	public static native boolean jni_CleanPath(long handle);

	public static native double jni_GetCarAngle(long handle);

	/**
	 * Fills x into [0] and y into [1].
	 */
	public static native boolean jni_GetCarPosition(long handle, double[] data);

	/**
	 * Fills pixel x, pixel y and the accuracy radius in pixels.
	 */
	public static native boolean jni_GetCarPiexl(long handle, int[] data);

	public static native double jni_GetToFinal(long handle);

	public static native double jni_GetToNextRoute(long handle);

	public static native String jni_GetRouteName(long handle);

	public static native String jni_GetNextRouteName(long handle);

	public static native int jni_GetTurnInfo(long handle);

	public static native void jni_EnablePanOnGuide(long handle, boolean enable);

	public static native boolean jni_IsPanOnGuideInside(long handle);

	public static native void jni_LocateMap(long handle);

	public static native void jni_RefreshMap(long handle);

	public static native void jni_SetPathView(long handle, boolean isPathView);

	public static native void jni_SetGPSData(long handle, LocationManagePlugin.GPSData data);

	/**
	 * Unlike the Navigation variant, this one also takes the map control's engine handle.
	 */
	public static native boolean jni_SetCarUpFront(long handle, boolean isCarUpFront, long mapControl);

	public static native void jni_SetRouteStyle(long handle, long style);

	/**
	 * The simulation speed and interval setters each return whether the engine accepted the value.
	 */
	public static native boolean jni_SetSimulationSpeed(long handle, double speed);

	public static native boolean jni_SetSimulationInterval(long handle, int interval);

	public static native void jni_SetDeviateTolerance(long handle, double tolerance);
}
