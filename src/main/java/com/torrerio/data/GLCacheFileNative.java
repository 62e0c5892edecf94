/*
 * Declares the native calls GLCacheFile uses; jni_GetCacheFile takes a connection-info handle,
 * while the other calls take or return the cache object's handle.
 */
package com.torrerio.data;

class GLCacheFileNative {

    public static native long jni_New();

    public static native void jni_Delete(long handle);

    public static native String jni_GetCacheFile(long connectInfoHandle);
    
    public static native boolean jni_FromConfig(long cacheHandle,String cacheFile);

    public static native String jni_GetTilePath(long cacheHandle, int x, int y, int z);
}
