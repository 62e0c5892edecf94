/*
 * Robolectric shadow that answers the native unique-theme calls from an in-memory engine.Theme,
 * which each method looks up by handle through Theme.of; items live in the theme's items list, so
 * jni_Add appends through jni_Insert and returns the new last index, and removals shift later
 * indexes down.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeUniqueNative: an engine.Theme with an item a unique value; items added
 * by hand keep a copy of their style.
 */
@Implements(className = "com.torrerio.mapping.ThemeUniqueNative", isInAndroidSdk = false)
public class ShadowThemeUniqueNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme(Theme.UNIQUE));
	}

	@Implementation
	protected static void jni_Reset(long handle) {
		Theme.of(handle).items.clear();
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
	protected static long jni_MakeDefault(long datasetHandle, String expression, long joinItems, int gradient) {
		return Theme.makeUnique(datasetHandle, expression, gradient);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).items.size();
	}

	@Implementation
	protected static String jni_GetUniqueExpression(long handle) {
		return Theme.of(handle).expression;
	}

	@Implementation
	protected static String jni_GetUniqueAt(long handle, int index) {
		return Theme.of(handle).items.get(index).unique;
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisible(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}

	@Implementation
	protected static long jni_GetStyleAt(long handle, int index) {
		return Theme.of(handle).styleAt(index);
	}

	@Implementation
	protected static void jni_SetUniqueExpression(long handle, String expression) {
		Theme.of(handle).expression = expression;
	}

	@Implementation
	protected static int jni_Add(long handle, String unique, boolean visible, String caption, long style) {
		Theme theme = Theme.of(handle);
		jni_Insert(handle, theme.items.size(), unique, visible, caption, style);
		return theme.items.size() - 1;
	}

	@Implementation
	protected static boolean jni_Insert(long handle, int index, String unique, boolean visible, String caption, long style) {
		Theme.Item item = Theme.item(caption, visible, style, 0);
		item.unique = unique;
		Theme.of(handle).items.add(index, item);
		return true;
	}

	@Implementation
	protected static boolean jni_Remove(long handle, int index) {
		Theme.of(handle).items.remove(index);
		return true;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		Theme.of(handle).items.clear();
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String unique) {
		return Theme.of(handle).indexOf(unique);
	}

	@Implementation
	protected static boolean jni_IsExist(long handle, String unique) {
		return Theme.of(handle).indexOf(unique) >= 0;
	}

	@Implementation
	protected static void jni_SetUniqueAt(long handle, int index, String unique) {
		Theme.of(handle).items.get(index).unique = unique;
	}

	@Implementation
	protected static void jni_SetCaptionAt(long handle, int index, String caption) {
		Theme.of(handle).items.get(index).caption = caption;
	}

	@Implementation
	protected static long jni_GetDefaultStyle(long handle) {
		return Handles.put(Theme.of(handle).defaultStyle);
	}

	/** The theme keeps a copy of the style. */
	@Implementation
	protected static void jni_SetDefaultStyle(long handle, long style) {
		Theme.of(handle).defaultStyle.clear();
		Theme.of(handle).defaultStyle.putAll(Props.of(style));
	}
}
