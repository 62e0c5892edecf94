package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for PrjCoordSysNative: a coordinate system is a Props with the key Type
 * (PrjCoordSysType ugc value: 0 not tied to the earth, 1 longitude/latitude).
 */
@Implements(className = "com.torrerio.data.PrjCoordSysNative", isInAndroidSdk = false)
public class ShadowPrjCoordSysNative {

	/** A new coordinate system of the given type, for other parts of the engine. */
	public static long create(int type) {
		long handle = Props.create();
		Props.set(handle, "Type", type);
		return handle;
	}

	@Implementation
	protected static long jni_New() {
		return create(1);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Props.delete(handle);
	}

	@Implementation
	protected static int jni_GetType(long handle) {
		return (Integer) Props.of(handle).get("Type");
	}

	@Implementation
	protected static void jni_SetType(long handle, int type) {
		Props.set(handle, "Type", type);
	}
}
