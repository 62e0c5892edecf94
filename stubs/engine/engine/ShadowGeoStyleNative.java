package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeoStyleNative: a style is a Props with the keys LineColor, LineWidth,
 * LineSymbolID, FillForeColor and FillOpaqueRate.
 */
@Implements(className = "com.torrerio.data.GeoStyleNative", isInAndroidSdk = false)
public class ShadowGeoStyleNative {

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
	protected static void jni_Reset(long handle) {
		Props.of(handle).clear();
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
	protected static void jni_SetLineSymbolID(long handle, int symbolID) {
		Props.set(handle, "LineSymbolID", symbolID);
	}

	@Implementation
	protected static void jni_SetFillForeColor(long handle, int rgb) {
		Props.set(handle, "FillForeColor", rgb);
	}

	@Implementation
	protected static void jni_SetFillOpaqueRate(long handle, int rate) {
		Props.set(handle, "FillOpaqueRate", rate);
	}
}
