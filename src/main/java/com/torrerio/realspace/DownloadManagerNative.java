package com.torrerio.realspace;

/**
 * Declares the static native entry points that DownloadManager forwards to. jni_New receives the
 * Java manager and returns a handle, and every other method takes that handle as its first
 * argument.
 */
class DownloadManagerNative {

	public static native void jni_DownLoad(long handle);

	public static native boolean jni_StopDownload(long handle);

	

	public static native boolean jni_ClearCacheFile1(long handle, String path, String cachefilename);

	public static native boolean jni_ClearCacheFile2(long handle, String source);

	public static native long jni_GetDataSize(long handle);

	public static native long jni_GetDownloadedSize(long handle);

	public static native boolean jni_LoadWithUrl1(long handle, String src, String dst, String filename);

	public static native boolean jni_LoadWithUrl2(long handle, String src, String dst);

	public static native long jni_New(DownloadManager manager);

	public static native void jni_Delete(long handle);
}
