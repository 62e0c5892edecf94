package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoLineNative: a line is a Geo of parts x0, y0, x1, y1, ...
 */
@Implements(className = "com.torrerio.data.GeoLineNative", isInAndroidSdk = false)
public class ShadowGeoLineNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Geo(Geo.LINE));
	}

	@Implementation
	protected static void jni_AddPart(long handle, double[] xy) {
		Geo.of(handle).parts.add(xy.clone());
	}

	@Implementation
	protected static int jni_GetPartCount(long handle) {
		return Geo.of(handle).parts.size();
	}

	@Implementation
	protected static double[] jni_GetPart(long handle, int index) {
		return Geo.of(handle).parts.get(index).clone();
	}
}
