package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a terrain layer: its name, caption, visibility and bounds. */
@Implements(className = "com.torrerio.realspace.TerrainLayerNative", isInAndroidSdk = false)
public class ShadowTerrainLayerNative {

	private static Scene3D.Terrain terrain(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static String jni_getName(long handle) {
		return terrain(handle).name;
	}

	@Implementation
	protected static String jni_getCaption(long handle) {
		return terrain(handle).caption;
	}

	@Implementation
	protected static boolean jni_isVisible(long handle) {
		return terrain(handle).visible;
	}

	@Implementation
	protected static void jni_setVisible(long handle, boolean value) {
		terrain(handle).visible = value;
	}

	/** left, top, right, bottom, as TerrainLayer reads them; all 0 when not known. */
	@Implementation
	protected static void jni_getBounds(long handle, double[] bounds) {
		double[] b = terrain(handle).bounds != null ? terrain(handle).bounds : new double[4];
		System.arraycopy(new double[] { b[0], b[3], b[2], b[1] }, 0, bounds, 0, 4);
	}
}
