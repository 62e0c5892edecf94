package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a scene's tracking layer: geometries with their tags, in order, and its visibility. */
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

	/** The layer keeps the geometry given in place of the one at index. */
	@Implementation
	protected static boolean jni_Set(long handle, int index, long geometry) {
		layer(handle).geometries.set(index, geometry);
		return true;
	}

	@Implementation
	protected static boolean jni_SetTag(long handle, int index, String tag) {
		layer(handle).tags.set(index, tag);
		return true;
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle) {
		return layer(handle).visible;
	}

	@Implementation
	protected static void jni_SetIsVisible(long handle, boolean visible) {
		layer(handle).visible = visible;
	}

	/** The geometry added last within 10 pixels of x, y in the window's view; -1 for none. */
	@Implementation
	protected static int jni_HitTest(long handle, long sceneHandle, double x, double y) {
		Scene3D.Scene scene = Handles.get(sceneHandle);
		for (int i = layer(handle).geometries.size() - 1; i >= 0; i--) {
			double[] p = Geo.of(layer(handle).geometries.get(i)).innerPoint();
			double[] pixel = scene.sceneToPixel(Scene3D.window, Math.toRadians(p[0]), Math.toRadians(p[1]));
			if (Math.hypot(pixel[0] - x, pixel[1] - y) <= 10) {
				return i;
			}
		}
		return -1;
	}
}
