/*
 * Declares the static native entry points for a label theme, and each one takes the theme's long
 * handle first. ThemeLabelItem reaches per-item caption, visibility, style and breakpoint values
 * through the methods ending in At. It passes its position in the owner's list as the index and
 * checks both that position and the handle in Java before calling. The remaining methods cover
 * whole-theme settings such as overlap, flow, background, along-line placement, leader lines,
 * expressions and text size limits. The private constructor keeps the class from being
 * instantiated.
 */
package com.torrerio.mapping;

class ThemeLabelNative {
	private ThemeLabelNative() {
	}

	/**
	 * Returns a native handle as a long; ThemeLabelItem treats a zero handle as disposed.
	 */
	public native static long jni_New();

	public native static void jni_Delete(long handle);

	public native static void jni_Clear(long handle);

	public native static void jni_Reset(long handle);
	
	public native static int jni_GetCount(long handle);

	/**
	 * Breakpoint values are counted apart from items: ThemeLabelItem reads item i's start at value
	 * i and its end at value i + 1.
	 */
	public native static int jni_GetValueCount(long handle);

	public native static boolean jni_GetIsOverlapAvoid(long handle);

	public native static void jni_SetIsOverlapAvoid(long handle,boolean value);

	public native static boolean jni_GetIsFlowEnabled(long handle);

	public native static void jni_SetIsFlowEnabled(long handle,boolean value);

	public native static long jni_GetBackStyle(long handle);

	public native static void jni_SetBackStyle(long handle,long value);

	public native static int jni_GetBackShape(long handle);

	public native static void jni_SetBackShape(long handle,int value);

	public native static boolean jni_GetIsAlongLine(long handle);

	public native static void jni_SetIsAlongLine(long handle, boolean value);

	public native static int jni_GetAlongLineDirection(long handle);

	public native static void jni_SetAlongLineDirection(long handle, int value);

	public native static double jni_GetAlongLineSpaceRatio(long handle);

	public native static void jni_SetAlongLineSpaceRatio(long handle, double value);

	public native static long jni_GetDefaultStyle(long handle);

	public native static void jni_SetDefaultStyle(long handle, long textStyleHandle);

	/**
	 * Item index first, then the value; ThemeLabelItem.setVisible calls this only after confirming
	 * the item is still listed.
	 */
	public native static boolean jni_GetIsVisibleAt(long handle,int index);

	public native static void jni_SetIsVisibleAt(long handle,int index,boolean value);

	public native static void jni_SetUniformStyle(long handle,long styleHandle);

	public native static long jni_GetUniformStyle(long handle);

	/**
	 * Returns a native style pointer rather than a Java object; ThemeLabelItem wraps a nonzero
	 * result with InternalTextStyle.createInstance and treats zero as no style.
	 */
	public native static long jni_GetStyleAt(long handle,int index);

	/**
	 * The last argument is a TextStyle handle; ThemeLabelItem passes the handle of a fresh clone,
	 * never the caller's own style.
	 */
	public native static void jni_SetStyleAt(long handle,int index,long style);

	/**
	 * Fills a caller-supplied array instead of returning one; a Java array cannot grow, so the
	 * caller must allocate it with enough length beforehand.
	 */
	public native static void jni_GetValues(long handle,double[] values);

	/**
	 * Takes a breakpoint index, not an item index; ThemeLabelItem.setEnd reads up to index + 2.
	 */
	public native static double jni_GetValueAt(long handle,int index);

	public native static String jni_GetCaptionAt(long handle,int index);

	/**
	 * Both add methods take the new item's caption, visibility, style handle, start and end in one
	 * call and return a boolean.
	 */
	public native static boolean jni_AddToHead(long handle,String caption,boolean isVisible,long styleHandle,double start,double end);

	public native static boolean jni_AddToTail(long handle,String caption,boolean isVisible,long styleHandle,double start,double end);

	/**
	 * Writes one breakpoint; ThemeLabelItem calls it only after checking that the new value lies
	 * strictly between the neighbouring breakpoints.
	 */
	public native static void jni_SetValueAt(long handle,int index,double value);

	public native static void jni_SetCaptionAt(long handle,int index,String caption);

	/**
	 * Takes an item index and a split value, plus two style-handle and caption pairs, one of them
	 * named front.
	 */
	public native static boolean jni_Split(long handle,int index,double value,long styleHandle,String caption,long frontStyleHandle,String frontCaption);

	/**
	 * Takes a start and end index together with the style handle and caption for the merged item.
	 */
	public native static boolean jni_Merge(long handle,int startIndex,int endIndex,long style,String caption);

	public native static void jni_ReverseStyle(long handle);

	public native static boolean jni_IsAllDirectionOverlap(long handle);

	public native static void jni_SetAllDirectionOverlaped(long handle,boolean allDirectionOverlaped);

	public native static double jni_GetLabelRepeatInterval(long handle);

	public native static void jni_SetLabelRepeatInterval(long handle,double value);

	public native static boolean jni_GetIsLabelRepeated(long handle);

	public native static void jni_SetIsLabelRepeated(long handle,boolean value);

	public native static boolean jni_GetIsSmallGeometryLabeled(long handle);

	public native static void jni_SetSmallGeometryLabeled(long handle, boolean value);
	
	/**
	 * Both style-array methods fill a caller-allocated long array, like jni_GetValues does for
	 * doubles.
	 */
	public native static void jni_GetStyles(long handle,long[] stylesHandle);

	public native static boolean jni_GetIsLeaderLineDisplayed(long handle);

	public native static void jni_SetIsLeaderLineDisplayed(long handle,boolean value);

	public native static long jni_GetLeaderLineStyle(long handle);

	public native static void jni_SetLeaderLineStyle(long handle,long style);

	public native static void jni_GetStylesHandle(long handle,long[] styleHandles);

	public native static long jni_Clone(long handle);

	public native static boolean jni_GetUniformMixedSytle(long handle);

	public native static long jni_GetThemeLabelLabelMatrix(long handle);

	public native static long jni_SetThemeLabelLabelMatrix(long handle,long labelMatrix);

	public native static String jni_GetNumericPrecision(long handle);

	public native static void jni_SetNumericPrecision(long handle,String precision);

	public native static String jni_GetSeparator(long handle);
	
	public native static long jni_MakeDefault(long themeLabel, String FieldName,long textstyle, int type, double custumValue, int nSegment);

	public native static void jni_SetUniformMixedSytle(long handle, boolean value);
	
	public native static boolean jni_GetIsTextExpression(long handle);
	
	public native static void jni_SetIsTextExpression(long handle, boolean value);
	
	public native static String jni_GetLabelExpression(long handle);
	
	public native static void jni_SetLabelExpression(long handle, String strValue);
	
	public native static void jni_SetSeparator(long handle, String strValue);
	
	public native static int jni_GetMaxLabelLength(long handle);
	
	public native static void jni_SetMaxLabelLength(long handle, int nValue);
	
	/**
	 * Reports through a caller-allocated double array, while its setter takes width and height as
	 * separate arguments.
	 */
	public native static void jni_GetTextExtentInflation(long handle, double nValue[]);
	
	public native static void jni_SetTextExtentInflation(long handle, double nWidth, double nHeight);
	
	public native static int jni_GetMaxTextWidth(long handle);
	
	public native static void jni_SetMaxTextWidth(long handle, int nWidth);
	
	public native static int jni_GetMinTextWidth(long handle);
	
	public native static void jni_SetMinTextWidth(long handle, int nWidth);
	
	public native static int jni_GetMaxTextHeight(long handle);
	
	public native static void jni_SetMaxTextHeight(long handle, int nHeight);
	
	public native static int jni_GetMinTextHeight(long handle);
	
	public native static void jni_SetMinTextHeight(long handle, int nHeight);
	
	public native static int jni_GetOverLengthMode(long handle);
	
	public native static void jni_SetOverLengthMode(long handle, int nMode);
	
	public native static boolean jni_isOffsetFixed(long handle);
	
	// 固定点偏移成员
	public native static void jni_setOffsetFixed(long handle, boolean isOffsetFixed);
	
	/**
	 * X and Y offsets travel as strings in both directions, not as numbers.
	 */
	public native static String jni_GetOffsetX(long handle);
	
	public native static void jni_SetOffsetX(long handle, String strValue);
	
	public native static String jni_GetOffsetY(long handle);
	
	public native static void jni_SetOffsetY(long handle, String strValue);
	
	/**
	 * Fills a caller-allocated int array, the same pattern as jni_GetValues.
	 */
	public native static void jni_GetStartIndexes(long handle, int nValue[]);
	
	public native static int jni_GetStartIndexesCount(long handle);
	
	public native static double jni_GetCustomInterval(long handle);
	
	public native static boolean jni_IsSeparatorEnabled(long handle);
	
	public native static void jni_SetSeparatorEnabled(long handle, boolean isEnabled);
	
	public native static boolean jni_IsRepeatedLableAvoided(long handle);
	
	public native static void jni_SetRepeatedLableAvoided(long handle, boolean isAvoided);
	
	public native static boolean jni_GetIsAngleFixed(long handle);
	
	public native static void jni_SetIsAngleFixed(long handle, boolean isAngleFixed);
	
	public native static int jni_GetStylesCount(long handle);
	
	/**
	 * Takes an int array of indexes and a long array of style handles in a single call.
	 */
	public native static void jni_SetStylesAndIndexes(long handle, int nIndex[], long dwStyles[]);
	
	public native static void jni_SetRangeExpression(long handle, String strExpression);
	
	public native static String jni_GetRangeExpression(long handle);
	
	public native static int jni_GetRangeMode(long handle);
	
	public native static void jni_SetThemeLabelType(long handle, int nType);

	public native static boolean jni_GetIsDescending(long handle);

	public native static void jni_SetIsDescending(long handle, boolean isDescending);
	
	public native static boolean jni_GetRepeatIntervalFixed(long handle);
	
	public native static void jni_SetRepeatIntervalFixed(long handle, boolean isFixed);
}
