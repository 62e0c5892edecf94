package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a 3D feature. */
@Implements(className = "com.torrerio.realspace.Feature3DNative", isInAndroidSdk = false)
public class ShadowFeature3DNative {

	private static Scene3D.Feature feature(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_New() {
		return (int) Handles.put(new Scene3D.Feature());
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return feature(handle).name;
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		feature(handle).name = name;
	}

	@Implementation
	protected static int jni_GetID(long handle) {
		return feature(handle).id;
	}

	@Implementation
	protected static long jni_GetGeometry3D(long handle) {
		return feature(handle).geometry;
	}

	@Implementation
	protected static void jni_SetGeometry3D1(long handle, long geometry) {
		feature(handle).geometry = geometry;
	}
}
