/*
 * Declares static native entry points for the theme base, each keyed by a long handle: caption,
 * type, XML conversion with a version number, writing to a dataset, and key-value memory data
 * passed as two string arrays. The private constructor prevents instances.
 */
package com.torrerio.mapping;

class ThemeNative {
	private ThemeNative() {
	}

	public native static String jni_GetCaption(long handle);

	public native static void jni_SetCaption(long handle,String caption);

	public native static int jni_GetType(long handle);

	public native static boolean jni_FromXML(long handle,String smxTInfo,int version);

	public native static String jni_ToXML(long handle,int version);

	public native static boolean jni_ToDataset(long handle,long datasetHandle, String connectionInfo,boolean overwrite);

	public native static void jni_SetMemoryData(long handle, String[] keys, String[] values);

	public native static int jni_GetMemoryDataCount(long handle) ;

	public native static void jni_GetMemoryData(long handle, String[] keys,
			String[] values);
	
	public native static void jni_StopRenderMap(long handle);
}
