package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeUniqueNative: an engine.Theme with an item a unique value.
 */
@Implements(className = "com.torrerio.mapping.ThemeUniqueNative", isInAndroidSdk = false)
public class ShadowThemeUniqueNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme(Theme.UNIQUE));
	}

	@Implementation
	protected static void jni_Reset(long handle) {
		Theme.of(handle).items.clear();
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, String expression, long joinItems, int gradient) {
		return Theme.makeUnique(datasetHandle, expression, gradient);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).items.size();
	}

	@Implementation
	protected static String jni_GetUniqueExpression(long handle) {
		return Theme.of(handle).expression;
	}

	@Implementation
	protected static String jni_GetUniqueAt(long handle, int index) {
		return Theme.of(handle).items.get(index).unique;
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}

	@Implementation
	protected static long jni_GetStyleAt(long handle, int index) {
		return Theme.of(handle).styleAt(index);
	}
}
