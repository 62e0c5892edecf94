package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a route's stops, in flying order. */
@Implements(className = "com.torrerio.realspace.RouteStopsNative", isInAndroidSdk = false)
public class ShadowRouteStopsNative {

	private static List<Scene3D.Stop> stops(long handle) {
		return ((Scene3D.Stops) Handles.get(handle)).list;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return stops(handle).size();
	}

	@Implementation
	protected static int jni_Add(long handle, long stop) {
		stops(handle).add((Scene3D.Stop) Handles.get(stop));
		return stops(handle).size() - 1;
	}
}
