package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a scene's terrain layers. */
@Implements(className = "com.torrerio.realspace.TerrainLayersNative", isInAndroidSdk = false)
public class ShadowTerrainLayersNative {

	private static List<Scene3D.Terrain> terrains(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long[] jni_refleshFromUGC(long handle) {
		List<Scene3D.Terrain> terrains = terrains(handle);
		long[] handles = new long[terrains.size()];
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Handles.put(terrains.get(i));
		}
		return handles;
	}

	@Implementation
	protected static int jni_indexOf(long handle, String name) {
		List<Scene3D.Terrain> terrains = terrains(handle);
		for (int i = 0; i < terrains.size(); i++) {
			if (terrains.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static long jni_AddLayerWithURL(long handle, String url, String name) {
		Scene3D.Terrain terrain = new Scene3D.Terrain(url, name);
		terrains(handle).add(terrain);
		return Handles.put(terrain);
	}

	@Implementation
	protected static void jni_clear(long handle) {
		for (Scene3D.Terrain terrain : terrains(handle)) {
			Handles.remove(Handles.put(terrain));
		}
		terrains(handle).clear();
	}
}
