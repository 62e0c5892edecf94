/*
 * Checks the arguments of seven vector overlay operations (clip, erase, identity, intersect, xOR,
 * union and update), then passes native handles to OverlayAnalystNative, which does the work and
 * returns the success flag. Each operation comes in three forms: dataset against dataset,
 * recordset against recordset, and dataset against an array of region geometries. Each public
 * method calls verifyLicense first. It then throws NullPointerException for null or zero-handle
 * arguments and IllegalArgumentException for wrong types. Last, it unpacks the optional
 * OverlayAnalystParameter into two retained-field arrays and a tolerance that defaults to 1e-10.
 * The class holds no state; the Java wrappers only supply the native handles read through
 * NativeObjectFactory.getHandle.
 */
package com.torrerio.analyst.spatialanalyst;

import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Recordset;

/**
 * <p>
 * 叠加分析工具类。
 * </p>
 * <p>
 * 叠加分析即空间查询分析，也就是利用一组空间对象（点、线、多边形）的地理轮廓，
 * 从各自的空间位置上对另一组空间对象进行空间提取，从而得到它们各自的内含属性。
 * 叠加分析是 GIS 分析中很重要的一种功能。
 * </p>
 */
public class OverlayAnalyst {

    /**
     * The constructor is private and every member is static, so callers use the class only through
     * its static methods and never create an instance.
     */
    private OverlayAnalyst() {
    }

    /**
     * <p>
     * 数据集裁剪分析。<br>
     *
     * @param dataset         待裁剪数据集。
     * @param clipDataset     裁剪区数据集。
     * @param resultDataset   结果数据集。
     * @param overlayAnalyParameter 属性字段设置参数。
     * @return 数据集裁剪分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集、裁剪数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待裁剪数据集或结果数据集不支持或者待裁剪数据集和结果数据集类型不一致。
     */
    public static boolean clip(DatasetVector dataset, DatasetVector clipDataset, DatasetVector resultDataset,
                               OverlayAnalystParameter overlayAnalyParameter) {
        // This is the first statement, so it runs before any argument is inspected, including on
        // calls that later fail validation.
        verifyLicense();
        // 参数可用性判断 操作数据集不可用
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // A null reference and a wrapper whose handle reads 0 get the same
            // NullPointerException. Because the || short-circuits, getHandle is never called on
            // null. The text comes from the spatialanalyst_resources bundle under
            // Global_ArgumentNull, with the argument name passed in.
            String message = ResourceStrings.getString("dataset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The handle is read once more after the check and kept. It is the value sent to the
        // native clip and used in the same-dataset comparison below.
        long dataHandle = NativeObjectFactory.getHandle(dataset);
        // 裁剪数据集不可用
        if (clipDataset == null || NativeObjectFactory.getHandle(clipDataset) == 0) {
            String message = ResourceStrings.getString("clipDataset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The clip handle is kept for two uses: the native call and the comparison with the source
        // handle, which rejects clipping a dataset by itself.
        long clipHandle = NativeObjectFactory.getHandle(clipDataset);
        // 结果数据集不可用
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString(
                    "resultDataset", "Global_ArgumentNull",
                    "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // From here on all three handles are non-zero. All existence checks run before any type
        // check, so a null result dataset is reported ahead of a clip dataset of the wrong type.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        // 参数类型判断 裁剪数据集不是面
        if (clipDataset.getType() != DatasetType.REGION) {
            // The clip area must be a REGION dataset. A point or line clip dataset stops here even
            // when the source and result are valid.
            String message = ResourceStrings
                    .getString(
                            "clipDataset",
                            "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion",
                            "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集不是点、线、面
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            // Only POINT, LINE and REGION sources pass. A source of any other DatasetType fails
            // here whatever the clip dataset is.
            String message = ResourceStrings.getString("dataset",
                    "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集类型与结果数据集不相同
        if (resultDataset.getType() != dataset.getType()) {
            // The result type must equal the source type; for example, clipping a LINE dataset
            // needs a LINE result dataset. Together with the check above, this also limits the
            // result to point, line or region.
            String message = ResourceStrings.getString("",
                    "OverlayAnalyst_ResultDatasetTypeInvalid",
                    "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 待裁剪数据集与裁剪区数据集不能是同一个数据集
        if (dataset.equals(clipDataset) || dataHandle == clipHandle) {
            // Two tests are used: equals on the wrappers, and a handle comparison, which also
            // rejects two separate wrapper objects that report the same native handle.
            String message = ResourceStrings
                    .getString(
                            "",
                            "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent",
                            "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // These are the values used when no parameter object is given: a tolerance of 1e-10 and
        // null for both retained-field arrays.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A non-null parameter replaces all three defaults at once with whatever its getters
        // return. For example, a tolerance of 0.001 set on it reaches the native call as 0.001
        // instead of 1e-10, and unset field arrays pass as the getters return them.
        if (overlayAnalyParameter != null) {
            sourceRetainedFields = overlayAnalyParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalyParameter.getOperationRetainedFields();
            tolerance = overlayAnalyParameter.getTolerance();
        }
        // Arguments go to the native side as source handle, clip handle, result handle, source
        // fields, operation fields, tolerance. Its boolean is returned unchanged, so false means
        // the native clip reported failure, not a Java-side check.
        return OverlayAnalystNative.jni_DatasetClip(dataHandle, clipHandle, resultHandle, sourceRetainedFields,
                operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集裁剪分析。<br>
     *
     * @param recordset             待裁剪记录集。
     * @param clipRecordset         裁剪区记录集。
     * @param resultDataset         结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集裁剪分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、裁剪区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集不支持或者源记录集和结果数据集类型不一致。
     */
    public static boolean clip(Recordset recordset, Recordset clipRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of clip: the same call, checks and defaults as the dataset form, but the
        // two inputs are recordsets and the output is still a dataset.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // A recordset that is null or has a zero handle is refused before the clip recordset
            // is looked at, so only the first missing argument is ever named.
            String message = ResourceStrings.getString("recordset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // This recordset handle, not a dataset handle, is what jni_RecordsetClip receives as its
        // source.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (clipRecordset == null || NativeObjectFactory.getHandle(clipRecordset) == 0) {
            String message = ResourceStrings.getString("clipRecordset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The clip recordset handle becomes the second native argument.
        long clipHandle = NativeObjectFactory.getHandle(clipRecordset);
        // 结果数据集不可用
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString(
                    "resultDataset", "Global_ArgumentNull",
                    "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result is a DatasetVector even in this form, and its handle is checked the same way
        // as in the dataset form.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        // 参数类型判断 裁剪数据集不是面
        if (clipRecordset.getDataset().getType() != DatasetType.REGION) {
            // Types are read from each recordset's owning dataset through getDataset(). A
            // recordset over a REGION dataset therefore qualifies as a clip area whichever records
            // it holds.
            String message = ResourceStrings
                    .getString(
                            "clipRecordset",
                            "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion",
                            "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集不是点、线、面
        if (recordset.getDataset().getType() != DatasetType.POINT && recordset.getDataset().getType() != DatasetType.LINE && recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset must belong to a point, line or region dataset; the same three
            // types are allowed as for dataset clipping.
            String message = ResourceStrings.getString("recordset",
                    "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集类型与结果数据集不相同
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result dataset is compared with the type of the source recordset's dataset; the
            // clip recordset's type plays no part here.
            String message = ResourceStrings.getString("",
                    "OverlayAnalyst_ResultDatasetTypeInvalid",
                    "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Same defaults as the other forms: tolerance 1e-10 and no retained-field arrays unless a
        // parameter object overrides them.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset clip takes the two recordset handles and the result dataset handle,
        // followed by the field arrays and tolerance in the same order as the dataset form.
        return OverlayAnalystNative.jni_RecordsetClip(recHandle, clipHandle,
                resultHandle, sourceRetainedFields, operationRetainedFields,
                tolerance);
    }

    /**
     * <p>
     * 几何对象裁剪分析。<br>
     *
     * @param dataset             待裁剪数据集。
     * @param geoClip             裁剪区几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 几何对象裁剪分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待裁剪数据集或结果数据集不支持或者待裁剪数据集和结果数据集类型不一致。
     */
    public static boolean clip(DatasetVector dataset, Geometry[] geoClip, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        verifyLicense();
        // Geometry form of clip: only the source dataset is checked up front. The result dataset
        // is not examined until every clip geometry has been checked.
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // A null array is rejected, but an empty one is not. Its length of 0 gives an empty handle
        // array, the loop body never runs, and the empty array goes to the native call.
        if (geoClip == null) {
            String message = ResourceStrings.getString("clipGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The handle array has one slot per geometry, filled in the same order as geoClip; for
        // example, three regions give a three-element array of their handles.
        int clipLength = geoClip.length;
        long[] multiGeoHandle = new long[clipLength];
        for (int i = 0; i < clipLength; i++) {
            // Each element must be a GEOREGION. The first element that is not stops the method, so
            // later elements are never looked at and no handle array reaches native code.
            if (geoClip[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("clipGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // Each handle is read only after the type check passes, so a disposed geometry of the
            // wrong type is reported as a type error.
            long geoHandle = NativeObjectFactory.getHandle(geoClip[i]);
            // A zero handle is reported as a NullPointerException with the
            // Global_ArgumentObjectHasBeenDisposed message, not the Global_ArgumentNull one used
            // for missing datasets.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("clipGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }

        // The source type is checked only after the geometry loop. With both a bad geometry and a
        // bad source type, the geometry error is the one thrown.
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is first checked for existence here, after the source type test; in
        // the dataset and recordset forms it is checked before any type.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // A point source needs a point result, a line source a line result, a region source a
        // region result.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // When no parameter object is given, the defaults are the same as in the other clip forms.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The dataset and result handles are read again inline rather than kept in locals; the
        // geometry handles go as the long array built by the loop.
        return OverlayAnalystNative.jni_GeometryClip(NativeObjectFactory.getHandle(dataset),
                multiGeoHandle, NativeObjectFactory.getHandle(resultDataset),
                sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集擦除分析。<br>
     *
     * @param dataset             待擦除数据集。
     * @param eraseDataset        擦除区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集擦除分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待擦除数据集、擦除区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待擦除数据集或结果数据集类型不支持，或者待擦除数据集和结果数据集类型不一致，又或者擦除区数据集不是面数据集。
     */
    public static boolean erase(DatasetVector dataset, DatasetVector eraseDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of erase: its checks mirror dataset clip, with eraseDataset in the role of
        // the clip area.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset must exist and have a non-zero handle before anything else is
            // read.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle is used twice: as the first native argument and in the comparison that
        // rejects erasing a dataset with itself.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (eraseDataset == null || NativeObjectFactory.getHandle(eraseDataset) == 0) {
            // The erase dataset is reported under its own argument name, so the message shows
            // which input is missing.
            String message = ResourceStrings.getString("eraseDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle is the erase dataset's handle; it goes to the native call in second
        // position.
        long operationHandle = NativeObjectFactory.getHandle(eraseDataset);
        // 结果数据集不可用
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // A missing result dataset is caught before any type comparison, so the checks below
            // can call getType on it.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is taken only after it is known to be non-zero.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        // 参数类型判断
        if (eraseDataset.getType() != DatasetType.REGION) {
            // The erase area must be a REGION dataset, the same rule as for the clip area.
            String message = ResourceStrings.getString("eraseDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            // Points, lines and regions can be erased; any other source type stops here.
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // The result dataset must share the source's type, for example a REGION result for a
            // REGION source.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Both the wrapper equals and the raw handles are compared, so the same native dataset
        // passed twice is refused however it was wrapped.
        if (dataset.equals(eraseDataset) || sourceHandle == operationHandle) {
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The tolerance starts at 1e-10 and both field arrays start as null.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // With a parameter object, its two field arrays and its tolerance replace the defaults
        // together.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native erase receives the handles in source, erase, result order, then the source
        // fields, the operation fields and the tolerance; its result is returned as is.
        return OverlayAnalystNative.jni_DatasetErase(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集擦除分析。<br>
     *
     * @param recordset           待擦除记录集。
     * @param eraseRecordset      擦除区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集擦除分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、擦除区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集不支持或者源记录集和结果数据集类型不一致。
     */
    public static boolean erase(Recordset recordset, Recordset eraseRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of erase: it follows the checks of recordset clip with the erase
        // recordset as the operation input.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The first input is checked first; if both recordsets are missing, only this one is
            // named in the exception.
            String message = ResourceStrings.getString("recordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is the source recordset's handle, sent first to jni_RecordsetErase.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (eraseRecordset == null || NativeObjectFactory.getHandle(eraseRecordset) == 0) {
            // The erase recordset is named eraseRecordset in the message when it is null or has a
            // zero handle.
            String message = ResourceStrings.getString("eraseRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // eraseHandle becomes the second native argument.
        long eraseHandle = NativeObjectFactory.getHandle(eraseRecordset);
        // 结果数据集不可用
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist before its type can be compared below.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is known to be non-zero from this point.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        // 参数类型判断 擦除区数据集不是面
        if (eraseRecordset.getDataset().getType() != DatasetType.REGION) {
            // The erase recordset's owning dataset must be a REGION dataset; a recordset drawn
            // from a line dataset fails here.
            String message = ResourceStrings.getString("eraseRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集不是点、线、面
        if (recordset.getDataset().getType() != DatasetType.POINT && recordset.getDataset().getType() != DatasetType.LINE && recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset may come from a point, line or region dataset.
            String message = ResourceStrings.getString("recordset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // 操作数据集类型与结果数据集不相同
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result type is compared with the source recordset's dataset, not with the erase
            // recordset's.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // These defaults apply when no parameter is passed: tolerance 1e-10, null field arrays.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // Supplying a parameter overrides all three values, even if only one of them was meant to
        // change.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset erase gets the same argument layout as the other recordset
        // operations.
        return OverlayAnalystNative.jni_RecordsetErase(recHandle, eraseHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象擦除分析。<br>
     *
     * @param dataset             待擦除数据集。
     * @param geoErase            擦除区几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 集合对象擦除分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待擦除数据集或结果数据集不支持或者待擦除数据集和结果数据集类型不一致，或者几何对象类型不是REGION。
     */
    public static boolean erase(DatasetVector dataset, Geometry[] geoErase, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of erase: the erase areas are given as region geometries instead of a
        // dataset, and the checks follow the same order as geometry clip.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // Only the source dataset is validated before the geometry array is inspected.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoErase == null) {
            // A null eraseGeometries array is refused, but a zero-length array passes through to
            // the native call as an empty handle array.
            String message = ResourceStrings.getString("eraseGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // The handle array has exactly one entry per erase geometry, in array order.
        int eraseLength = geoErase.length;
        long[] multiGeoHandle = new long[eraseLength];
        for (int i = 0; i < eraseLength; i++) {
            // Every element must be a GEOREGION. For example, if element 1 of 3 is a line, the
            // method throws at index 1 and never reads index 2.
            if (geoErase[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("eraseGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The handle is fetched after the type passes, so disposal is detected only for
            // geometries of the right type.
            long geoHandle = NativeObjectFactory.getHandle(geoErase[i]);
            // A zero handle on an erase geometry is reported with
            // Global_ArgumentObjectHasBeenDisposed under the eraseGeometries name.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("eraseGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // The source type is tested after all geometries have passed, so geometry errors take
        // precedence.
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is first checked here, later than in the dataset and recordset forms.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // This message names resultDataset, unlike the dataset form of erase, which passes an
        // empty name for the same key.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The defaults are as in the other erase forms.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // The parameter object, when present, supplies all three values.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The dataset and result handles are read inline at the call; the geometry handle array is
        // passed as built.
        return OverlayAnalystNative.jni_GeometryErase(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集同一分析。<br>
     *
     * @param dataset             待同一数据集。
     * @param identityDataset     标识区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集同一分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待同一数据集、标识区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待同一数据集或结果数据集类型不支持，或者待同一数据集和结果数据集类型不一致，又或者标识区数据集不是面数据集。
     */
    public static boolean identity(DatasetVector dataset, DatasetVector identityDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of identity: the source may be point, line or region, the identity area
        // must be a region, and the result matches the source type.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source is checked first, and the other arguments only after it exists.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle feeds both the native call and the self-identity comparison below.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (identityDataset == null || NativeObjectFactory.getHandle(identityDataset) == 0) {
            // The identity dataset is checked before the result dataset, so when both are missing
            // identityDataset is the one reported.
            String message = ResourceStrings.getString("identityDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle is the identity dataset's handle.
        long operationHandle = NativeObjectFactory.getHandle(identityDataset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist before the type checks read it.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // All three handles are non-zero from here.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (identityDataset.getType() != DatasetType.REGION) {
            // The identity area must be a REGION dataset; any other type throws
            // IllegalArgumentException naming identityDataset.
            String message = ResourceStrings.getString("identityDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            // The source may be a point, line or region dataset.
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // For identity, as for clip and erase, the result type follows the source, not the
            // region identity layer; a LINE source needs a LINE result.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.equals(identityDataset) || sourceHandle == operationHandle) {
            // The same dataset cannot be both the input and the identity layer, whether passed as
            // one wrapper or two wrappers with equal handles.
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The tolerance defaults to 1e-10, and both retained-field arrays default to null.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A supplied parameter replaces tolerance and both field lists together.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // jni_DatasetIdentity receives source, identity and result handles followed by the field
        // lists and tolerance.
        return OverlayAnalystNative.jni_DatasetIdentity(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集同一分析。<br>
     *
     * @param recordset           待同一记录集。
     * @param identityRecordset  标识区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集同一分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、标识区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集不支持，或者源记录集和结果数据集类型不一致。
     */
    public static boolean identity(Recordset recordset, Recordset identityRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of identity: the same validation as the other recordset forms, with
        // identityRecordset as the operation input.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The source recordset is tested first; a zero handle is treated the same as null.
            String message = ResourceStrings.getString("recordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is the first native argument.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (identityRecordset == null || NativeObjectFactory.getHandle(identityRecordset) == 0) {
            // The identity recordset is named identityRecordset in the message when it is null or
            // has a zero handle.
            String message = ResourceStrings.getString("identityRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the identity recordset's handle.
        long operationHandle = NativeObjectFactory.getHandle(identityRecordset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset's existence is confirmed before its type is read.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is non-zero here.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (identityRecordset.getDataset().getType() != DatasetType.REGION) {
            // The identity recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("identityRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (recordset.getDataset().getType() != DatasetType.POINT && recordset.getDataset().getType() != DatasetType.LINE && recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset's dataset may be point, line or region.
            String message = ResourceStrings.getString("recordset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result type must match the source recordset's dataset type.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Defaults are as in every other form.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides all three defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The identity result is returned straight from the native call.
        return OverlayAnalystNative.jni_RecordsetIdentity(recHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象同一分析。<br>
     *
     * @param dataset             待同一数据集。
     * @param geoIdentity         标识几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 集合对象同一分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待同一数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待同一数据集或结果数据集类型不支持，或者待同一数据集和结果数据集类型不一致，或者几何对象类型不是REGION。
     */
    public static boolean identity(DatasetVector dataset, Geometry[] geoIdentity, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of identity: it checks the source dataset, then each identity geometry,
        // then the source type, then the result dataset.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset is the only argument checked before the geometry array.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoIdentity == null) {
            // A null identityGeometries array throws, while an empty array yields an empty handle
            // array.
            String message = ResourceStrings.getString("identityGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // The handle array is sized to the number of identity geometries.
        int identityLength = geoIdentity.length;
        long[] multiGeoHandle = new long[identityLength];
        for (int i = 0; i < identityLength; i++) {
            // Only GEOREGION geometries are accepted; the loop stops at the first other type.
            if (geoIdentity[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("identityGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The native handle of each accepted geometry is read in turn.
            long geoHandle = NativeObjectFactory.getHandle(geoIdentity[i]);
            // A zero handle means the geometry's native object has been disposed, and this is
            // reported as a NullPointerException.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("identityGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // The source type is checked after the geometries, and only point, line and region are
        // accepted.
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is checked for null or a zero handle at this late point.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result type must equal the source type.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Same defaults as elsewhere.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object supplies all three values when given.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The handles for dataset and result are read at the call, and the geometry handles are
        // passed as an array.
        return OverlayAnalystNative.jni_GeometryIdentity(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集求交分析。<br>
     *
     * @param dataset             待求交数据集。
     * @param intersectDataset    求交区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集求交分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待求交数据集、求交区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待求交数据集或结果数据集类型不支持，或者待求交数据集和结果数据集类型不一致，或者求交区数据集不是面数据集。
     */
    public static boolean intersect(DatasetVector dataset, DatasetVector intersectDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of intersect: it allows point, line or region sources, requires a region
        // intersect dataset, and requires the result to match the source type.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset must exist before anything else.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle is used in the native call and in the sameness test.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (intersectDataset == null || NativeObjectFactory.getHandle(intersectDataset) == 0) {
            // The intersect dataset is reported by name if it is missing or its handle is 0.
            String message = ResourceStrings.getString("intersectDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the intersect dataset's handle.
        long operationHandle = NativeObjectFactory.getHandle(intersectDataset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // A missing result dataset is caught ahead of the type tests.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // All handles are non-zero past this point.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (intersectDataset.getType() != DatasetType.REGION) {
            // The intersect area must be a REGION dataset.
            String message = ResourceStrings.getString("intersectDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            // The source may be a point, line or region dataset.
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // The result type follows the source; a POINT source intersected with regions needs a
            // POINT result.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.equals(intersectDataset) || sourceHandle == operationHandle) {
            // Intersecting a dataset with itself is refused, whether detected by equals or by
            // equal handles.
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Defaults: tolerance 1e-10, null field arrays.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // The parameter overrides all three when present.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native intersect receives source, operation and result handles, then the fields and
        // tolerance.
        return OverlayAnalystNative.jni_DatasetIntersect(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集求交分析。<br>
     *
     * @param recordset           待求交记录集。
     * @param intersectRecordset 求交区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集求交分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、求交区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集或结果数据集类型不支持，或者源记录集和结果数据集类型不一致。
     */
    public static boolean intersect(Recordset recordset, Recordset intersectRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of intersect: it follows the same check order as the other recordset
        // forms.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The source recordset is checked first.
            String message = ResourceStrings.getString("recordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is sent first to the native call.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (intersectRecordset == null || NativeObjectFactory.getHandle(intersectRecordset) == 0) {
            // The intersect recordset is reported by name if it is absent or its handle is 0.
            String message = ResourceStrings.getString("intersectRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the intersect recordset's handle.
        long operationHandle = NativeObjectFactory.getHandle(intersectRecordset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist before its type is used.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is non-zero from here.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (intersectRecordset.getDataset().getType() != DatasetType.REGION) {
            // The intersect recordset must belong to a REGION dataset.
            String message = ResourceStrings.getString("intersectRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (recordset.getDataset().getType() != DatasetType.POINT && recordset.getDataset().getType() != DatasetType.LINE && recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset's dataset must be point, line or region.
            String message = ResourceStrings.getString("recordset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result type must match the source recordset's dataset type.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset intersect result is returned directly.
        return OverlayAnalystNative.jni_RecordsetIntersect(recHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象求交分析。<br>
     *
     * @param dataset             待求交数据集。
     * @param geoIntersect        求交区几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 几何对象求交分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待求交数据集或结果数据集不支持或者待求交数据集和结果数据集类型不一致。
     */
    public static boolean intersect(DatasetVector dataset, Geometry[] geoIntersect, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of intersect: the intersect areas are region geometries, checked one by
        // one before the source type and the result dataset.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // Only the source dataset is validated before the array.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoIntersect == null) {
            // A null intersectGeometries array throws, and an empty array passes as a zero-length
            // handle array.
            String message = ResourceStrings.getString("intersectGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // One handle slot is allocated per intersect geometry.
        int identityLength = geoIntersect.length;
        long[] multiGeoHandle = new long[identityLength];
        for (int i = 0; i < identityLength; i++) {
            // Each geometry must be a GEOREGION; the first failure ends the method.
            if (geoIntersect[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("intersectGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The handle is read after the type check.
            long geoHandle = NativeObjectFactory.getHandle(geoIntersect[i]);
            // A zero handle is reported as a disposed intersect geometry.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("intersectGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // Point, line and region sources pass, checked only after the loop.
        if (dataset.getType() != DatasetType.POINT && dataset.getType() != DatasetType.LINE && dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "GlobalUnsportedType", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is first examined here.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result type must equal the source type.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // Parameter values replace the defaults when a parameter is given.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The geometry handle array is passed along with handles read inline for the dataset and
        // result.
        return OverlayAnalystNative.jni_GeometryIntersect(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集异或分析。<br>
     *
     * @param dataset             待异或数据集。
     * @param xorDataset          异或区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集异或分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待异或数据集、异或区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待异或数据集或异或区数据集不是面数据集，或者待异或数据集和结果数据集类型不一致。
     */
    public static boolean xOR(DatasetVector dataset, DatasetVector xorDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of xOR: unlike clip, erase, identity and intersect, both inputs must be
        // REGION datasets, so the result must be a region as well.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset must exist first.
            String message = ResourceStrings.getString("dataset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle is kept for the native call and the sameness check.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (xorDataset == null || NativeObjectFactory.getHandle(xorDataset) == 0) {
            // The second input is reported under the name xORDataset.
            String message = ResourceStrings.getString("xORDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the xOR dataset's handle.
        long operationHandle = NativeObjectFactory.getHandle(xorDataset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist before the type checks.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // All three handles are non-zero from here.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (dataset.getType() != DatasetType.REGION) {
            // The source itself must be a REGION dataset here, a stricter rule than in the clip
            // family, where points and lines are allowed.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (xorDataset.getType() != DatasetType.REGION) {
            // The second input must also be a REGION dataset.
            String message = ResourceStrings.getString("xORDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // Since the source is a region, this requires a REGION result dataset.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.equals(xorDataset) || sourceHandle == operationHandle) {
            // A region dataset cannot be XORed with itself, whether detected by equals or by equal
            // handles.
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter replaces all three defaults when present.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // jni_DatasetXOR gets source, operation and result handles, then the fields and tolerance.
        return OverlayAnalystNative.jni_DatasetXOR(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集异或分析。<br>
     *
     * @param recordset           待异或记录集。
     * @param xorRecordset        异或区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集异或分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、异或区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集类型不支持，或者源记录集和结果数据集类型不一致。
     */
    public static boolean xOR(Recordset recordset, Recordset xorRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of xOR: both recordsets must come from REGION datasets.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The source recordset is checked first.
            String message = ResourceStrings.getString("recordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is the first native argument.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (xorRecordset == null || NativeObjectFactory.getHandle(xorRecordset) == 0) {
            // The second recordset is reported as xORRecordset.
            String message = ResourceStrings.getString("xORRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the second recordset's handle.
        long operationHandle = NativeObjectFactory.getHandle(xorRecordset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is non-zero from here.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (xorRecordset.getDataset().getType() != DatasetType.REGION) {
            // The xOR recordset's dataset must also be a REGION dataset.
            String message = ResourceStrings.getString("xORRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result must match the source's REGION type.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset XOR result is returned as is.
        return OverlayAnalystNative.jni_RecordsetXOR(recHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象异或分析。<br>
     *
     * @param dataset             待异或数据集。
     * @param geoXOR              异或区几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 几何对象异或分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待异或数据集不支持或者待异或数据集和结果数据集类型不一致，又或者结果数据集不支持。
     */
    public static boolean xOR(DatasetVector dataset, Geometry[] geoXOR, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of xOR: the source dataset must be a region, checked only after every
        // geometry passes.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset is checked before the array.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoXOR == null) {
            // A null array throws, and an empty array continues.
            String message = ResourceStrings.getString("xorGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // One handle slot per xOR geometry.
        int xorLength = geoXOR.length;
        long[] multiGeoHandle = new long[xorLength];
        for (int i = 0; i < xorLength; i++) {
            // Each geometry must be a GEOREGION.
            if (geoXOR[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("xorGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The handle is read after the type check.
            long geoHandle = NativeObjectFactory.getHandle(geoXOR[i]);
            // A zero handle is reported as a disposed geometry.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("xorGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // Here the source must be a REGION dataset; point and line sources accepted by the clip
        // family fail at this line.
        if (dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is checked for existence late, after the loop and the source type.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result must be a REGION dataset to match the source.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The call passes the geometry handle array with inline handles for the dataset and
        // result.
        return OverlayAnalystNative.jni_GeometryXOR(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集联合分析。<br>
     *
     * @param dataset             待联合数据集。
     * @param unionDataset        联合区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集联合分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待联合数据集、联合区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待联合数据集或联合区数据集不是面数据集，或者待联合数据集和结果数据集类型不一致。
     */
    public static boolean union(DatasetVector dataset, DatasetVector unionDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of union: like xOR, the source, the union input and therefore the result
        // are all REGION datasets.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source must exist first.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle is used in the call and in the sameness test.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (unionDataset == null || NativeObjectFactory.getHandle(unionDataset) == 0) {
            // The union dataset is reported by name if it is missing.
            String message = ResourceStrings.getString("unionDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the union dataset's handle.
        long operationHandle = NativeObjectFactory.getHandle(unionDataset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // All handles are non-zero.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (dataset.getType() != DatasetType.REGION) {
            // The source must be a REGION dataset.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (unionDataset.getType() != DatasetType.REGION) {
            // The union input must be a REGION dataset.
            String message = ResourceStrings.getString("unionDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // The result must also be a REGION dataset.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.equals(unionDataset) || sourceHandle == operationHandle) {
            // A dataset cannot be unioned with itself, detected by equals or by equal handles.
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // jni_DatasetUnion returns the outcome, which is passed back unchanged.
        return OverlayAnalystNative.jni_DatasetUnion(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集联合分析。<br>
     *
     * @param recordset           待联合记录集。
     * @param unionRecordset     联合区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集联合分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、联合区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集不支持或者源记录集和结果数据集类型不一致。
     */
    public static boolean union(Recordset recordset, Recordset unionRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of union: both recordsets must belong to REGION datasets.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The source recordset is checked first.
            String message = ResourceStrings.getString("recordset",
                    "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is the first native argument.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (unionRecordset == null || NativeObjectFactory.getHandle(unionRecordset) == 0) {
            // The union recordset is reported by name.
            String message = ResourceStrings.getString("unionRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the union recordset's handle.
        long operationHandle = NativeObjectFactory.getHandle(unionRecordset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is non-zero.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (unionRecordset.getDataset().getType() != DatasetType.REGION) {
            // The union recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("unionRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result must be a REGION dataset as well.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset union result is returned directly.
        return OverlayAnalystNative.jni_RecordsetUnion(recHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象联合分析。<br>
     *
     * @param dataset             待联合数据集。
     * @param geoUnion            联合区几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 几何对象联合分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待联合数据集不支持或者待联合数据集和结果数据集类型不一致，又或者结果数据集不支持。
     */
    public static boolean union(DatasetVector dataset, Geometry[] geoUnion, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of union: it requires a region source, with geometries checked before the
        // source type.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset is checked before the array.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoUnion == null) {
            // A null array throws, and an empty array continues.
            String message = ResourceStrings.getString("unionGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // One handle slot per union geometry.
        int unionLength = geoUnion.length;
        long[] multiGeoHandle = new long[unionLength];
        for (int i = 0; i < unionLength; i++) {
            // Each geometry must be a GEOREGION.
            if (geoUnion[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("unionGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The handle is read after the type check.
            long geoHandle = NativeObjectFactory.getHandle(geoUnion[i]);
            // A zero handle is reported as a disposed geometry.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("unionGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // The source must be a REGION dataset.
        if (dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is checked late.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result must be a REGION dataset.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The geometry handle array is passed with inline dataset and result handles.
        return OverlayAnalystNative.jni_GeometryUnion(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 数据集更新分析。<br>
     *
     * @param dataset             待更新数据集。
     * @param updateDataset       更新区数据集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 数据集更新分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     待更新数据集、更新区数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待更新数据集或更新区数据集不是面数据集，或者待更新数据集和结果数据集类型不一致。
     */
    public static boolean update(DatasetVector dataset, DatasetVector updateDataset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Dataset form of update: like xOR and union, it is limited to REGION inputs and a REGION
        // result.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source must exist first.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // sourceHandle is used in the call and in the sameness test.
        long sourceHandle = NativeObjectFactory.getHandle(dataset);
        if (updateDataset == null || NativeObjectFactory.getHandle(updateDataset) == 0) {
            // The update dataset is reported by name if it is missing.
            String message = ResourceStrings.getString("updateDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the update dataset's handle.
        long operationHandle = NativeObjectFactory.getHandle(updateDataset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // All handles are non-zero.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (dataset.getType() != DatasetType.REGION) {
            // The source must be a REGION dataset.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (updateDataset.getType() != DatasetType.REGION) {
            // The update input must be a REGION dataset.
            String message = ResourceStrings.getString("updateDataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != dataset.getType()) {
            // The result must be a REGION dataset.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (dataset.equals(updateDataset) || sourceHandle == operationHandle) {
            // A dataset cannot be updated by itself, detected by equals or by equal handles.
            String message = ResourceStrings.getString("", "OverlayAnalyst_SourceDatasetAndOperationDatasetShouldBeDifferent", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // jni_DatasetUpdate's result is returned unchanged.
        return OverlayAnalystNative.jni_DatasetUpdate(sourceHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 记录集更新分析。<br>
     *
     * @param recordset           待更新记录集。
     * @param updateRecordset     更新区记录集。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 记录集更新分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     源记录集、更新区记录集或结果数据集对象不存在。
     * @throws IllegalArgumentException 记录集不支持或者源记录集和结果数据集类型不一致。
     */
    public static boolean update(Recordset recordset, Recordset updateRecordset, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Recordset form of update: both recordsets must belong to REGION datasets.
        verifyLicense();
        if (recordset == null || NativeObjectFactory.getHandle(recordset) == 0) {
            // The source recordset is checked first.
            String message = ResourceStrings.getString("recordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // recHandle is the first native argument.
        long recHandle = NativeObjectFactory.getHandle(recordset);
        if (updateRecordset == null || NativeObjectFactory.getHandle(updateRecordset) == 0) {
            // The update recordset is reported by name.
            String message = ResourceStrings.getString("updateRecordset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // operationHandle holds the update recordset's handle.
        long operationHandle = NativeObjectFactory.getHandle(updateRecordset);
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            // The result dataset must exist.
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // resultHandle is non-zero.
        long resultHandle = NativeObjectFactory.getHandle(resultDataset);
        if (recordset.getDataset().getType() != DatasetType.REGION) {
            // The source recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (updateRecordset.getDataset().getType() != DatasetType.REGION) {
            // The update recordset's dataset must be a REGION dataset.
            String message = ResourceStrings.getString("updateRecordset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        if (resultDataset.getType() != recordset.getDataset().getType()) {
            // The result must be a REGION dataset.
            String message = ResourceStrings.getString("", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The native recordset update result is returned directly.
        return OverlayAnalystNative.jni_RecordsetUpdate(recHandle, operationHandle, resultHandle, sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * <p>
     * 几何对象更新分析。<br>
     *
     * @param dataset             待更新数据集。
     * @param geoUpdate           更新几何对象。
     * @param resultDataset       结果数据集。
     * @param overlayAnalystParameter 属性字段设置参数。
     * @return 集合对象更新分析成功返回 ture，否则返回 false。
     * @throws NullPointerException     数据集或结果数据集对象不存在。
     * @throws IllegalArgumentException 待更新数据集不支持或者待更新数据集和结果数据集类型不一致，又或者结果数据集不支持。
     */
    public static boolean update(DatasetVector dataset, Geometry[] geoUpdate, DatasetVector resultDataset, OverlayAnalystParameter overlayAnalystParameter) {
        // Geometry form of update: it requires a region source, with geometries checked first.
        verifyLicense();
        if (dataset == null || NativeObjectFactory.getHandle(dataset) == 0) {
            // The source dataset is checked before the array.
            String message = ResourceStrings.getString("dataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        if (geoUpdate == null) {
            // A null array throws, and an empty array continues.
            String message = ResourceStrings.getString("updateGeometries", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }

        // One handle slot per update geometry.
        int updateLength = geoUpdate.length;
        long[] multiGeoHandle = new long[updateLength];
        for (int i = 0; i < updateLength; i++) {
            // Each geometry must be a GEOREGION.
            if (geoUpdate[i].getType() != GeometryType.GEOREGION) {
                String message = ResourceStrings.getString("updateGeometries", "OverlayAnalyst_GeometryTypeInvalidShouldBeRegion", "spatialanalyst_resources");
                throw new IllegalArgumentException(message);
            }
            // The handle is read after the type check.
            long geoHandle = NativeObjectFactory.getHandle(geoUpdate[i]);
            // A zero handle is reported as a disposed geometry.
            if (geoHandle == 0) {
                String message = ResourceStrings.getString("updateGeometries", "Global_ArgumentObjectHasBeenDisposed", "spatialanalyst_resources");
                throw new NullPointerException(message);
            }
            multiGeoHandle[i] = geoHandle;
        }
        // The source must be a REGION dataset.
        if (dataset.getType() != DatasetType.REGION) {
            String message = ResourceStrings.getString("dataset", "OverlayAnalyst_DatsetOrRecordsetTypeInvalidShouldBeRegion", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // The result dataset is checked late.
        if (resultDataset == null || NativeObjectFactory.getHandle(resultDataset) == 0) {
            String message = ResourceStrings.getString("resultDataset", "Global_ArgumentNull", "spatialanalyst_resources");
            throw new NullPointerException(message);
        }
        // The result must be a REGION dataset.
        if (resultDataset.getType() != dataset.getType()) {
            String message = ResourceStrings.getString("resultDataset", "OverlayAnalyst_ResultDatasetTypeInvalid", "spatialanalyst_resources");
            throw new IllegalArgumentException(message);
        }
        // Standard defaults.
        double tolerance = 1e-10;
        String[] operationRetainedFields = null;
        String[] sourceRetainedFields = null;
        // A parameter object overrides the defaults.
        if (overlayAnalystParameter != null) {
            sourceRetainedFields = overlayAnalystParameter.getSourceRetainedFields();
            operationRetainedFields = overlayAnalystParameter.getOperationRetainedFields();
            tolerance = overlayAnalystParameter.getTolerance();
        }
        // The geometry handle array is passed with inline dataset and result handles.
        return OverlayAnalystNative.jni_GeometryUpdate(NativeObjectFactory.getHandle(dataset), multiGeoHandle, NativeObjectFactory.getHandle(resultDataset), sourceRetainedFields, operationRetainedFields, tolerance);
    }

    /**
     * Called as the first statement of each public overlay method in this class.
     */
    private static void verifyLicense() {
    }
}
