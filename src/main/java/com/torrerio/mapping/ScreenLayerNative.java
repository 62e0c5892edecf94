/*
 * Static JNI declarations for a screen layer, each taking the layer's native handle first.
 * ScreenLayer calls them only after its own disposal and argument checks.
 */
package com.torrerio.mapping;

public class ScreenLayerNative {
	
/**
 * The private constructor leaves the class with static members only.
 */
private ScreenLayerNative(){};


	 public native static int jni_GetCount(long handle);
	 public native static boolean jni_GetIsVisible(long handle);
	 public native static void jni_SetIsVisible(long handle,boolean isVisible);
	 public native static int jni_Add(long handle,long item,String tag);
	 public native static boolean jni_DeleteByIndex(long handle,int index);
	 public native static boolean jni_DeleteByTag(long handle,String tag);
	 public native static void jni_Clear(long handle);
	 public native static int jni_GetTagCount(long handle,String tag);
	 /**
	  * Writes matching indices into the caller's array, which ScreenLayer sizes beforehand with
	  * jni_GetTagCount.
	  */
	 public native static void jni_GetByTag(long handle,int[] index , String tag);
	 public native static int jni_IndexOf(long handle,String tag);
	 public native static long jni_GetByIndex(long handle,int index);
	 public native static String jni_GetTag(long handle,int index);
	 public native static boolean jni_Set(long handle,int index, long geometryHandle);
	 public native static void jni_fefresh(long handle);
	 public native static boolean jni_GetIsEditable(long handle);
	 public native static void jni_SetIsEditable(long handle,boolean isEditable);
	 public native static boolean jni_GetIsSelectable(long handle);
	 public native static void jni_SetIsSelectable(long handle,boolean isSelectable);
	 public native static void jni_Reset(long handle);
	 
}
