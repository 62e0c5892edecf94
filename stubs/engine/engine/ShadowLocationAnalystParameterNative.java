package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a location analysis parameter: keeps what the Java side sets.
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.LocationAnalystParameterNative", isInAndroidSdk = false)
public class ShadowLocationAnalystParameterNative {
	public static class Parameter {
		public String weightName = "";
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Parameter());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_SetWeightName(long handle, String name) {
		((Parameter) Handles.get(handle)).weightName = name;
	}
}
