/*
 * Declares the native calls of a terrain layer collection, each keyed by the collection's native
 * handle; added or listed layers come back as native handles.
 */
package com.torrerio.realspace;

class TerrainLayersNative
{

    public static native long[] jni_refleshFromUGC(long handle);
    public static native int jni_indexOf(long handle, String name);
    
    public static native long jni_AddLayerWithURL(long handle, String url,String layerName);
    public static native long jni_AddIserver(long handle,String url,String layerName);
    public static native void jni_clear(long handle);
}
