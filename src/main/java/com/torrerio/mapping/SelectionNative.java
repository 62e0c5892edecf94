/*
 * Package-private static native bridge for a selection object. jni_New returns a handle that every
 * other method takes first. The object holds integer items that can be added, removed by value or
 * range, and looked up by index, along with a dataset and a style, and it converts to and from a
 * recordset handle.
 */
package com.torrerio.mapping;

class SelectionNative{
	private SelectionNative(){};
	
	 public native static long jni_New() ;
	 public native static void jni_Delete(long handle) ;
	 public native static int jni_GetCount(long handle) ;
	 public native static int jni_GetItem(long handle, int index) ;
     public native static int jni_IndexOf(long handle, int item) ;
	 public native static int jni_Add(long handle, int item) ;
	 public native static boolean jni_Remove(long handle, int item) ;
	 public native static int jni_RemoveRange(long handle, int startIndex,int count) ;
	 public native static int jni_AddRange(long handle, int[] items);
	 public native static long jni_ToRecordset(long handle, boolean cursorType);
	 public native static boolean jni_FromRecordset(long handle, long rs);
	 public native static void jni_SetStyle(long handle, long style);
	 public native static void jni_SetDataset(long handle, long dataset);
	 public native static void jni_Clear(long handle) ;
	 public native static long jni_GetDataset(long handle);
	 public native static long jni_Clone(long handle);
	 public native static long jni_GetStyle(long handle) ;
}
