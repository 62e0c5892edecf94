package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoPlacemarkNative: a placemark is a Geo with its name as text and its
 * geometry as inner.
 */
@Implements(className = "com.torrerio.data.GeoPlacemarkNative", isInAndroidSdk = false)
public class ShadowGeoPlacemarkNative {

	@Implementation
	protected static long jni_GetGeometry(long handle) {
		return Handles.put(Geo.of(handle).inner);
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		Geo.of(handle).text = name;
	}
}
