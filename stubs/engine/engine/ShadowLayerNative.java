package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for LayerNative: a layer is a MapEngine.Layer. A layer shows at the scales from
 * its minimum to its maximum visible scale (0: no limit); a hit test selects the records within
 * the tolerance of the point.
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

	@Implementation
	protected static boolean jni_GetIsSnapable(long handle) {
		return layer(handle).snapable;
	}

	@Implementation
	protected static void jni_SetIsSnapable(long handle, boolean value) {
		layer(handle).snapable = value;
	}

	@Implementation
	protected static double jni_GetMinVisibleScale(long handle) {
		return layer(handle).minVisibleScale;
	}

	@Implementation
	protected static void jni_SetMinVisibleScale(long handle, double value) {
		layer(handle).minVisibleScale = value;
	}

	@Implementation
	protected static double jni_GetMaxVisibleScale(long handle) {
		return layer(handle).maxVisibleScale;
	}

	@Implementation
	protected static void jni_SetMaxVisibleScale(long handle, double value) {
		layer(handle).maxVisibleScale = value;
	}

	@Implementation
	protected static boolean jni_IsVisibleScale(long handle, double dScale) {
		MapEngine.Layer layer = layer(handle);
		return (layer.minVisibleScale == 0 || dScale >= layer.minVisibleScale)
				&& (layer.maxVisibleScale == 0 || dScale <= layer.maxVisibleScale);
	}

	/** A new selection of the records within the tolerance of the point; 0 when there is none. */
	@Implementation
	protected static long jni_HitTest(long handle, double x, double y, double tolerance, long mapHandle) {
		MapEngine.Selection hit = new MapEngine.Selection();
		hit.dataset = layer(handle).dataset;
		for (Data.Record record : hit.dataset.records) {
			if (record.geo != null && ShadowMapControlNative.distance(record.geo, new double[] { x, y }) <= tolerance) {
				hit.ids.add(record.id);
			}
		}
		return hit.ids.isEmpty() ? 0 : Handles.put(hit);
	}
}
