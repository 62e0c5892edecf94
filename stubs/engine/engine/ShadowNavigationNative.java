package engine;

import com.torrerio.navi.NaviStep;
import com.torrerio.navi.Navigation;
import com.torrerio.plugin.LocationManagePlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for NavigationNative: a Guide (the handle comes from the map control) whose
 * network is the first network dataset of the workspace file given to jni_ConnectNaviData; the
 * barrier points and areas added keep the routes found after them off their nodes.
 */
@Implements(className = "com.torrerio.navi.NavigationNative", isInAndroidSdk = false)
public class ShadowNavigationNative {

	@Implementation
	protected static void jni_RegisterCallback(long handle, Navigation callback) {
		Guide.of(handle).owner = callback;
	}

	@Implementation
	protected static boolean jni_ConnectNaviData(long handle, String path) {
		Data.Workspace ws = new Data.Workspace();
		try {
			WorkspaceFile.read(ws, path);
		} catch (Exception e) {
			return false;
		}
		for (Data.Datasource ds : ws.datasources) {
			for (Data.Dataset set : ds.datasets) {
				if (set.type == 4) {
					return Guide.of(handle).load(set);
				}
			}
		}
		return false;
	}

	@Implementation
	protected static void jni_SetStartPoint(long handle, double x, double y) {
		Guide.of(handle).start = new double[] { x, y, 0 };
	}

	@Implementation
	protected static void jni_SetDestinationtPoint(long handle, double x, double y) {
		Guide.of(handle).destination = new double[] { x, y, 0 };
	}

	@Implementation
	protected static boolean jni_AddWayPoint(long handle, double x, double y) {
		Guide.of(handle).ways.add(new double[] { x, y, 0 });
		return true;
	}

	@Implementation
	protected static boolean jni_AddBarrierPoint(long handle, double x, double y) {
		Guide.of(handle).barrierPoints.add(new double[] { x, y });
		return true;
	}

	@Implementation
	protected static boolean jni_ClearBarrierPoints(long handle) {
		Guide.of(handle).barrierPoints.clear();
		return true;
	}

	@Implementation
	protected static boolean jni_AddBarrierBound(long handle, double left, double bottom, double right, double top) {
		Guide.of(handle).barrierBounds.add(new double[] { left, bottom, right, top });
		return true;
	}

	@Implementation
	protected static boolean jni_ClearBarrierBound(long handle) {
		Guide.of(handle).barrierBounds.clear();
		return true;
	}

	/** 1 when a route was found, else 0. */
	@Implementation
	protected static int jni_RouteAnalyst(long handle, int policy) {
		return Guide.of(handle).findPath() ? 1 : 0;
	}

	@Implementation
	protected static long jni_GetRoute(long handle) {
		return Guide.of(handle).route(false);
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
	protected static double jni_GetDisToDestination(long handle) {
		return Guide.of(handle).toFinal();
	}

	@Implementation
	protected static double jni_GetDisToSwerve(long handle) {
		return Guide.of(handle).toNext();
	}

	@Implementation
	protected static String jni_GetCurRoadName(long handle) {
		return Guide.of(handle).roadName();
	}

	@Implementation
	protected static String jni_GetNextRoadName(long handle) {
		return Guide.of(handle).nextRoadName();
	}

	@Implementation
	protected static int jni_GetNaviAction(long handle) {
		return Guide.of(handle).action();
	}

	@Implementation
	protected static void jni_SetGPSData(long handle, LocationManagePlugin.GPSData data) {
		Guide.of(handle).fix(data.dLongitude, data.dLatitude);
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
	protected static void jni_EnablePanOnGuide(long handle, boolean enable) {
		Guide.of(handle).panOnGuide = enable;
	}

	@Implementation
	protected static boolean jni_IsPanOnGuideInside(long handle) {
		return Guide.of(handle).panInside();
	}

	/** Accepted for a navigation; the stand-in\'s map does not turn. */
	@Implementation
	protected static boolean jni_SetCarUpFront(long handle, boolean isCarUpFront) {
		return Handles.get(handle) != null;
	}

	@Implementation
	protected static void jni_LocateMap(long handle) {
		Guide.of(handle).locate();
	}
}
