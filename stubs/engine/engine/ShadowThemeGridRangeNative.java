package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeGridRangeNative: an engine.Theme over a grid's cell values; its count
 * is that of its break values. Items added, merged or split by hand have the colour given.
 */
@Implements(className = "com.torrerio.mapping.ThemeGridRangeNative", isInAndroidSdk = false)
public class ShadowThemeGridRangeNative {

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, int mode, double parameter, int gradient) {
		return Theme.makeGridRange(datasetHandle, mode, parameter, gradient);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static double jni_GetValueAt(long handle, int index) {
		return Theme.of(handle).values.get(index);
	}

	@Implementation
	protected static int jni_GetColorAt(long handle, int index) {
		return Theme.of(handle).items.get(index).color;
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisibleAt(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme(Theme.GRIDRANGE));
	}

	@Implementation
	protected static boolean jni_AddToHead(long handle, String caption, boolean isVisible, int color, double start,
			double end) {
		return Theme.of(handle).addRange(true, start, end, Theme.item(caption, isVisible, 0, color));
	}

	@Implementation
	protected static boolean jni_AddToTail(long handle, String caption, boolean isVisible, int color, double start,
			double end) {
		return Theme.of(handle).addRange(false, start, end, Theme.item(caption, isVisible, 0, color));
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		Theme.of(handle).clear();
	}

	/** The Java side passes the number of items to merge as toIndex. */
	@Implementation
	protected static boolean jni_Merge(long handle, int fromIndex, int toIndex, int color, String caption) {
		return Theme.of(handle).merge(fromIndex, toIndex, Theme.item(caption, true, 0, color));
	}

	/** The Java side passes the left item's colour as mode. */
	@Implementation
	protected static boolean jni_Split(long handle, int index, double splitValue, int mode, String leftCaption,
			int rightColor, String rightCaption) {
		return Theme.of(handle).split(index, splitValue, Theme.item(leftCaption, true, 0, mode),
				Theme.item(rightCaption, true, 0, rightColor));
	}

	@Implementation
	protected static void jni_SetValueAt(long handle, int index, double value) {
		Theme.of(handle).values.set(index, value);
	}

	@Implementation
	protected static void jni_SetCaptionAt(long handle, int index, String value) {
		Theme.of(handle).items.get(index).caption = value;
	}

	@Implementation
	protected static void jni_GetValues(long handle, double[] values) {
		Theme.of(handle).breakValues(values);
	}
}
