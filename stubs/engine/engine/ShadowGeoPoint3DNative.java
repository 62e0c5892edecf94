package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoPoint3DNative: a 3D point is a Geo of one part {x, y, z}.
 */
@Implements(className = "com.torrerio.data.GeoPoint3DNative", isInAndroidSdk = false)
public class ShadowGeoPoint3DNative {

	@Implementation
	protected static long jni_New(double x, double y, double z) {
		Geo geo = new Geo(Geo.POINT3D);
		geo.parts.add(new double[] { x, y, z });
		return Handles.put(geo);
	}
}
