package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for LayerNative: a layer is a MapEngine.Layer.
 */
@Implements(className = "com.torrerio.mapping.LayerNative", isInAndroidSdk = false)
public class ShadowLayerNative {

	private static MapEngine.Layer layer(long handle) {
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
	protected static void jni_SetCaption(long handle, String caption) {
		layer(handle).caption = caption;
	}

	@Implementation
	protected static long jni_GetDataset(long handle) {
		return Handles.put(layer(handle).dataset);
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle) {
		return layer(handle).visible;
	}

	@Implementation
	protected static void jni_SetIsVisible(long handle, boolean value) {
		layer(handle).visible = value;
	}

	@Implementation
	protected static boolean jni_GetSelectable(long handle) {
		return layer(handle).selectable;
	}

	@Implementation
	protected static void jni_SetSelectable(long handle, boolean value) {
		layer(handle).selectable = value;
	}

	@Implementation
	protected static long jni_GetTheme(long handle) {
		return Handles.put(layer(handle).theme);
	}

	@Implementation
	protected static boolean jni_GetIsEditable(long handle) {
		return layer(handle).editable;
	}

	@Implementation
	protected static void jni_SetIsEditable(long handle, int unused, boolean value) {
		layer(handle).editable = value;
	}

	@Implementation
	protected static long jni_GetSelection(long handle) {
		return Handles.put(layer(handle).selection);
	}
}
