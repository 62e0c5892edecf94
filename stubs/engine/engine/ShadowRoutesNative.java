package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a fly manager's routes and the current one, the route that is flown (the
 * first unless set); a routes file is in the XML form of SceneXml.
 */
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
	protected static long jni_Get(long handle, int index) {
		return Handles.put(routes(handle).list.get(index));
	}

	/** Removes a route; the current one stays current. */
	@Implementation
	protected static boolean jni_Remove(long handle, int index) {
		Scene3D.Routes routes = routes(handle);
		routes.list.remove(index);
		if (routes.current > index || routes.current == routes.list.size()) {
			routes.current = Math.max(0, routes.current - 1);
		}
		return true;
	}

	@Implementation
	protected static int jni_GetCurrentRouteIndex(long handle) {
		return routes(handle).current;
	}

	@Implementation
	protected static void jni_SetCurrentRouteIndex(long handle, int value) {
		routes(handle).current = value;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		routes(handle).list.clear();
		routes(handle).current = 0;
	}

	/** Takes the file's routes in place of these. */
	@Implementation
	protected static boolean jni_FromFile(long handle, String fileName) {
		List<Scene3D.Route> read = SceneXml.readRoutes(SceneXml.read(fileName));
		if (read != null) {
			jni_Clear(handle);
			routes(handle).list.addAll(read);
		}
		return read != null;
	}
}
