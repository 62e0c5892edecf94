package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a terrain layer. */
@Implements(className = "com.torrerio.realspace.TerrainLayerNative", isInAndroidSdk = false)
public class ShadowTerrainLayerNative {

	@Implementation
	protected static String jni_getName(long handle) {
		return ((Scene3D.Terrain) Handles.get(handle)).name;
	}
}
