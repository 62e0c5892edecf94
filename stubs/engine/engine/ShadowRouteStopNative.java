package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a route stop: its name and camera. */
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
}
