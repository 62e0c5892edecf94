package engine;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for GLCacheFileNative: a map tile cache is a Props with the key Tiles, the path
 * pattern of its tile files read from its cache file. The cache file is UTF-8 JSON,
 * {"tiles": "Tiles/{z}/{x}/{y}.png"}: the pattern relative to the cache file's folder, {x}, {y}
 * and {z} standing for the tile's numbers.
 */
@Implements(className = "com.torrerio.data.GLCacheFileNative", isInAndroidSdk = false)
public class ShadowGLCacheFileNative {

	@Implementation
	protected static long jni_New() {
		return Props.create();
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Props.delete(handle);
	}

	@Implementation
	protected static boolean jni_FromConfig(long cacheHandle, String cacheFile) {
		try {
			File file = WorkspaceFile.resolve(cacheFile);
			String tiles = WorkspaceFile.load(file).getString("tiles");
			Props.set(cacheHandle, "Tiles", new File(file.getParentFile(), tiles).getPath());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** The tile's file path; null before a cache file is read. */
	@Implementation
	protected static String jni_GetTilePath(long cacheHandle, int x, int y, int z) {
		String tiles = (String) Props.of(cacheHandle).get("Tiles");
		return tiles == null ? null
				: tiles.replace("{x}", "" + x).replace("{y}", "" + y).replace("{z}", "" + z);
	}
}
