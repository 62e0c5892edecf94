/*
 * Holds only static native methods for a range theme. Every one except jni_New takes the theme's
 * handle as its first, long argument, and jni_New takes none and returns a long. Styles and join
 * items cross as long handles, and captions and offset expressions cross as strings. The class
 * keeps no state, so each call's effect lives entirely on the engine side.
 */
package com.torrerio.mapping;

/**
 * Engine entry points of a range theme; the first argument is the theme's handle.
 */
class ThemeRangeNative {
	/**
	 * A private, empty constructor keeps the class from being instantiated.
	 */
	private ThemeRangeNative() {
	}

	/**
	 * The two add methods share one signature and differ only in whether they name the head or the
	 * tail.
	 */
	public native static boolean jni_AddToHead(long handle, String caption, boolean isVisible, long styleHandle, double start, double end);

	public native static boolean jni_AddToTail(long handle, String caption, boolean isVisible, long styleHandle, double start, double end);

	public native static void jni_Clear(long handle);

	public native static long jni_Clone(long handle);

	public native static void jni_Delete(long handle);

	public native static double jni_FormatThemeRangeValue(long handle, double value);

	public native static String jni_GetCaptionAt(long handle, int index);

	public native static int jni_GetCount(long handle);

	public native static double jni_GetCustomInterval(long handle);

	public native static boolean jni_GetIsVisibleAt(long handle, int index);

	public native static boolean jni_GetOffsetFixed(long handle);

	public native static String jni_GetOffsetX(long handle);

	public native static String jni_GetOffsetY(long handle);

	public native static double jni_GetPrecision(long handle);

	public native static String jni_GetRangeExpression(long handle);

	public native static int jni_GetRangeMethod(long handle);

	public native static long jni_GetStyleAt(long handle, int index);

	/**
	 * Returns void, so the style handles can come back only through the long array the caller
	 * passes in; jni_GetValues works the same way with a double array.
	 */
	public native static void jni_GetStylesHandle(long handle, long[] handles);

	public native static double jni_GetValueAt(long handle, int index);

	public native static int jni_GetValueCount(long handle);

	public native static void jni_GetValues(long handle, double[] breakValues);

	public native static long jni_MakeDefault(long handle, String rangeExpression, long handleJoinitems, int rangeMethod, double rangeParameter, int ugcGradientType, double precision);

	public native static boolean jni_Merge(long handle, int index, int count, long styleHandle, String caption);

	public native static long jni_New();

	public native static void jni_ReverseStyle(long handle);

	public native static void jni_SetCaptionAt(long handle, int index, String caption);

	public native static void jni_SetIsVisibleAt(long handle, int index, boolean value);

	public native static void jni_SetOffsetFixed(long handle, boolean value);

	public native static void jni_SetOffsetX(long handle, String offsetXStr);

	public native static void jni_SetOffsetY(long handle, String offsetYStr);

	public native static void jni_SetPrecision(long handle, double value);

	public native static void jni_SetRangeExpression(long handle, String expre);

	public native static void jni_SetStyleAt(long handle, int index, long styleHandle);

	public native static void jni_SetValueAt(long handle, int index, double value);

	/**
	 * Takes the index and split value, then a first and a second style handle, each followed by
	 * its own caption.
	 */
	public native static boolean jni_Split(long handle, int index, double splitValue, long firstHandle, String caption1, long secondHandle, String caption2);
}
