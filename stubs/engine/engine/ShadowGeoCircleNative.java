package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoCircleNative: a circle is a Geo of one part, its centre, and a radius.
 */
@Implements(className = "com.torrerio.data.GeoCircleNative", isInAndroidSdk = false)
public class ShadowGeoCircleNative {

	@Implementation
	protected static long jni_New(double x, double y, double radius) {
		Geo geo = new Geo(Geo.CIRCLE);
		geo.parts.add(new double[] { x, y });
		geo.radius = radius;
		return Handles.put(geo);
	}

	@Implementation
	protected static void jni_GetCenter(long handle, double[] center) {
		System.arraycopy(Geo.of(handle).parts.get(0), 0, center, 0, 2);
	}

	@Implementation
	protected static double jni_GetRadius(long handle) {
		return Geo.of(handle).radius;
	}

	@Implementation
	protected static long jni_ConvertToLine(long handle, int count) {
		return Handles.put(Geo.of(handle).toPolygon(Geo.LINE, count));
	}

	@Implementation
	protected static long jni_ConvertToRegion(long handle, int count) {
		return Handles.put(Geo.of(handle).toPolygon(Geo.REGION, count));
	}
}
