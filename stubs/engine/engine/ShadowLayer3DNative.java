package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a 3D layer: its name, caption, type, flags, features and selection. */
@Implements(className = "com.torrerio.realspace.Layer3DNative", isInAndroidSdk = false)
public class ShadowLayer3DNative {

	private static Scene3D.Layer layer(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return layer(handle).name;
	}

	@Implementation
	protected static String jni_GetCaption(long handle) {
		return layer(handle).caption;
	}

	@Implementation
	protected static int jni_GetType(long handle) {
		return layer(handle).type;
	}

	@Implementation
	protected static boolean jni_GetVisible(long handle) {
		return layer(handle).visible;
	}

	@Implementation
	protected static void jni_SetVisible(long handle, boolean value) {
		layer(handle).visible = value;
	}

	@Implementation
	protected static long jni_GetFeatures(long handle) {
		return Handles.put(layer(handle).features);
	}

	@Implementation
	protected static long jni_GetSelection(long handle) {
		return Handles.put(layer(handle).selection);
	}

	@Implementation
	protected static void jni_ReleaseSelection(long handle, int selectionHandle) {
		layer(handle).selection.ids.clear();
	}
}
