package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for the scene: read from its description (see Scene3D), with its camera. */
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
		double[] camera = scene(handle).camera;
		if (camera == null) {
			return 0;
		}
		System.arraycopy(camera, 0, values, 0, 6);
		return handle;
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
}
