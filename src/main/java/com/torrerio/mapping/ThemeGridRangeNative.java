/*
 * Declares the JNI entry points behind grid range themes and their items. Each takes the long
 * handle of a native theme object, and ThemeGridRangeItem checks that the handle is nonzero and
 * the item index is found before calling. The private constructor keeps the class static-only.
 */
package com.torrerio.mapping;

class ThemeGridRangeNative {
	// 私有构造函数,阻止实例化
	private ThemeGridRangeNative() {
	}

	public native static long jni_New();

	public native static long jni_MakeDefault(long handle, int rangeMode, double rangeParameter, int count);

	public native static long jni_Clone(long handle);

	public native static void jni_Delete(long handle);

	public native static int jni_GetRangeMode(long handle);

	public native static int jni_GetCount(long handle);

	public native static int jni_GetSpecialValue1(long handle);

	public native static void jni_SetSpecialValue1(long handle, int specialValue);

	public native static boolean jni_IsSpecialValueTransparent1(long handle);

	public native static void jni_SetSpecialValueTransparent1(long handle, boolean transparent);

	public native static void jni_GetValues(long handle, double[] values);

	/**
	 * As ThemeGridRangeItem uses it, the index addresses boundary values: item i spans value i to
	 * value i + 1, so the last item's end is at value count.
	 */
	public native static double jni_GetValueAt(long handle, int index);

	public native static void jni_SetValueAt(long handle, int index, double value);

	/**
	 * Colors cross the native boundary as int RGB values. They are read back through new
	 * Color(rgb) and written from Color.getRGB().
	 */
	public native static int jni_GetColorAt(long handle, int index);

	public native static void jni_SetColorAt(long handle, int index, int color);

	public native static String jni_GetCaptionAt(long handle, int index);

	public native static void jni_SetCaptionAt(long handle, int index, String value);

	public native static boolean jni_GetIsVisibleAt(long handle, int index);

	public native static void jni_SetIsVisibleAt(long handle, int index, boolean isVisible);

	public native static boolean jni_Split(long handle, int index, double splitValue, int mode, String leftCaption,
			int rightColor, String rightCaption);

	public native static boolean jni_Merge(long handle, int fromIndex, int toIndex, int color, String caption);

	public native static void jni_Clear(long handle);

	public native static boolean jni_AddToHead(long handle, String caption, boolean isVisible, int color, double start,
			double end);

	public native static boolean jni_AddToTail(long handle, String caption, boolean isVisible, int color, double start,
			double end);

	public native static void jni_ReverseColor(long handle);

}
