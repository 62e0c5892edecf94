package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a fly route: its name, stops and the flight settings the fly manager reads
 * (speed, loop, fixed altitude, heading and tilt); its XML form as SceneXml writes it.
 */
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
	protected static double jni_GetSpeed(long handle) {
		return route(handle).speed;
	}

	@Implementation
	protected static void jni_SetSpeed(long handle, double speed) {
		route(handle).speed = speed;
	}

	@Implementation
	protected static boolean jni_GetIsFlyingLoop(long handle) {
		return route(handle).loop;
	}

	@Implementation
	protected static void jni_SetIsFlyingLoop(long handle, boolean value) {
		route(handle).loop = value;
	}

	@Implementation
	protected static boolean jni_GetIsAltitudeFixed(long handle) {
		return route(handle).altitudeFixed;
	}

	@Implementation
	protected static void jni_SetIsAltitudeFixed(long handle, boolean value) {
		route(handle).altitudeFixed = value;
	}

	@Implementation
	protected static boolean jni_GetIsHeadingFixed(long handle) {
		return route(handle).headingFixed;
	}

	@Implementation
	protected static void jni_SetIsHeadingFixed(long handle, boolean value) {
		route(handle).headingFixed = value;
	}

	@Implementation
	protected static boolean jni_GetIsTiltFixed(long handle) {
		return route(handle).tiltFixed;
	}

	@Implementation
	protected static void jni_SetIsTiltFixed(long handle, boolean value) {
		route(handle).tiltFixed = value;
	}

	@Implementation
	protected static long jni_GetRouteStops(long handle) {
		return Handles.put(route(handle).stops);
	}

	@Implementation
	protected static String jni_ToXML(long handle) {
		return SceneXml.routeXml(route(handle));
	}

	/** Takes the XML's (first) route in place of this one's settings and stops. */
	@Implementation
	protected static boolean jni_FromXML(long handle, String xml) {
		List<Scene3D.Route> routes = SceneXml.readRoutes(xml);
		if (routes != null) {
			route(handle).copyFrom(routes.get(0));
		}
		return routes != null;
	}
}
