package engine;

import java.util.HashMap;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for TrackingLayerNative: a tracking layer is a MapEngine.Tracking; it keeps
 * copies of the geometries added and hands out copies. A hit is the last geometry added within
 * the tolerance; the user fields' values set without an index go to the last geometry added.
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
		tracking(handle).values.add(new HashMap<String, Object>());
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
		tracking(handle).values.remove(index);
		return true;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		tracking(handle).geometries.clear();
		tracking(handle).tags.clear();
		tracking(handle).values.clear();
	}

	@Implementation
	protected static boolean jni_Set(long handle, int index, long element) {
		tracking(handle).geometries.set(index, Geo.of(element).copy());
		return true;
	}

	@Implementation
	protected static boolean jni_SetTag(long handle, int index, String tag) {
		tracking(handle).tags.set(index, tag);
		return true;
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle) {
		return tracking(handle).visible;
	}

	@Implementation
	protected static void jni_SetIsVisible(long handle, boolean isVisible) {
		tracking(handle).visible = isVisible;
	}

	@Implementation
	protected static int jni_HitTest(long handle, double x, double y, double tolerance) {
		List<Geo> geometries = tracking(handle).geometries;
		for (int i = geometries.size() - 1; i >= 0; i--) {
			if (ShadowMapControlNative.distance(geometries.get(i), new double[] { x, y }) <= tolerance) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static boolean jni_AddLabel(long handle, String tag, long textStyleHandle, boolean bSymbolVisible,
			boolean bTail) {
		return jni_IndexOf(handle, tag) >= 0 && tracking(handle).labels.add(tag);
	}

	@Implementation
	protected static boolean jni_RemoveLabel(long handle, String tag) {
		return tracking(handle).labels.remove(tag);
	}

	@Implementation
	protected static boolean jni_CreateUserFieldInt(long handle, String caption, int type, int length) {
		return !tracking(handle).fields.contains(caption) && tracking(handle).fields.add(caption);
	}

	@Implementation
	protected static boolean jni_CreateUserFieldDouble(long handle, String caption, int type, int length) {
		return jni_CreateUserFieldInt(handle, caption, type, length);
	}

	@Implementation
	protected static boolean jni_CreateUserFieldString(long handle, String caption, int type, int length) {
		return jni_CreateUserFieldInt(handle, caption, type, length);
	}

	/** Sets the field's value of the geometry at index; false for a field not created. */
	private static boolean set(long handle, String cap, Object value, int index) {
		MapEngine.Tracking t = tracking(handle);
		if (!t.fields.contains(cap)) {
			return false;
		}
		t.values.get(index).put(cap, value);
		return true;
	}

	@Implementation
	protected static boolean jni_SetFieldInt(long handle, String cap, int value) {
		return set(handle, cap, value, jni_GetCount(handle) - 1);
	}

	@Implementation
	protected static boolean jni_SetFieldIntEx(long handle, String cap, int value, int index) {
		return set(handle, cap, value, index);
	}

	@Implementation
	protected static boolean jni_SetFieldDouble(long handle, String cap, double value) {
		return set(handle, cap, value, jni_GetCount(handle) - 1);
	}

	@Implementation
	protected static boolean jni_SetFieldDoubleEx(long handle, String cap, double value, int index) {
		return set(handle, cap, value, index);
	}

	@Implementation
	protected static boolean jni_SetFieldString(long handle, String cap, String value) {
		return set(handle, cap, value, jni_GetCount(handle) - 1);
	}

	@Implementation
	protected static boolean jni_SetFieldStringEx(long handle, String cap, String value, int index) {
		return set(handle, cap, value, index);
	}

	@Implementation
	protected static int jni_GetFieldInt(long handle, int index, String cap) {
		Object value = tracking(handle).values.get(index).get(cap);
		return value == null ? 0 : ((Number) value).intValue();
	}

	@Implementation
	protected static double jni_GetFieldDouble(long handle, int index, String cap) {
		Object value = tracking(handle).values.get(index).get(cap);
		return value == null ? 0 : ((Number) value).doubleValue();
	}

	@Implementation
	protected static String jni_GetFieldString(long handle, int index, String cap) {
		Object value = tracking(handle).values.get(index).get(cap);
		return value == null ? null : value.toString();
	}
}
