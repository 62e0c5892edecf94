/*
 * Declares the static native calls that the layer wrappers use to read and write an engine layer.
 * Every call takes the layer's handle first, so that handle must still be live. Most settings come
 * as a jni_Get and jni_Set pair with matching value types. Object-valued properties such as the
 * dataset, style, theme, selection and display filter cross as long handles, not Java objects.
 */
package com.torrerio.mapping;

/**
 * Engine entry points of a layer; the first argument is the layer's handle.
 */
class LayerNative {
	/**
	 * Private, so the class is never instantiated and only its static calls are used.
	 */
	private LayerNative() {
	}

	/**
	 * Each name here is bound to its native implementation, so renaming a method on the Java side
	 * alone breaks the call.
	 */
	public native static void jni_DeleteSelfEventHandle(long handle);

	public native static String jni_GetCaption(long handle);

	/**
	 * Returns an engine dataset handle; InternalToolkitMapping.toMangedDataset can turn such a
	 * handle into the workspace's Dataset.
	 */
	public native static long jni_GetDataset(long handle);

	public native static String jni_GetDescription(long handle);

	/**
	 * The misspelt "Dispalay" is part of the bound name and must stay as written.
	 */
	public native static int jni_GetDispalayColorSpaceType(long handle);

	/**
	 * Band indexes cross as a plain int array, in the same form that jni_SetDisplayBandIndexes
	 * takes them.
	 */
	public native static int[] jni_GetDisplayBandIndexes(long handle);

	public native static long jni_GetDisplayFilter(long handle);

	public native static boolean jni_GetGaussianStretchIsMidFactor(long handle);

	public native static double jni_GetGaussianStretchRatioFactor(long handle);

	public native static double jni_GetGridSpecialValue(long handle);

	public native static int jni_GetGridSpecialValueColor(long handle);

	public native static int jni_GetImageDisplayMode(long handle);

	public native static int jni_GetImageStretchType(long handle);

	public native static boolean jni_GetIsEditable(long handle);

	public native static boolean jni_GetIsSnapable(long handle);

	public native static boolean jni_GetIsSymbolScalable(long handle);

	public native static boolean jni_GetIsVisible(long handle);

	public native static double jni_GetMaxVisibleScale(long handle);

	public native static double jni_GetMinVisibleGeometrySize(long handle);

	public native static double jni_GetMinVisibleScale(long handle);

	public native static String jni_GetName(long handle);

	public native static int jni_GetRasterBackTransparentColor(long handle);

	public native static boolean jni_GetRasterIsBackTransparent(long handle);

	public native static boolean jni_GetSelectable(long handle);

	public native static long jni_GetSelection(long handle);

	public native static boolean jni_GetSpecialValueTransparent(long handle);

	public native static double jni_GetStandardDeviationStretchFactor(long handle);

	/**
	 * Histogram counts are read one entry at a time by index i; the number of entries comes from
	 * jni_GetStandardHistSize.
	 */
	public native static int[] jni_GetStandardHistCount(long handle, int i);

	public native static int jni_GetStandardHistSize(long handle);

	public native static long jni_GetStyle(long handle);

	public native static long jni_GetTheme(long handle);

	public native static int jni_GetTransparentColorTolerance(long handle);

	/**
	 * Needs the map's handle as well as the layer's, together with a point and a tolerance; the
	 * result comes back as a handle.
	 */
	public native static long jni_HitTest(long handle, double x, double y, double tolerance, long mapHandle);

	public native static boolean jni_IsVisibleScale(long handle, double dScale);

	public native static void jni_RemoveCache(long handle);

	public native static void jni_Reset(long handle);

	public native static void jni_SetCaption(long handle, String value);

	public native static void jni_SetDataset(long handle, long datasetHandle);

	public native static void jni_SetDescription(long handle, String s);

	public native static void jni_SetDispalayColorSpaceType(long handle, int value);

	public native static void jni_SetDisplayBandIndexes(long handle, int[] bandIndexes);

	/**
	 * The filter is passed as a handle, the same kind of value that jni_GetDisplayFilter returns.
	 */
	public native static void jni_SetDisplayFilter(long handle, long queryPCloneHandle);

	public native static void jni_SetGaussianStretchIsMidFactor(long handle, boolean value);

	public native static void jni_SetGaussianStretchRatioFactor(long handle, double value);

	public native static void jni_SetGridSpecialValue(long handle, double value);

	/**
	 * Colours cross as a single int named rgb, as in jni_SetRasterBackTransparentColor.
	 */
	public native static void jni_SetGridSpecialValueColor(long handle, int rgb);

	public native static void jni_SetImageDisplayMode(long handle, int value);

	public native static void jni_SetImageStretchType(long handle, int value);

	/**
	 * Unlike jni_GetIsEditable, this takes an extra int, value1, ahead of the boolean flag.
	 */
	public native static void jni_SetIsEditable(long handle, int value1, boolean value);

	public native static void jni_SetIsSnapable(long handle, boolean value);

	public native static void jni_SetIsSymbolScalable(long handle, boolean value);

	public native static void jni_SetIsVisible(long handle, boolean value);

	public native static void jni_SetMaxVisibleScale(long handle, double value);

	public native static void jni_SetMinVisibleGeometrySize(long handle, double value);

	public native static void jni_SetMinVisibleScale(long handle, double value);

	public native static void jni_SetOpaqueRate(long handle, int value);

	public native static void jni_SetRasterBackTransparent(long handle, boolean transparent);

	public native static void jni_SetRasterBackTransparentColor(long handle, int rgb);

	public native static void jni_SetSelectable(long handle, boolean value);

	public native static void jni_SetSpecialValueTransparent(long handle, boolean value);

	public native static void jni_SetStandardDeviationStretchFactor(long handle, double value);

	public native static void jni_SetStandardHistCount(long handle, int i, int[] histCount);

	public native static void jni_SetStandardHistSize(long handle, int iHistSize);

	/**
	 * The style is passed as a handle, the same kind of value that jni_GetStyle returns.
	 */
	public native static void jni_SetStyle(long handle, long styleClonePtr);

	public native static void jni_SetTransparentColorTolerance(long handle, int transparentColorTolerance);

	public native static void jni_StopRenderMap(long handle);

	/**
	 * Sub-layer lists and the map layers ID cross as single Strings, not arrays.
	 */
	public native static String jni_getAllSubLayers(long handle);

	public native static String jni_getAllSubLayersTitle(long handle);

	public native static int jni_getCacheMaxSize(long handle);

	public native static String jni_getMapLayersID(long handle);

	public native static String jni_getVisibleSubLayers(long handle);

	/**
	 * The cache limit is an int, matching jni_getCacheMaxSize.
	 */
	public native static void jni_setCacheMaxSize(long handle, int nMaxSize);

	public native static void jni_setMapLayersID(long handle, String MapLayersID);

	public native static void jni_setVisibleSubLayers(long handle, String strList);
}
