package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a fly manager's routes; the first route is current unless set. */
@Implements(className = "com.torrerio.realspace.RoutesNative", isInAndroidSdk = false)
public class ShadowRoutesNative {

	private static Scene3D.Routes routes(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return routes(handle).list.size();
	}

	@Implementation
	protected static int jni_Add(long handle, long route) {
		routes(handle).list.add((Scene3D.Route) Handles.get(route));
		return routes(handle).list.size() - 1;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		routes(handle).list.clear();
	}
}
