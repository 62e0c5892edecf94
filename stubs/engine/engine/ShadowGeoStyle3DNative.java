package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoStyle3DNative: a style is a Props with the keys AltitudeMode,
 * LineColor, LineWidth, MarkerFile, MarkerScale and MarkerAnchorPoint (double[] {x, y}).
 */
@Implements(className = "com.torrerio.data.GeoStyle3DNative", isInAndroidSdk = false)
public class ShadowGeoStyle3DNative {

	@Implementation
	protected static long jni_New() {
		return Props.create();
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Props.delete(handle);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Props.copy(handle);
	}

	@Implementation
	protected static void jni_SetAltitudeMode(long handle, int ugcValue) {
		Props.set(handle, "AltitudeMode", ugcValue);
	}

	@Implementation
	protected static void jni_SetLineColor(long handle, int rgb) {
		Props.set(handle, "LineColor", rgb);
	}

	@Implementation
	protected static void jni_SetLineWidth(long handle, double width) {
		Props.set(handle, "LineWidth", width);
	}

	@Implementation
	protected static void jni_SetMarkerFile(long handle, String file) {
		Props.set(handle, "MarkerFile", file);
	}

	@Implementation
	protected static void jni_SetMarkerScale(long handle, double scale) {
		Props.set(handle, "MarkerScale", scale);
	}

	@Implementation
	protected static void jni_SetMarkerAnchorPoint(long handle, double x, double y) {
		Props.set(handle, "MarkerAnchorPoint", new double[] { x, y });
	}
}
