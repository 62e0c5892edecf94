package engine;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for Geometry3DNative: a 3D style is kept like a 2D one.
 */
@Implements(className = "com.torrerio.data.Geometry3DNative", isInAndroidSdk = false)
public class ShadowGeometry3DNative {

	@Implementation
	protected static void jni_SetStyle3D(long handle, long styleHandle) {
		Geo.of(handle).style = styleHandle == 0 ? null : new HashMap<String, Object>(Props.of(styleHandle));
	}
}
