package engine;

import com.torrerio.navi.NaviStep;
import com.torrerio.navi.Navigation3D;
import com.torrerio.plugin.LocationManagePlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for Navigation3DNative (Navigation3D): as for Navigation3, with points that may
 * have a height; the route's height goes evenly from the start's to the destination's.
 */
@Implements(className = "com.torrerio.navi.Navigation3DNative", isInAndroidSdk = false)
public class ShadowNavigation3DNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Guide());
	}

	@Implementation
	protected static void jni_RegisterCallback(long handle, Navigation3D callback) {
		Guide.of(handle).owner = callback;
	}

	@Implementation
	protected static void jni_SetDatasource(long handle, long datasource) {
		Guide.of(handle).datasource = Handles.get(datasource);
	}

	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		return Guide.of(handle).loadDatasource();
	}

	@Implementation
	protected static void jni_SetStartPoint(long handle, double x, double y, String floorID) {
		Guide.of(handle).start = new double[] { x, y, 0 };
		Guide.of(handle).floor = floorID;
	}

	@Implementation
	protected static void jni_SetDestinationtPoint(long handle, double x, double y, String floorID) {
		Guide.of(handle).destination = new double[] { x, y, 0 };
	}

	@Implementation
	protected static void jni_AddWayPoint(long handle, double x, double y, String floorID) {
		Guide.of(handle).ways.add(new double[] { x, y, 0 });
	}

	@Implementation
	protected static void jni_SetStartPoint(long handle, double x, double y, double z) {
		Guide.of(handle).start = new double[] { x, y, z };
	}

	@Implementation
	protected static void jni_SetDestinationtPoint(long handle, double x, double y, double z) {
		Guide.of(handle).destination = new double[] { x, y, z };
	}

	@Implementation
	protected static void jni_AddWayPoint(long handle, double x, double y, double z) {
		Guide.of(handle).ways.add(new double[] { x, y, z });
	}

	@Implementation
	protected static int jni_GetWayPointCount(long handle) {
		return Guide.of(handle).stopCount();
	}

	@Implementation
	protected static void jni_GetWayPoint(long handle, long mapControl, int[] xs, int[] ys, int length) {
		Guide.of(handle).stopPixels(xs, ys);
	}

	@Implementation
	protected static void jni_SetCurrentFloorId(long handle, String floorID) {
		Guide.of(handle).floor = floorID;
	}

	@Implementation
	protected static boolean jni_FindPath(long handle) {
		return Guide.of(handle).findPath();
	}

	@Implementation
	protected static int jni_GetRouteCount(long handle) {
		return Guide.of(handle).line == null ? 0 : 1;
	}

	@Implementation
	protected static void jni_GetRouteHandles(long handle, long[] handles) {
		handles[0] = Guide.of(handle).route(true);
	}

	@Implementation
	protected static NaviStep[] jni_GetPathInfo(long handle) {
		return Guide.of(handle).pathInfo();
	}

	@Implementation
	protected static boolean jni_StartGuide(long handle, int mode) {
		return Guide.of(handle).startGuide(mode);
	}

	@Implementation
	protected static boolean jni_StopGuide(long handle) {
		return Guide.of(handle).stop();
	}

	@Implementation
	protected static void jni_ResumeGuide(long handle) {
		Guide.of(handle).resume();
	}

	@Implementation
	protected static void jni_PauseGuide(long handle) {
		Guide.of(handle).pause();
	}

	@Implementation
	protected static boolean jni_IsGuiding(long handle) {
		return Guide.of(handle).guiding;
	}

	@Implementation
	protected static boolean jni_CleanPath(long handle) {
		return Guide.of(handle).clear();
	}

	@Implementation
	protected static double jni_GetCarAngle(long handle) {
		return Guide.of(handle).angle;
	}

	@Implementation
	protected static boolean jni_GetCarPosition(long handle, double[] data) {
		return Guide.of(handle).position(data);
	}

	@Implementation
	protected static boolean jni_GetCarPiexl(long handle, int[] data) {
		return Guide.of(handle).pixel(data);
	}

	@Implementation
	protected static double jni_GetToFinal(long handle) {
		return Guide.of(handle).toFinal();
	}

	@Implementation
	protected static double jni_GetToNextRoute(long handle) {
		return Guide.of(handle).toNext();
	}

	@Implementation
	protected static String jni_GetRouteName(long handle) {
		return Guide.of(handle).roadName();
	}

	@Implementation
	protected static String jni_GetNextRouteName(long handle) {
		return Guide.of(handle).nextRoadName();
	}

	@Implementation
	protected static int jni_GetTurnInfo(long handle) {
		return Guide.of(handle).nextTurn();
	}

	@Implementation
	protected static void jni_EnablePanOnGuide(long handle, boolean enable) {
		Guide.of(handle).panOnGuide = enable;
	}

	@Implementation
	protected static boolean jni_IsPanOnGuideInside(long handle) {
		return Guide.of(handle).panInside();
	}

	@Implementation
	protected static void jni_LocateMap(long handle) {
		Guide.of(handle).locate();
	}

	@Implementation
	protected static void jni_RefreshMap(long handle) {
		Guide.of(handle).refresh();
	}

	@Implementation
	protected static void jni_SetGPSData(long handle, LocationManagePlugin.GPSData data) {
		Guide.of(handle).fix(data.dLongitude, data.dLatitude);
	}

	/** Accepted for a navigation; the stand-in\'s map does not turn. */
	@Implementation
	protected static boolean jni_SetCarUpFront(long handle, boolean isCarUpFront, long mapControl) {
		return Handles.get(handle) != null;
	}

	@Implementation
	protected static boolean jni_SetSimulationSpeed(long handle, double speed) {
		Guide.of(handle).speed = speed;
		return true;
	}

	@Implementation
	protected static boolean jni_SetSimulationInterval(long handle, int interval) {
		Guide.of(handle).interval = interval;
		return true;
	}

	@Implementation
	protected static void jni_SetDeviateTolerance(long handle, double tolerance) {
		Guide.of(handle).tolerance = tolerance;
	}
}
