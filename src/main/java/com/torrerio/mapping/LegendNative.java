/*
 * Static JNI entry points for the legend: creating the native legend, registering a map listener,
 * converting colors, and drawing items into caller-supplied bitmaps.
 */
package com.torrerio.mapping;

import android.graphics.Bitmap;

public class LegendNative {
	private LegendNative(){
		
	}
	public native static long jni_New();
	public native static int jni_Draw(long legendHandle,int type, int index, Bitmap image, long mapHandle);
	public native static void jni_SetLegendChangedListener(Legend legend, long mapHandle);
	public native static int jni_GetUGCColor(long legendHandle,int color);
	public native static String jni_GetLegendItem(long legendHandle, int type, int index, Bitmap image, long mapHandle, long mapControlHandle);
}
