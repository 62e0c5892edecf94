package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeRangeNative: an engine.Theme; its count is that of its break values.
 */
@Implements(className = "com.torrerio.mapping.ThemeRangeNative", isInAndroidSdk = false)
public class ShadowThemeRangeNative {

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, String expression, long joinItems, int mode, double parameter,
			int gradient, double precision) {
		return Theme.makeRange(Theme.RANGE, datasetHandle, expression, mode, parameter, gradient);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static int jni_GetValueCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static int jni_GetRangeMethod(long handle) {
		return Theme.of(handle).rangeMode;
	}

	@Implementation
	protected static String jni_GetRangeExpression(long handle) {
		return Theme.of(handle).expression;
	}

	@Implementation
	protected static double jni_GetValueAt(long handle, int index) {
		return Theme.of(handle).values.get(index);
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisibleAt(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}

	@Implementation
	protected static long jni_GetStyleAt(long handle, int index) {
		return Theme.of(handle).styleAt(index);
	}
}
