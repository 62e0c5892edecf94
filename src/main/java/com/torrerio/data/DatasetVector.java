package com.torrerio.data;

/**
 * A vector dataset: records of field values, each with a geometry unless the dataset is a table.
 */
public class DatasetVector extends Dataset {
	/**
	 * Cached after a successful lookup. A dataset without a child keeps null, so the engine is
	 * asked again on each call.
	 */
	private DatasetVector m_childDataset = null;

	protected DatasetVector() {
	}

	protected static DatasetVector createInstance(long handle, Datasource datasource) {
		return (DatasetVector) new DatasetVector().init(handle, datasource);
	}

	/** The node dataset of a network dataset; null for other datasets. */
	public DatasetVector getChildDataset() {
		if (m_childDataset == null) {
			long handle = DatasetVectorNative.jni_GetChildDataset(handle("getChildDataset()"));
			// The child shares this dataset's datasource.
			m_childDataset = handle == 0 ? null : createInstance(handle, getDatasource());
		}
		return m_childDataset;
	}

	public String getDescription() {
		return DatasetVectorNative.jni_GetDescription(handle("getDescription()"));
	}

	public FieldInfos getFieldInfos() {
		return FieldInfos.createInstance(DatasetVectorNative.jni_GetFieldInfos(handle("getFieldInfos()")));
	}

	/** Whether a new field may take this name: not empty and no field (nor SmID) has it. */
	public boolean isAvailableFieldName(String name) {
		// Blank names are refused, and SmID in any case. The untrimmed name is then looked up in
		// the existing fields.
		return name != null && name.trim().length() > 0 && !name.equalsIgnoreCase("SmID")
				&& getFieldInfos().indexOf(name) == -1;
	}

	public boolean isOpen() {
		return DatasetVectorNative.jni_IsOpen(handle("isOpen()"));
	}

	public boolean open() {
		return DatasetVectorNative.jni_Open(handle("open()"));
	}

	public Recordset getRecordset(boolean isEmptyRecordset, CursorType cursorType) {
		return recordset(DatasetVectorNative.jni_GetRecordset(handle("getRecordset(boolean, CursorType)"),
				isEmptyRecordset, Enum.internalGetUGCValue(cursorType)));
	}

	/** The records that the parameter's attribute filter and spatial object select; null on failure. */
	public Recordset query(QueryParameter queryParameter) {
		// A null parameter throws NullPointerException here.
		return recordset(DatasetVectorNative.jni_Query(handle("query(QueryParameter)"), queryParameter.getHandle()));
	}

	public Recordset query(String attributeFilter, CursorType cursorType) {
		QueryParameter parameter = new QueryParameter();
		parameter.setAttributeFilter(attributeFilter);
		parameter.setCursorType(cursorType);
		Recordset recordset = query(parameter);
		// Disposed before the recordset is returned; the recordset is used after the parameter is
		// gone.
		parameter.dispose();
		return recordset;
	}

	public Recordset query(int[] ids, CursorType cursorType) {
		return recordset(DatasetVectorNative.jni_QueryByIDs(handle("query(int[], CursorType)"), ids,
				Enum.internalGetUGCValue(cursorType)));
	}

	/**
	 * A handle of 0 means the query failed, and it becomes null rather than a wrapper of nothing.
	 */
	private Recordset recordset(long handle) {
		return handle == 0 ? null : Recordset.createInstance(handle, this);
	}
}
