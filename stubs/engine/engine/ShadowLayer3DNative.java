package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a 3D layer: its name, caption, type, flags, features and selection, bounds
 * and data name.
 */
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

	// Selectable, bounds, data name, visibility in viewports.

	@Implementation
	protected static boolean jni_GetSelectable(long handle) {
		return layer(handle).selectable;
	}

	@Implementation
	protected static void jni_SetSelectable(long handle, boolean value) {
		layer(handle).selectable = value;
	}

	@Implementation
	protected static String jni_GetDataName(long handle) {
		return layer(handle).data;
	}

	/** left, bottom, right, top; all 0 when not known. */
	@Implementation
	protected static void jni_GetBounds(long handle, double[] buf) {
		double[] bounds = layer(handle).bounds;
		System.arraycopy(bounds != null ? bounds : new double[4], 0, buf, 0, 4);
	}

	@Implementation
	protected static void jni_SetVisibleInViewport(long handle, int viewIndex, boolean visible) {
		if (visible) {
			layer(handle).hiddenInViewports.remove(viewIndex);
		} else {
			layer(handle).hiddenInViewports.add(viewIndex);
		}
	}

	@Implementation
	protected static boolean jni_GetVisibleInViewport(long handle, int viewIndex) {
		return !layer(handle).hiddenInViewports.contains(viewIndex);
	}
}
