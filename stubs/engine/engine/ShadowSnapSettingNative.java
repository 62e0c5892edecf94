package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for SnapSettingNative: a snap setting is a Props with "Tolerance" (pixels) and
 * "Mode" + n for each snap mode on.
 */
@Implements(className = "com.torrerio.mapping.SnapSettingNative", isInAndroidSdk = false)
public class ShadowSnapSettingNative {

	@Implementation
	protected static long jni_new() {
		return Props.create();
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Props.copy(handle);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Props.delete(handle);
	}

	@Implementation
	protected static int jni_GetTolerance(long handle) {
		Object tolerance = Props.of(handle).get("Tolerance");
		return tolerance == null ? 0 : (Integer) tolerance;
	}

	@Implementation
	protected static void jni_SetTolerance(long handle, int tolerance) {
		Props.set(handle, "Tolerance", tolerance);
	}

	@Implementation
	protected static boolean jni_GetSnapMode(long handle, int mode) {
		return Props.of(handle).containsKey("Mode" + mode);
	}

	@Implementation
	protected static void jni_SetSnapMode(long handle, int mode, boolean on) {
		if (on) {
			Props.set(handle, "Mode" + mode, true);
		} else {
			Props.of(handle).remove("Mode" + mode);
		}
	}
}
