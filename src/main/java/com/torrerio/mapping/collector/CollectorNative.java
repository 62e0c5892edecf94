/*
 * Declares the static native entry points that drive a native collector from Java. Every method
 * takes a long handle as its first argument and keeps no Java state of its own. The calls cover
 * adding, moving and deleting points; creating, fetching and deleting the current geometry;
 * dataset and style handles; edit-node width; single-tap enabling; and undo and redo.
 */
package com.torrerio.mapping.collector;

public class CollectorNative
{

    public static native void jni_AddGPSPoint(long nHandle,
            double x, double y);
    
    public static native boolean jni_MoveToCurrent(long nHandle,
            double x, double y,int index);

    public static native void jni_AddPoint(long nHandle, double x,
            double y);


    public static native void jni_CreateGeometry(long nHandle, int iType);

    public static native long jni_GetCurGeometry(long nHandle);

    public static native void jni_DeleteCurGeometry(long nHandle);

    public static native void jni_SetDataset(long nHandle,
            long nDatasetHandle);

    public static native long jni_GetStyle(long nHandle);

    public static native boolean jni_IsSingleTapEnable(long nHandle);

    public static native void jni_SetStyle(long nHandle, long nStyleHandle);

    public static native int jni_GetGeometryType(long nHandle);

    public static native void jni_SetSingleTapEnable(long nHandle,
            boolean isSingleTapEnable);

    public static native void jni_SetEditNodeWidth(long nHandle,
            double dEditNodeWidth);

    public static native double jni_GetEditNodeWidth(long nHandle);

    public static native void jni_DelPoint(long nHandle, int iIndex);

    public static native void jni_MovePoint(long nHandle, int iIndex,
            double x, double y);

    public static native void jni_Undo(long nHandle);

    public static native void jni_Redo(long nHandle);

    /**
     * Private, so the class is never instantiated and callers use only the static methods.
     */
    private CollectorNative()
    {

    }
}
