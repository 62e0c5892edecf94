package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ScreenLayerNative: a screen layer is a MapEngine.Tracking; it keeps copies
 * of the geometries added and hands out copies.
 */
@Implements(className = "com.torrerio.mapping.ScreenLayerNative", isInAndroidSdk = false)
public class ShadowScreenLayerNative {

	private static MapEngine.Tracking layer(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return layer(handle).geometries.size();
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle) {
		return layer(handle).visible;
	}

	@Implementation
	protected static void jni_SetIsVisible(long handle, boolean visible) {
		layer(handle).visible = visible;
	}

	@Implementation
	protected static int jni_Add(long handle, long geometry, String tag) {
		layer(handle).geometries.add(Geo.of(geometry).copy());
		layer(handle).tags.add(tag);
		return jni_GetCount(handle) - 1;
	}

	@Implementation
	protected static boolean jni_Set(long handle, int index, long geometry) {
		layer(handle).geometries.set(index, Geo.of(geometry).copy());
		return true;
	}

	@Implementation
	protected static long jni_GetByIndex(long handle, int index) {
		return Handles.put(layer(handle).geometries.get(index).copy());
	}

	@Implementation
	protected static String jni_GetTag(long handle, int index) {
		return layer(handle).tags.get(index);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String tag) {
		return layer(handle).tags.indexOf(tag);
	}

	@Implementation
	protected static int jni_GetTagCount(long handle, String tag) {
		int count = 0;
		for (String t : layer(handle).tags) {
			count += t.equals(tag) ? 1 : 0;
		}
		return count;
	}

	/** Fills indexes with the indexes of the geometries of that tag. */
	@Implementation
	protected static void jni_GetByTag(long handle, int[] indexes, String tag) {
		for (int i = 0, n = 0; i < layer(handle).tags.size(); i++) {
			if (layer(handle).tags.get(i).equals(tag)) {
				indexes[n++] = i;
			}
		}
	}

	@Implementation
	protected static boolean jni_DeleteByIndex(long handle, int index) {
		layer(handle).geometries.remove(index);
		layer(handle).tags.remove(index);
		return true;
	}

	/** Removes every geometry of that tag; false when there is none. */
	@Implementation
	protected static boolean jni_DeleteByTag(long handle, String tag) {
		boolean removed = false;
		for (int i = layer(handle).tags.size() - 1; i >= 0; i--) {
			if (layer(handle).tags.get(i).equals(tag)) {
				jni_DeleteByIndex(handle, i);
				removed = true;
			}
		}
		return removed;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		layer(handle).geometries.clear();
		layer(handle).tags.clear();
	}
}
