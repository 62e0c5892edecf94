package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoPointNative: a point is a Geo of one part {x, y}.
 */
@Implements(className = "com.torrerio.data.GeoPointNative", isInAndroidSdk = false)
public class ShadowGeoPointNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(Geo.point(0, 0));
	}

	@Implementation
	protected static double jni_GetX(long handle) {
		return Geo.of(handle).parts.get(0)[0];
	}

	@Implementation
	protected static double jni_GetY(long handle) {
		return Geo.of(handle).parts.get(0)[1];
	}

	@Implementation
	protected static void jni_SetX(long handle, double x) {
		Geo.of(handle).parts.get(0)[0] = x;
	}

	@Implementation
	protected static void jni_SetY(long handle, double y) {
		Geo.of(handle).parts.get(0)[1] = y;
	}
}
