package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeNative: a theme is an engine.Theme; its XML is its plain form (JSON).
 */
@Implements(className = "com.torrerio.mapping.ThemeNative", isInAndroidSdk = false)
public class ShadowThemeNative {

	@Implementation
	protected static int jni_GetType(long handle) {
		return Theme.of(handle).type;
	}

	@Implementation
	protected static String jni_ToXML(long handle, int version) {
		return Theme.of(handle).toJson();
	}

	@Implementation
	protected static boolean jni_FromXML(long handle, String smxTInfo, int version) {
		return Theme.of(handle).fromJson(smxTInfo);
	}
}
