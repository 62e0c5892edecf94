package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeNative: a theme is an engine.Theme.
 */
@Implements(className = "com.torrerio.mapping.ThemeNative", isInAndroidSdk = false)
public class ShadowThemeNative {

	@Implementation
	protected static int jni_GetType(long handle) {
		return Theme.of(handle).type;
	}
}
