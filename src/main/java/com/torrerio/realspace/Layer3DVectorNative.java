/*
 * Declares JNI entry points that read field infos and typed field values by index from a native
 * handle. Layer3D's constructor uses jni_GetFieldInfos from here to build its snapshot of field
 * infos.
 */
package com.torrerio.realspace;

/**废旧*/
@Deprecated
class Layer3DVectorNative {
	/**
	 * Returns a native handle that Layer3D passes to FieldInfosHelper.createFieldInfos.
	 */
	public static native long jni_GetFieldInfos(long nativeHandle);

	/**
	 * Like the other typed getters, this takes a boolean array, valueNullOut, in addition to the
	 * field index.
	 */
	public static native boolean jni_GetFieldValueBooleanByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	
	public static native byte jni_GetFieldValueByteByIndex(long nativeHandle,
	         int index,boolean[] valueNullOut);
	
	public static native short jni_GetFieldValueShortByIndex(long nativeHandle,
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
}
