package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a hypsometric (height colouring) setting. */
@Implements(className = "com.torrerio.realspace.HypsometricSettingNative", isInAndroidSdk = false)
public class ShadowHypsometricSettingNative {

	private static Scene3D.Hypsometric setting(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Hypsometric());
	}

	@Implementation
	protected static void jni_SetInterval(long handle, double interval) {
		setting(handle).interval = interval;
	}

	@Implementation
	protected static double jni_GetInterval(long handle) {
		return setting(handle).interval;
	}

	@Implementation
	protected static void jni_SetDisplay(long handle, int display) {
		setting(handle).display = display;
	}

	@Implementation
	protected static int jni_GetDisplay(long handle) {
		return setting(handle).display;
	}

	@Implementation
	protected static void jni_SetMaxVisibleValue(long handle, double value) {
		setting(handle).maxVisible = value;
	}

	@Implementation
	protected static double jni_GetMaxVisibleValue(long handle) {
		return setting(handle).maxVisible;
	}

	// Opacity, the lowest height shown and the colour dictionary.

	@Implementation
	protected static void jni_SetOpacity(long handle, double value) {
		setting(handle).opacity = value;
	}

	@Implementation
	protected static double jni_GetOpacity(long handle) {
		return setting(handle).opacity;
	}

	@Implementation
	protected static void jni_SetMinVisibleValue(long handle, double value) {
		setting(handle).minVisible = value;
	}

	@Implementation
	protected static double jni_GetMinVisibleValue(long handle) {
		return setting(handle).minVisible;
	}

	@Implementation
	protected static void jni_SetColorDictionary(long handle, long colorDictionary) {
		setting(handle).colors = colorDictionary;
	}

	@Implementation
	protected static long jni_GetColorDictionary(long handle) {
		return setting(handle).colors;
	}
}
