/*
 * Robolectric shadow that answers the native range-theme calls from an in-memory engine.Theme,
 * which each method looks up by its long handle through Theme.of; jni_New, jni_Clone and
 * jni_MakeDefault register a Theme through Handles.put or Theme.makeRange and hand back a handle,
 * while the other calls read or change the theme's values and items lists.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeRangeNative: an engine.Theme; its count is that of its break values.
 * Items added, merged or split by hand keep a copy of their style; values are not rounded.
 */
@Implements(className = "com.torrerio.mapping.ThemeRangeNative", isInAndroidSdk = false)
public class ShadowThemeRangeNative {

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	/** Frees a range theme; another kind of theme it refuses, as its destructor is not this one. */
	@Implementation
	protected static void jni_Delete(long handle) {
		if (Theme.of(handle).type != Theme.RANGE) {
			throw new IllegalArgumentException("not a range theme: " + handle);
		}
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, String expression, long joinItems, int mode, double parameter,
			int gradient, double precision) {
		return Theme.makeRange(Theme.RANGE, datasetHandle, expression, mode, parameter, gradient);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static int jni_GetValueCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static int jni_GetRangeMethod(long handle) {
		return Theme.of(handle).rangeMode;
	}

	@Implementation
	protected static String jni_GetRangeExpression(long handle) {
		return Theme.of(handle).expression;
	}

	@Implementation
	protected static double jni_GetValueAt(long handle, int index) {
		return Theme.of(handle).values.get(index);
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
	protected static long jni_GetStyleAt(long handle, int index) {
		return Theme.of(handle).styleAt(index);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme(Theme.RANGE));
	}

	@Implementation
	protected static void jni_SetRangeExpression(long handle, String expression) {
		Theme.of(handle).expression = expression;
	}

	@Implementation
	protected static double jni_FormatThemeRangeValue(long handle, double value) {
		return value;
	}

	@Implementation
	protected static boolean jni_AddToHead(long handle, String caption, boolean isVisible, long styleHandle, double start,
			double end) {
		return Theme.of(handle).addRange(true, start, end, Theme.item(caption, isVisible, styleHandle, 0));
	}

	@Implementation
	protected static boolean jni_AddToTail(long handle, String caption, boolean isVisible, long styleHandle, double start,
			double end) {
		return Theme.of(handle).addRange(false, start, end, Theme.item(caption, isVisible, styleHandle, 0));
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		Theme.of(handle).clear();
	}

	@Implementation
	protected static boolean jni_Merge(long handle, int index, int count, long styleHandle, String caption) {
		return Theme.of(handle).merge(index, count, Theme.item(caption, true, styleHandle, 0));
	}

	@Implementation
	protected static boolean jni_Split(long handle, int index, double splitValue, long firstHandle, String caption1,
			long secondHandle, String caption2) {
		return Theme.of(handle).split(index, splitValue, Theme.item(caption1, true, firstHandle, 0),
				Theme.item(caption2, true, secondHandle, 0));
	}

	@Implementation
	protected static void jni_SetValueAt(long handle, int index, double value) {
		Theme.of(handle).values.set(index, value);
	}

	@Implementation
	protected static void jni_SetCaptionAt(long handle, int index, String caption) {
		Theme.of(handle).items.get(index).caption = caption;
	}

	@Implementation
	protected static void jni_GetValues(long handle, double[] breakValues) {
		Theme.of(handle).breakValues(breakValues);
	}

	@Implementation
	protected static void jni_GetStylesHandle(long handle, long[] handles) {
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Theme.of(handle).styleAt(i);
		}
	}
}
