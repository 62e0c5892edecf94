/*
 * Declares the engine entry points for six overlay operations, each in three forms that differ
 * only in the source and operation arguments: a source dataset against an operation dataset, a
 * source recordset against an operation dataset, and a source dataset against an array of
 * geometries. Every form also takes the handle of the dataset that receives the result, the source
 * and operation field names to carry into it, and a tolerance, and answers true on success. All
 * methods are static, so callers need only engine handles and no instance.
 */
package com.torrerio.analyst.spatialanalyst;

/**
 * Native bindings for the engine-side overlay analyses. Each writes its result into the result
 * dataset and returns whether it succeeded.
 */
class OverlayAnalystNative {
	/**
	 * Dataset form: the handles are engine handles such as spatialanalyst's
	 * NativeObjectFactory.getHandle hands out. The field arrays and the tolerance match what
	 * OverlayAnalystParameter holds, where both arrays start as null and the tolerance starts as
	 * 1e-10.
	 */
	public static native boolean jni_DatasetClip(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	/**
	 * Recordset form: the first argument is a recordset's handle instead of a dataset's, while the
	 * operation and result arguments stay dataset handles.
	 */
	public static native boolean jni_RecordsetClip(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	/**
	 * Geometry form: the operation side is an array of geometry handles rather than one dataset
	 * handle, and the first argument is still the source dataset.
	 */
	public static native boolean jni_GeometryClip(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	/**
	 * Erase repeats the dataset, recordset and geometry forms in that order with the same
	 * arguments, and so does each group below.
	 */
	public static native boolean jni_DatasetErase(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetErase(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryErase(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_DatasetIdentity(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetIdentity(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryIdentity(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_DatasetIntersect(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetIntersect(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryIntersect(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_DatasetUnion(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetUnion(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryUnion(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_DatasetUpdate(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetUpdate(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryUpdate(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_DatasetXOR(long datasetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_RecordsetXOR(long recordsetHandle, long operationHandle, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
	public static native boolean jni_GeometryXOR(long datasetHandle, long[] geometryHandles, long resultHandle, String[] sourceRetainedFields, String[] operationRetainedFields, double tolerance);
}
