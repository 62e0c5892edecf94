package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoTextNative: a text is a Geo whose parts are its anchors.
 */
@Implements(className = "com.torrerio.data.GeoTextNative", isInAndroidSdk = false)
public class ShadowGeoTextNative {

	@Implementation
	protected static String jni_GetPart(long handle, int index, double[] anchor) {
		System.arraycopy(Geo.of(handle).parts.get(index), 0, anchor, 0, 2);
		return Geo.of(handle).text;
	}
}
