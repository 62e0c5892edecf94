package com.torrerio.data;

/**
 * Static JNI bindings for a native datasource; its workspace owns it.
 */
class DatasourceNative {
	/**
	 * The handle must be live; Datasource passes its own without a zero check.
	 */
	public static native String jni_GetAlias(long handle);
	/** Handles of the datasource's datasets, in order; the datasource owns them. */
	public static native long[] jni_GetDatasets(long handle);
	/** Adds an empty vector dataset (a DatasetType ugc value) and returns its handle, 0 on failure. */
	public static native long jni_CreateDatasetVector(long handle, String name, int type);
}
