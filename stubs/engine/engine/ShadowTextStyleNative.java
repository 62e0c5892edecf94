package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for TextStyleNative: a text style is a Props.
 */
@Implements(className = "com.torrerio.data.TextStyleNative", isInAndroidSdk = false)
public class ShadowTextStyleNative {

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
}
