/*
 * Static native calls behind Selection3D, each taking the selection handle first. Selection3D
 * checks the arguments before calling them.
 */
package com.torrerio.realspace;

//选择集NAVTIVE类
class Selection3DNative {
	public static native long jni_New();

	public static native void jni_Delete(long jobjHandle);

	public static native int jni_GetCount(long jobjHandle);

	public static native int jni_Get(long jobjHandle, int jobjIntIndex);

	public static native int jni_Add(long jobjHandle, int jobjIntId);

	public static native int jni_AddRange(long jobjHandle, int[] jobjArrIds);

	public static native boolean jni_Remove(long jobjHandle, int jobjIntIndex);

	public static native int jni_RemoveRange(long jobjHandle, int jobjIntIndex,
			int jobjIntCount);

	public static native void jni_Clear(long jobjHandle);

	public static native long jni_GetStyle(long jobjHandle);

	public static native void jni_SetStyle(long jobjHandle, long jobjStyleHandle);

	public static native void jni_UpdateData(long jobjHandle);

	/**
	 * Selection3D.remove treats -1 from this call as an ID that is not in the selection.
	 */
	public static native int jni_IndexOf(long jobjHandle, int jobjIntId);

}
