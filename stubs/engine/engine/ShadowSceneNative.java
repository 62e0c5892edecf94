package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the scene: read from its description (see Scene3D) or a scene service, with
 * its camera, which the moves and pixel conversions go through.
 */
@Implements(className = "com.torrerio.realspace.SceneNative", isInAndroidSdk = false)
public class ShadowSceneNative {

	private static Scene3D.Scene scene(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static boolean jni_FromXML(long handle, String description, String dir, long workspace) {
		return scene(handle).fromJson(description);
	}

	@Implementation
	protected static void jni_Reset(long handle) {
		scene(handle).clear();
	}

	@Implementation
	protected static String jni_getName(long handle) {
		return scene(handle).name;
	}

	@Implementation
	protected static long jni_GetLayers(long handle) {
		return Handles.put(scene(handle).layers);
	}

	@Implementation
	protected static long jni_getTerrainLayers(long handle) {
		return Handles.put(scene(handle).terrains);
	}

	@Implementation
	protected static long jni_GetTrackingLayer(long handle) {
		return Handles.put(scene(handle).tracking);
	}

	@Implementation
	protected static long jni_GetCamera(long handle, double[] values) {
		return Scene3D.fill(scene(handle).camera, values, handle);
	}

	/** Keeps the camera's altitude mode; a scene without a camera sees relative to ground (1). */
	@Implementation
	protected static void jni_SetCameraValue(long handle, double longitude, double latitude, double distance,
			double heading, double tilt) {
		Scene3D.Scene scene = scene(handle);
		double mode = scene.camera != null ? scene.camera[3] : 1;
		scene.lookFrom(longitude, latitude, Scene3D.altitude(distance, tilt), mode, heading, tilt);
	}

	@Implementation
	protected static long jni_GetFirstPersonCamera(long handle, double[] values) {
		long result = jni_GetCamera(handle, values);
		if (result != 0) {
			values[2] = scene(handle).camera[6];
		}
		return result;
	}

	@Implementation
	protected static void jni_SetFirstPersonCameraValue(long handle, double longitude, double latitude,
			double distance, int altitudeMode, double heading, double tilt, double altitude) {
		scene(handle).lookFrom(longitude, latitude, altitude, altitudeMode, heading, tilt);
	}

	/** Flies at once: the camera is where the flight ends. */
	@Implementation
	protected static void jni_FlyToCameraDirect(long handle, double longitude, double latitude, double distance,
			int altitudeMode, double heading, double tilt, boolean direct) {
		scene(handle).lookFrom(longitude, latitude, Scene3D.altitude(distance, tilt), altitudeMode, heading, tilt);
	}

	// Camera moves, pixel conversion, the scene service and the terrains shown.

	@Implementation
	protected static void jni_SetWorkspace(long handle, long workspace) {
		scene(handle).workspace = Handles.get(workspace);
	}

	@Implementation
	protected static boolean jni_Open(long handle, String url, String name) {
		return scene(handle).open(url, name);
	}

	/** The option is the service's own; the stand-in's service needs none. */
	@Implementation
	protected static boolean jni_Open2(long handle, String url, String name, String option) {
		return scene(handle).open(url, name);
	}

	/** The scene takes its terrains as visible now. */
	@Implementation
	protected static void jni_AddTerrainLayers(long handle) {
		for (Scene3D.Terrain terrain : scene(handle).terrains) {
			terrain.shown = terrain.visible;
		}
	}

	/** Ratios above 1 bring the eye nearer. Called with the control's handle. */
	@Implementation
	protected static void jni_Zoom(long handle, double ratio) {
		Scene3D.Scene scene = ((Scene3D.Control) Handles.get(handle)).scene;
		scene.setDistance(scene.camera[2] / ratio);
	}

	/** Shifts the eye by offsets in degrees. */
	@Implementation
	protected static void jni_Pan(long handle, double dx, double dy) {
		scene(handle).camera[0] += Math.toRadians(dx);
		scene(handle).camera[1] += Math.toRadians(dy);
	}

	/** Flies at once: the eye is at the point (degrees, metres). */
	@Implementation
	protected static void jni_FlyToPoint(long handle, double x, double y, double z) {
		scene(handle).flyTo(Math.toRadians(x), Math.toRadians(y), z);
	}

	@Implementation
	protected static void jni_FlyToPointTime(long handle, double x, double y, double z, int milliSeconds) {
		jni_FlyToPoint(handle, x, y, z);
	}

	/** A whole circle around the geometry: the eye ends over its middle. */
	@Implementation
	protected static void jni_FlyCircle(long handle, long geometry, double speedRatio) {
		double[] b = Geo.of(geometry).bounds();
		Scene3D.Scene scene = scene(handle);
		scene.flyTo(Math.toRadians((b[0] + b[2]) / 2), Math.toRadians((b[1] + b[3]) / 2), scene.camera[6]);
	}

	@Implementation
	protected static void jni_ViewEntire(long handle) {
		scene(handle).viewEntire();
	}

	@Implementation
	protected static void jni_EnsureVisible(long handle, double left, double bottom, double right, double top) {
		scene(handle).ensureVisible(new double[] { left, bottom, right, top });
	}

	@Implementation
	protected static void jni_PixelToScene(long handle, long control, double[] pixel, double[] point) {
		System.arraycopy(scene(handle).pixelToScene(Handles.get(control), pixel[0], pixel[1]), 0, point, 0, 3);
	}

	@Implementation
	protected static void jni_PixelToWorld(long handle, long control, double[] pixel, int viewportId, double[] point) {
		jni_PixelToScene(handle, control, pixel, point);
	}

	/** The point comes in degrees. */
	@Implementation
	protected static void jni_SceneToPixel(long handle, long control, double[] point, double[] pixel) {
		double[] p = scene(handle).sceneToPixel(Handles.get(control), Math.toRadians(point[0]), Math.toRadians(point[1]));
		System.arraycopy(p, 0, pixel, 0, 2);
	}
}
