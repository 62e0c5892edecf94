/*
 * Declares the static JNI entry points for a tracking layer whose state lives on the native side.
 * Each method takes the native object's handle as a long first argument, and no Java state is kept
 * here. Elements are reached either by an int index or by a String tag. Other groups cover the
 * layer's display flags as get/set pairs, bulk editing, user-defined fields, tag-keyed labels and
 * symbol display settings.
 */
package com.torrerio.mapping;

class TrackingLayerNative {
	/**
	 * Private and empty so other classes cannot create instances; callers use only the static
	 * methods.
	 */
	private TrackingLayerNative() {
	}

	public native static int jni_GetCount(long handle);

	/**
	 * Index-based element calls (jni_GetTag, jni_Get, jni_Set, jni_SetTag, jni_Delete) pair with
	 * jni_GetCount, which gives the number of entries they range over.
	 */
	public native static String jni_GetTag(long handle, int index);

	public native static long jni_Get(long handle, int index);

	/**
	 * The element is passed as a long, the same form jni_Get returns, so a value read from one
	 * index can be handed back to jni_Set or jni_Add.
	 */
	public native static boolean jni_Set(long handle, int index, long element);

	public native static boolean jni_SetTag(long handle, int index, String tag);

	public native static boolean jni_Delete(long handle, int index);

	public native static int jni_IndexOf(long handle, String tag);

	public native static int jni_Add(long handle, long element, String tag);

	public native static void jni_DeleteAllFeatures(long handle);

	/**
	 * Returns a Java int array rather than a single value, so a query can yield zero or more
	 * results in one call.
	 */
	public native static int[] jni_Query(long handle, String sql, String datasourceName);

	/**
	 * The point and tolerance are passed as doubles and the result comes back as a single int.
	 */
	public native static int jni_HitTest(long handle, double X, double Y, double tolerance);

	public native static void jni_Clear(long handle);

	public native static void jni_Reset(long handle);

	/**
	 * Display flags come as boolean get/set pairs; note the antialias setter is named
	 * jni_SetAntialias, not jni_SetIsAntialias.
	 */
	public native static boolean jni_GetIsVisible(long handle);

	public native static void jni_SetIsVisible(long handle, boolean isVisible);

	public native static boolean jni_GetIsSelectable(long handle);

	public native static void jni_SetIsSelectable(long handle, boolean isSelectable);

	public native static boolean jni_GetIsEditable(long handle);

	public native static void jni_SetIsEditable(long handle, boolean isEditable);

	public native static boolean jni_GetIsAntialias(long handle);

	public native static void jni_SetAntialias(long handle, boolean isAntialias);

	public native static boolean jni_FlushBulkEdit(long handle);

	/**
	 * Bulk editing is switched by jni_SetEditBulk and pushed through by jni_FlushBulkEdit; both
	 * report success as a boolean.
	 */
	public native static boolean jni_SetEditBulk(long handle, boolean isBulk);

	/**
	 * Label calls from here on are keyed by the element's tag string, and text styles are passed
	 * as their own native handle in textStyleHandle.
	 */
	public native static boolean jni_AddLabel(long handle, String tag, long textStyleHandle, boolean bSymbolVisible,
			boolean bMarkerAngleFixed);

	public native static boolean jni_RemoveLabel(long handle, String tag);

	public native static String jni_GetFieldName(long handle, int structhandle);

	public native static long jni_GetFieldInfos(long handle);

	public native static int jni_GetFieldInt(long handle, int index, String cap);

	public native static double jni_GetFieldDouble(long handle, int index, String cap);

	public native static String jni_GetFieldString(long handle, int index, String cap);

	public native static long jni_GetFieldInfo(long handle, String cap);

	/**
	 * The name jni_fefresh is the exported symbol as declared; renaming it here would break the
	 * link to the native implementation.
	 */
	public native static void jni_fefresh(long handle);

	/**
	 * Field setters come in plain and Ex forms; each Ex variant adds a trailing int index that the
	 * plain form lacks, and the typed getters take the index before the cap string.
	 */
	public native static boolean jni_SetFieldString(long handle, String cap, String value);

	public native static boolean jni_SetFieldStringEx(long handle, String cap, String value, int index);

	/**
	 * The three user-field creators share one signature and differ only in the Java method name.
	 */
	public native static boolean jni_CreateUserFieldDouble(long handle, String caption, int type, int length);

	public native static boolean jni_CreateUserFieldInt(long handle, String caption, int type, int length);

	public native static boolean jni_CreateUserFieldString(long handle, String caption, int type, int length);

	public native static boolean jni_DeleteUserField(long handle, String fieldInfoName);

	public native static boolean jni_SetFieldDouble(long handle, String cap, double value);

	public native static boolean jni_SetFieldDoubleEx(long handle, String cap, double value, int index);

	public native static boolean jni_SetFieldInt(long handle, String cap, int value);

	public native static boolean jni_SetFieldIntEx(long handle, String cap, int value, int index);

	public native static int jni_GetEvent(long handle, String tag);

	/**
	 * Offsets here and in jni_SetSymbolOffset are passed as Java short values, so they must fit in
	 * -32768..32767.
	 */
	public native static boolean jni_SetLabelOffset(long handle, String tag, short right, short bottom);

	public native static boolean jni_LabelMoveUp(long handle, String tag);

	public native static boolean jni_LabelMoveDown(long handle, String tag);

	public native static boolean jni_LabelMoveBottom(long handle, String tag);

	public native static boolean jni_LabelMoveTop(long handle, String tag);

	public native static boolean jni_SetLabelTextStyle(long handle, String tag, long textStyleHandle);

	public native static boolean jni_SetLabelVisible(long handle, String tag, boolean bVisible);

	public native static boolean jni_SetLabelCaption(long handle, String tag, String strCaption);

	public native static boolean jni_GetIsSnapable(long handle);

	public native static void jni_SetIsSnapable(long handle, boolean isSnapable);

	public native static double jni_GetSymbolScale(long handle);

	public native static void jni_SetSymbolScale(long handle, double symbolscale);

	/**
	 * Align and twinkling settings are passed as Java char, a 16-bit value, rather than an int or
	 * enum.
	 */
	public native static void jni_SetSymbolAlign(long handle, char align);

	public native static void jni_SetSymbolOffset(long handle, short x_value, short y_value);

	public native static void jni_SetSymbolTwinkling(long handle, char twinkling);

	public native static void jni_SetSymbolVisible(long handle, boolean visible);

	public native static boolean jni_GetIsSymbolScalable(long handle);

	public native static void jni_SetIsSymbolScalable(long handle, boolean symbolscalable);
}
