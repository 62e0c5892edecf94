package com.torrerio.data;

/**
 * Static JNI bindings for a native vector dataset. The recordsets that the queries return are
 * the caller's, to be released with RecordsetNative.jni_Delete; a query that fails returns 0.
 */
class DatasetVectorNative {
	/** The node dataset of a network dataset, 0 for other datasets. */
	public static native long jni_GetChildDataset(long handle);
	public static native String jni_GetDescription(long handle);
	/** The dataset's own field collection; adding to it adds a field to the dataset. */
	public static native long jni_GetFieldInfos(long handle);
	public static native boolean jni_IsOpen(long handle);
	public static native boolean jni_Open(long handle);
	/**
	 * queryParameterHandle must be live during the call.
	 */
	public static native long jni_Query(long handle, long queryParameterHandle);
	/**
	 * cursorType is a CursorType ugc value.
	 */
	public static native long jni_QueryByIDs(long handle, int[] ids, int cursorType);
	/** All records, or none when isEmpty, under the given CursorType ugc value. */
	public static native long jni_GetRecordset(long handle, boolean isEmpty, int cursorType);
}
