package com.torrerio.data;

/**
 * Static JNI bindings for a native recordset: the records a query selected, with a current
 * record. The handle must be released with jni_Delete.
 */
class RecordsetNative {
	/**
	 * Frees the native recordset; the handle must not be passed to any call after this, which is
	 * why Recordset zeroes it.
	 */
	public static native void jni_Delete(long handle);
	public static native void jni_Close(long handle);
	public static native boolean jni_IsClosed(long handle);
	public static native int jni_GetRecordCount(long handle);
	public static native boolean jni_IsEOF(long handle);
	public static native boolean jni_MoveFirst(long handle);
	public static native boolean jni_MoveNext(long handle);
	/**
	 * False when the recordset holds no record with that SmID.
	 */
	public static native boolean jni_SeekID(long handle, int id);
	/** The current record's SmID. */
	public static native int jni_GetID(long handle);
	/** The current record's value of the field (Integer, Double or String), null when unset. */
	public static native Object jni_GetFieldValue(long handle, String name);
	public static native boolean jni_SetFieldValue(long handle, String name, Object value);
	/** A copy of the current record's geometry, the caller's to release; 0 when there is none. */
	public static native long jni_GetGeometry(long handle);
	/** The fields that the recordset reads; the recordset owns the collection. */
	public static native long jni_GetFieldInfos(long handle);
	/** Adds a record with a copy of the geometry (none for 0) and makes it current. */
	public static native boolean jni_AddNew(long handle, long geometryHandle);
	public static native boolean jni_Edit(long handle);
	public static native boolean jni_Update(long handle);
	/** Deletes the current record from the dataset. */
	public static native boolean jni_DeleteRecord(long handle);
}
