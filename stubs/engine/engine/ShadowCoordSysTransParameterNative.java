package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for CoordSysTransParameterNative: the parameters are a Props (all defaults).
 */
@Implements(className = "com.torrerio.data.CoordSysTransParameterNative", isInAndroidSdk = false)
public class ShadowCoordSysTransParameterNative {

	@Implementation
	protected static long jni_New() {
		return Props.create();
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Props.delete(handle);
	}
}
