package engine;

import com.torrerio.navi.NaviStep;
import com.torrerio.navi.Navigation2;
import com.torrerio.plugin.LocationManagePlugin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for NavigationExNative (Navigation2): a Guide over the network dataset it is
 * given; loading the model reads that dataset (a model file adds nothing to it here).
 */
@Implements(className = "com.torrerio.navi.NavigationExNative", isInAndroidSdk = false)
public class ShadowNavigationExNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Guide());
	}

	@Implementation
	protected static void jni_RegisterCallback(long handle, Navigation2 callback) {
		Guide.of(handle).owner = callback;
	}

	@Implementation
	protected static void jni_SetDatasetNetwork(long handle, long dataset) {
		Guide.of(handle).dataset = Handles.get(dataset);
	}

	@Implementation
	protected static boolean jni_LoadModel(long handle) {
		return Guide.of(handle).load(Guide.of(handle).dataset);
	}

	@Implementation
	protected static boolean jni_LoadModelFromFile(long handle, String path) {
		return Guide.of(handle).load(Guide.of(handle).dataset);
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
	protected static void jni_SetBarrierNodes(long handle, int[] data) {
		Guide.of(handle).barrierNodes.clear();
		Guide.of(handle).barrierNodes.addAll(Network.set(data));
	}

	@Implementation
	protected static void jni_SetBarrierEdges(long handle, int[] data) {
		Guide.of(handle).barrierEdges.clear();
		Guide.of(handle).barrierEdges.addAll(Network.set(data));
	}

	@Implementation
	protected static void jni_SetBarrierPoints(long handle, double[] x, double[] y) {
		Guide.of(handle).barrierPoints.clear();
		for (int i = 0; i < x.length; i++) {
			Guide.of(handle).barrierPoints.add(new double[] { x[i], y[i] });
		}
	}

	@Implementation
	protected static boolean jni_FindPath(long handle) {
		return Guide.of(handle).findPath();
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
