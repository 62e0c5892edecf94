package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for TrackingLayerNative: a tracking layer is a MapEngine.Tracking; it keeps
 * copies of the geometries added and hands out copies.
 */
@Implements(className = "com.torrerio.mapping.TrackingLayerNative", isInAndroidSdk = false)
public class ShadowTrackingLayerNative {

	private static MapEngine.Tracking tracking(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return tracking(handle).geometries.size();
	}

	@Implementation
	protected static int jni_Add(long handle, long element, String tag) {
		tracking(handle).geometries.add(Geo.of(element).copy());
		tracking(handle).tags.add(tag);
		return jni_GetCount(handle) - 1;
	}

	@Implementation
	protected static long jni_Get(long handle, int index) {
		return Handles.put(tracking(handle).geometries.get(index).copy());
	}

	@Implementation
	protected static String jni_GetTag(long handle, int index) {
		return tracking(handle).tags.get(index);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String tag) {
		return tracking(handle).tags.indexOf(tag);
	}

	@Implementation
	protected static boolean jni_Delete(long handle, int index) {
		tracking(handle).geometries.remove(index);
		tracking(handle).tags.remove(index);
		return true;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		tracking(handle).geometries.clear();
		tracking(handle).tags.clear();
	}
}
