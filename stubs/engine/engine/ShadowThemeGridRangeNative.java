package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeGridRangeNative: an engine.Theme over a grid's cell values; its count
 * is that of its break values.
 */
@Implements(className = "com.torrerio.mapping.ThemeGridRangeNative", isInAndroidSdk = false)
public class ShadowThemeGridRangeNative {

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, int mode, double parameter, int gradient) {
		return Theme.makeGridRange(datasetHandle, mode, parameter, gradient);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static double jni_GetValueAt(long handle, int index) {
		return Theme.of(handle).values.get(index);
	}

	@Implementation
	protected static int jni_GetColorAt(long handle, int index) {
		return Theme.of(handle).items.get(index).color;
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisibleAt(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}
}
