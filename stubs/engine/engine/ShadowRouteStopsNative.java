package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a route's stops, in flying order, and the stop the flight starts at. */
@Implements(className = "com.torrerio.realspace.RouteStopsNative", isInAndroidSdk = false)
public class ShadowRouteStopsNative {

	private static Scene3D.Stops stops(long handle) {
		return Handles.get(handle);
	}

	private static List<Scene3D.Stop> list(long handle) {
		return stops(handle).list;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return list(handle).size();
	}

	@Implementation
	protected static int jni_Add(long handle, long stop) {
		list(handle).add((Scene3D.Stop) Handles.get(stop));
		return list(handle).size() - 1;
	}

	@Implementation
	protected static long jni_Get(long handle, int index) {
		return Handles.put(list(handle).get(index));
	}

	@Implementation
	protected static void jni_Set(long handle, int index, long stop) {
		list(handle).set(index, (Scene3D.Stop) Handles.get(stop));
	}

	@Implementation
	protected static boolean jni_Insert(long handle, int index, long stop) {
		if (index < 0 || index > list(handle).size()) {
			return false;
		}
		list(handle).add(index, (Scene3D.Stop) Handles.get(stop));
		return true;
	}

	@Implementation
	protected static boolean jni_Remove(long handle, int index) {
		list(handle).remove(index);
		return true;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		list(handle).clear();
		stops(handle).start = 0;
	}

	@Implementation
	protected static int jni_GetStartIndex(long handle) {
		return stops(handle).start;
	}

	@Implementation
	protected static void jni_SetStartIndex(long handle, int value) {
		stops(handle).start = value;
	}
}
