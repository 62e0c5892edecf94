/*
 * Declares the static JNI entry points of the native unique-value theme, each taking the native
 * theme handle as a long except jni_New. ThemeUniqueItem calls the per-index accessors, together
 * with jni_IsExist, using positions taken from the theme's Java item list. That list must
 * therefore follow the same order as the native entries, or reads and writes reach the wrong item.
 * Styles cross the boundary as long handles rather than objects.
 */
package com.torrerio.mapping;

class ThemeUniqueNative {
	
	/**
	 * The private constructor blocks instances, since every member is a static native method.
	 */
	private ThemeUniqueNative(){

	}

	public native static void jni_Clear(long jarg1);
	public native static boolean jni_GetIsDefaultStyleVisible(long jarg1);
	public native static long jni_GetDefaultStyle(long jarg1);
	/**
	 * ThemeUniqueItem.getStyle treats a returned 0 as meaning no style and then leaves its cache
	 * empty.
	 */
	public native static long jni_GetStyleAt(long jarg1, int jarg2);
	public native static String jni_GetUniqueAt(long jarg1, int jarg2);
	public native static String jni_GetOffsetX(long jarg0);
	public native static String jni_GetOffsetY(long jarg0);
	public native static int jni_GetCount(long jarg1);
	public native static boolean jni_GetIsVisible(long jarg1, int jarg2);
	public native static String jni_GetUniqueExpression(long jarg0);
	public native static long jni_New();
	public native static long jni_Clone(long jarg1);
	public native static void jni_Reset(long jarg1);
	public native static void jni_Delete(long jarg1);
	public native static long jni_MakeDefault(long jarg1, String jarg2, long jarg3, int jarg4);
	public native static boolean jni_MakeFourColor(long jarg1, String jarg2);
	public native static void jni_SetCaptionAt(long jarg1, int jarg2, String jarg3);
	public native static void jni_SetDefaultStyle(long jarg1, long jarg2);
	public native static void jni_SetIsDefaultStyleVisible(long jarg1, boolean jarg2);
	/**
	 * ThemeUniqueItem passes the handle of a freshly cloned style here and keeps no Java reference
	 * to that clone.
	 */
	public native static void jni_SetStyleAt(long jarg1, int jarg2, long jarg3);
	public native static void jni_SetUniqueAt(long jarg1, int jarg2, String jarg3);
	public native static void jni_SetIsVisible(long jarg1, int jarg2, boolean jarg3);
	public native static void jni_ReverseStyle(long jarg1);
	public native static int jni_Add(long jarg0, String jarg1, boolean jarg2, String jarg3, long jarg4);
	public native static boolean jni_Insert(long jarg0, int jarg1, String jarg2, boolean jarg3, String jarg4, long jarg5);
	public native static boolean jni_Remove(long jarg0, int jarg1);
	public native static int jni_IndexOf(long jarg0, String jarg1);
	/**
	 * ThemeUniqueItem.setUnique treats a true result as a duplicate and refuses the new value.
	 */
	public native static boolean jni_IsExist(long jarg0, String jarg1);
	public native static String jni_GetCaptionAt(long jarg0, int jarg1);
	public native static boolean jni_GetOffsetFixed(long jarg0);
	public native static void jni_GetStylesHandle(long jarg0, long[] jarg1);
	public native static void jni_SetOffsetFixed(long jarg0, boolean jarg1);
	public native static void jni_SetOffsetX(long jarg0, String jarg1);
	public native static void jni_SetOffsetY(long jarg0, String jarg1);
	public native static void jni_SetUniqueExpression(long jarg0, String jarg1);
}
