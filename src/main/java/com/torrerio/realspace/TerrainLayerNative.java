/*
 * Static native calls behind TerrainLayer, each taking the layer handle first. jni_getBounds fills
 * a four-element array from the caller.
 */
package com.torrerio.realspace;

//地形图层NATIVE类
class TerrainLayerNative {
  public static native String jni_getName(long jobjHandle);

  public static native String jni_getCaption(long jobjHandle);

  public static native boolean jni_isVisible(long jobjHandle);

  public static native void jni_setVisible(long jobjHandle, boolean value);

  public static native void jni_getBounds(long jobjHandle, double[] bounds);

  public static native void jni_SetLodRangeScale(long jobjHandle, double LodRange);

  public static native double jni_GetLodRangeScale(long jobjHandle);

}
