/*
 * Declares JNI entry points that create a snapped element from a layer handle, geometry ID, mode
 * value and parallel x/y arrays, read it back and delete it.
 */
package com.torrerio.mapping;

class SnappedElementNative
{   

 public native static long jni_new(long layerHandle, int geometryID, int snapMode, double[] x, double[] y) ;
 public native static long jni_GetLayer(long layerHandle) ;
 public native static int jni_GetGeometryID(long geometryID) ;
 public native static void jni_Delete(long handle) ;

}
