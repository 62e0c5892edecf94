package com.torrerio.analyst.networkanalyst;

/**
 * Native bindings for the engine-side location analysis parameter.
 */
class LocationAnalystParameterNative {
    /**
     * Each handle from jni_New is released once by jni_Delete, which
     * LocationAnalystParameter.dispose calls.
     */
    public native static long jni_New();
    public native static void jni_Delete(long handle);
    public native static void jni_SetWeightName(long handle, String name);
}
