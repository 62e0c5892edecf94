/*
 * Static native calls behind Sightline, each taking the analysis handle first. Delete,
 * RemoveAllTargetPoints and ClearResult return booleans that Sightline ignores. Point reads fill a
 * caller-supplied array in x, y, z order.
 */
package com.torrerio.realspace;

class SightlineNative {
	public static native long jni_New();

	public static native boolean jni_Delete(long jobjHandle);

	public static native int jni_GetPointCount(long jobjHandle);

	public static native void jni_GetViewerPosition(long jobjHandle,
			double[] gridPoint3D);

	public static native void jni_SetViewerPosition(long jobjHandle,
			double viewerPostionX, double viewerPostionY, double viewerPostionZ);

	public static native int jni_AddTargetPoint(long jobjHandle, double gridPoint3DX,
			double gridPoint3DY, double gridPoint3DZ);

	public static native void jni_GetTargetPoint(long jobjHandle, int jobjIntIndex,
			double[] gridPoint3D);

	public static native void jni_setTargetPoint(long jobjHandle, int jobjIntIndex,
			double targetPointX, double targetPointY, double targetPointZ);

	public static native boolean jni_RemoveTargetPoint(long jobjHandle,
			int jobjIntIndex);

	public static native boolean jni_RemoveAllTargetPoints(long jobjHandle);

	/**
	 * Build and ClearResult both take the scene's handle as the second argument.
	 */
	public static native boolean jni_Build(long jobjHandle, long jobjHandleScene);

	public static native boolean jni_ClearResult(long jobjHandle, long jobjHandleScene);

}
