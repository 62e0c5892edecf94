/*
 * Declares the JNI entry points behind Layer3D; each takes the native layer handle first. Methods
 * that return long give child handles, where 0 means none. jni_GetType returns the integer that
 * UgcEnums.parse maps to a Layer3DType.
 */
package com.torrerio.realspace;

class Layer3DNative {

	public native static String jni_GetName(long handle);

	public static native String jni_GetCaption(long handle);

	public static native int jni_GetType(long handle);

	public static native long jni_GetFeatures(long handle);

	public native static boolean jni_GetSelectable(long handle);

	public native static void jni_SetSelectable(long handle, boolean value);

	public native static boolean jni_GetVisible(long handle);

	public native static void jni_SetVisible(long handle, boolean value);

	public native static String jni_GetDataName(long handle);

	/**
	 * The caller supplies the array; Layer3D.getBounds passes one of length four and reads all
	 * four slots.
	 */
	public native static void jni_GetBounds(long handle, double[] buf);

	public native static long jni_GetSelection(long handle);

	public native static void jni_ReleaseSelection(long handle,
			int selectionHandle);

	public static native void jni_SetName(long handle, String layerSetName);

	public static native void jni_SetVisibleInViewport(long handle,int viewIndex,boolean visible);

	public static native boolean jni_GetVisibleInViewport(long handle,int viewIndex);
	
	public static native void jni_SetReleaseWhenInvisible(long handle,boolean value);
	public static native boolean jni_GetReleaseWhenInvisible(long handle);


}
