package engine;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GeometryNative: a geometry is a Geo.
 */
@Implements(className = "com.torrerio.data.GeometryNative", isInAndroidSdk = false)
public class ShadowGeometryNative {

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Geo.of(handle).copy());
	}

	@Implementation
	protected static int jni_GetType(long handle) {
		return Geo.of(handle).type;
	}

	@Implementation
	protected static void jni_GetBounds(long handle, double[] bounds) {
		System.arraycopy(Geo.of(handle).bounds(), 0, bounds, 0, 4);
	}

	@Implementation
	protected static void jni_GetInnerPoint(long handle, double[] point) {
		System.arraycopy(Geo.of(handle).innerPoint(), 0, point, 0, 2);
	}

	@Implementation
	protected static int jni_GetID(long handle) {
		return Geo.of(handle).id;
	}

	@Implementation
	protected static boolean jni_IsEmpty(long handle) {
		return Geo.of(handle).isEmpty();
	}

	@Implementation
	protected static void jni_SetStyle(long handle, long styleHandle) {
		Geo.of(handle).style = styleHandle == 0 ? null : new HashMap<String, Object>(Props.of(styleHandle));
	}

	@Implementation
	protected static int jni_GetHandleCount(long handle) {
		return Geo.of(handle).handles().size();
	}

	@Implementation
	protected static void jni_GetHandle(long handle, int index, double[] point) {
		System.arraycopy(Geo.of(handle).handles().get(index - 1), 0, point, 0, 2);
	}
}
