/*
 * Declares static native methods, implemented outside Java, for a native field-info collection;
 * jni_New takes no arguments and returns a long handle, and every other method takes that handle
 * as its first argument.
 */
package com.torrerio.data;

class FieldInfosNative {
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	public static native void jni_Clear(long handle);
	public static native long jni_Add(long handle,long nativeHandle,long fieldInfoHandle);
	public static native long jni_Insert(long handle,int index,long fieldInfoHandle);
	public static native boolean jni_Remove(long handle,int index,long fieldInfoHandle);
	public static native int jni_IndexOf(long handle,String name);
	public static native void jni_Exchange(long handle,int index1, int index2);
	public static native int jni_GetCount(long handle);
	public static native long jni_GetFieldInfoByIndex(long handle,int index);
	public static native void jni_GetFieldInfos(long handle, long[] handles);
}
