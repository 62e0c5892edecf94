package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ToolkitNative: keeps the message of the last failed engine call. Other
 * parts of the stand-in report their failures through setLastError.
 */
@Implements(className = "com.torrerio.data.ToolkitNative", isInAndroidSdk = false)
public class ShadowToolkitNative {
	private static String lastError = "";

	public static synchronized void setLastError(String message) {
		lastError = message;
	}

	@Implementation
	protected static synchronized void jni_ClearErrors() {
		lastError = "";
	}

	@Implementation
	protected static synchronized String jni_GetLastError() {
		return lastError;
	}
}
