package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a scene's tracking layer: geometries with their tags, in order. */
@Implements(className = "com.torrerio.realspace.TrackingLayer3DNative", isInAndroidSdk = false)
public class ShadowTrackingLayer3DNative {

	private static Scene3D.Tracking layer(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static void jni_Reset(long handle) {
		jni_Clear(handle);
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		layer(handle).geometries.clear();
		layer(handle).tags.clear();
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return layer(handle).geometries.size();
	}

	@Implementation
	protected static int jni_Add(long handle, long geometry, String tag) {
		layer(handle).geometries.add(geometry);
		layer(handle).tags.add(tag);
		return layer(handle).geometries.size() - 1;
	}

	@Implementation
	protected static boolean jni_Remove(long handle, int index) {
		layer(handle).geometries.remove(index);
		layer(handle).tags.remove(index);
		return true;
	}

	/** A copy, which the caller owns. */
	@Implementation
	protected static long jni_Get(long handle, int index) {
		return Handles.put(Geo.of(layer(handle).geometries.get(index)).copy());
	}

	@Implementation
	protected static String jni_GetTag(long handle, int index) {
		return layer(handle).tags.get(index);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String tag) {
		return layer(handle).tags.indexOf(tag);
	}
}
