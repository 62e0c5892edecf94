/*
 * Declares the static native entry points used by Polymerizer. jni_New returns a handle, and every
 * other method takes that handle first. The array parameters are buffers the caller allocates, and
 * the native side fills them. The private constructor keeps the class from being instantiated.
 */
package com.torrerio.mapping.dyn;

class PolymerizerNative {

	private PolymerizerNative() {
	}

	public static native long jni_New();

	public static native void jni_SetNetArithmetic(long hPolymerizer, long nSize);

	public static native void jni_ResetValue(long hPolymerizer, double dValue);

	public static native void jni_AddElement(long hPolymerizer, double dx, double dy, double dValue);

	public static native void jni_RemoveElement(long hPolymerizer, double dx, double dy, double dValue);

	public static native void jni_GetElements(long hPolymerizer, double dx, double[] x, double[] y, int[] nCount);

	public static native void jni_GetRect2Ds(long hPolymerizer, double dValue, double[] dLeftArray, double[] dTopArray,
			double[] dRightArray, double[] dButtomArray);

	public static native int jni_GetPolymerPointsCount(long hPolymerizer, double dValue);

	public static native int jni_GetPolymerRect2DsCount(long hPolymerizer, double dValue);

	public static native void jni_Delete(long hPolymerizer);

}
