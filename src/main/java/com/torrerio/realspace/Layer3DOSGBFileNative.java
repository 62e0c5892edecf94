/*
 * Declares JNI entry points for OSGB file layers. They cover style and hypsometric settings passed
 * as native handles, a LOD range scale, visibility and colour of individual objects selected by
 * int id arrays, field values of the last selected object, and flatten regions addressed by index
 * or tag. Every method takes the native layer handle first.
 */
package com.torrerio.realspace;

class Layer3DOSGBFileNative {
	/**
	 * The style travels as a native handle in both directions, so jni_SetStyle takes the same kind
	 * of long that jni_GetStyle returns.
	 */
	public static native long jni_GetStyle(long pNativeHandle);

	public static native void jni_SetStyle(long pNativeHandle, long style);

	public static native long jni_GetHypsometricSetting(long pNativeHandle);

	public static native void jni_SetHypsometricSetting(long pNativeHandle,
			long setting);
	
	public static native double jni_GetLODRangeScale(long pNativeHandle);
	
	public static native void jni_SetLODRangeScale(long pNativeHandle,double lodRangeScale);
	
	/**
	 * 设置模型选中的ID的可见性
	 */
	public static native void jni_SetObjectsVisible(long nativeHandle, int[] ids, boolean bvisible);

	/**
	 * 设置模型选中的ID的颜色
	 */
	public static native void jni_SetObjectsColor(long nativeHandle, int[] ids, int color);


	/**
	 *  获取设置过颜色的元素的个数、id 及颜色
	 */
	public static native int jni_GetObjectsColorCount(long nativeHandle);
	/**
	 * Returns nothing and fills the ids and colors arrays supplied by the caller, so both must be
	 * allocated before the call, with the count that jni_GetObjectsColorCount reports.
	 */
	public static native void jni_GetObjectsColor(long nativeHandle, int[] ids, int[] colors);


	/**
	 *  清除对ID的颜色设置
	 */
	public static native void jni_ClearObjectsColor(long nativeHandle);

	/**
	 *  移除指定ID的颜色设置
	 */
	public static native void jni_RemoveObjectsColor(long nativeHandle, int[] viewportId);
	

	public static native long jni_GetFieldInfos(long nativeHandle);

	public native static Object[] jni_GetAllFieldValueOfLastSelectedObject(
			long nativeHandle);
	
	/**
	 * Each typed getter reads the field at the given index and also takes a boolean array as an
	 * extra argument, valueNullOut.
	 */
	public static native short jni_GetFieldValueShortByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	public static native boolean jni_GetFieldValueBooleanByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	public static native int jni_GetFieldValueIntByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);	
	public static native float jni_GetFieldValueFloatByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);	
	public static native double jni_GetFieldValueDoubleByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);	
	public static native String jni_GetFieldValueTextByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);	
	public static native String jni_GetFieldValueDateByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	public static native byte[] jni_GetFieldValueLongBinaryByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	public static native byte jni_GetFieldValueByteByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);

	
	
	

	/**
	 * The region is passed as a native handle together with a string, and an int is returned.
	 */
	public native static int jni_AddFlattenRegion(long nativeHandle,long r,String strExtendResult);
	public native static void jni_ClearFlattenRegion(long nativeHandle);
	public native static boolean jni_RemoveFlattenRegion(long nativeHandle,int index);
	public native static boolean jni_SetFlattenRegionTag(long nativeHandle,int index,String tag);
	public native static String jni_GetFlattenRegionTag(long nativeHandle,int index);
	/**
	 * Returns the region at the index as a native handle, in the same form jni_AddFlattenRegion
	 * accepts.
	 */
	public native static long jni_GetFlattenRegion(long nativeHandle,int index);
	public native static int jni_GetFlattenRegionCount(long nativeHandle);
	public native static int jni_IndexOfFlattenRegion(long nativeHandle,String tag);
	
	
}
