package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoRegionNative: a region is a Geo of parts x0, y0, x1, y1, ..., each
 * closing back to its first point.
 */
@Implements(className = "com.torrerio.data.GeoRegionNative", isInAndroidSdk = false)
public class ShadowGeoRegionNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Geo(Geo.REGION));
	}

	@Implementation
	protected static void jni_AddPart(long handle, double[] xy) {
		ShadowGeoLineNative.jni_AddPart(handle, xy);
	}

	@Implementation
	protected static int jni_GetPartCount(long handle) {
		return ShadowGeoLineNative.jni_GetPartCount(handle);
	}

	@Implementation
	protected static double[] jni_GetPart(long handle, int index) {
		return ShadowGeoLineNative.jni_GetPart(handle, index);
	}

	/** A line along each part, back to its first point. */
	@Implementation
	protected static long jni_ConvertToLine(long handle) {
		Geo line = new Geo(Geo.LINE);
		for (double[] p : Geo.of(handle).parts) {
			double[] closed = java.util.Arrays.copyOf(p, p.length + 2);
			closed[p.length] = p[0];
			closed[p.length + 1] = p[1];
			line.parts.add(closed);
		}
		return Handles.put(line);
	}
}
