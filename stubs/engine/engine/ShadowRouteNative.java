package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a fly route: its name, speed and stops. */
@Implements(className = "com.torrerio.realspace.RouteNative", isInAndroidSdk = false)
public class ShadowRouteNative {

	private static Scene3D.Route route(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Route());
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(route(handle).copy());
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return route(handle).name;
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		route(handle).name = name;
	}

	@Implementation
	protected static void jni_SetSpeed(long handle, double speed) {
		route(handle).speed = speed;
	}

	@Implementation
	protected static long jni_GetRouteStops(long handle) {
		return Handles.put(route(handle).stops);
	}
}
