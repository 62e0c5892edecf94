package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a route stop: its name, camera and the flight settings the fly manager reads
 * (speed, duration, wait and turn times); its XML form as SceneXml writes it.
 */
@Implements(className = "com.torrerio.realspace.RouteStopNative", isInAndroidSdk = false)
public class ShadowRouteStopNative {

	private static Scene3D.Stop stop(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Stop());
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(stop(handle).copy());
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return stop(handle).name;
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		stop(handle).name = name;
	}

	@Implementation
	protected static void jni_SetCameraValue(long handle, double longitude, double latitude, double altitude,
			int altitudeMode, double heading, double tilt) {
		stop(handle).camera = new double[] { longitude, latitude, altitude, altitudeMode, heading, tilt };
	}

	/** Fills longitude, latitude, altitude, altitude mode, heading, tilt (radians). */
	@Implementation
	protected static long jni_GetCamera(long handle, double[] values) {
		return Scene3D.fill(stop(handle).camera, values, handle);
	}

	@Implementation
	protected static double jni_GetSpeed(long handle) {
		return stop(handle).speed;
	}

	@Implementation
	protected static void jni_SetSpeed(long handle, double speed) {
		stop(handle).speed = speed;
	}

	@Implementation
	protected static double jni_GetDuration(long handle) {
		return stop(handle).duration;
	}

	@Implementation
	protected static void jni_SetDuration(long handle, double duration) {
		stop(handle).duration = duration;
	}

	@Implementation
	protected static double jni_GetWaitTime(long handle) {
		return stop(handle).waitTime;
	}

	@Implementation
	protected static void jni_SetWaitTime(long handle, double waitTime) {
		stop(handle).waitTime = waitTime;
	}

	@Implementation
	protected static double jni_GetTurnTime(long handle) {
		return stop(handle).turnTime;
	}

	@Implementation
	protected static void jni_SetTurnTime(long handle, double turnTime) {
		stop(handle).turnTime = turnTime;
	}

	@Implementation
	protected static String jni_ToXML(long handle) {
		return SceneXml.stopXml(stop(handle));
	}

	@Implementation
	protected static boolean jni_FromXML(long handle, String xml) {
		Scene3D.Stop read = SceneXml.readStop(xml);
		if (read != null) {
			stop(handle).copyFrom(read);
		}
		return read != null;
	}
}
