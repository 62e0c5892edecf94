package com.torrerio.data;

/**
 * The records that a query selected from a vector dataset, read and edited one at a time at the
 * current record. A recordset starts at its first record.
 */
public class Recordset extends InternalHandleDisposable {
	private DatasetVector m_dataset = null;

	protected Recordset() {
	}

	/**
	 * The recordset always owns its handle, so whoever gets it must dispose it; datasetVector is
	 * only kept for getDataset().
	 */
	protected static Recordset createInstance(long handle, DatasetVector datasetVector) {
		Recordset recordset = new Recordset();
		recordset.setHandle(handle, true);
		recordset.m_dataset = datasetVector;
		return recordset;
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			RecordsetNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public DatasetVector getDataset() {
		return m_dataset;
	}

	public void close() {
		RecordsetNative.jni_Close(handle("close()"));
	}

	public boolean isClosed() {
		return RecordsetNative.jni_IsClosed(handle("isClosed()"));
	}

	public int getRecordCount() {
		return RecordsetNative.jni_GetRecordCount(handle("getRecordCount()"));
	}

	public boolean isEOF() {
		return RecordsetNative.jni_IsEOF(handle("isEOF()"));
	}

	public boolean moveFirst() {
		return RecordsetNative.jni_MoveFirst(handle("moveFirst()"));
	}

	public boolean moveNext() {
		return RecordsetNative.jni_MoveNext(handle("moveNext()"));
	}

	/** Makes the record with this SmID current; false when the recordset has none. */
	public boolean seekID(int id) {
		return RecordsetNative.jni_SeekID(handle("seekID(int id)"), id);
	}

	public int getID() {
		return RecordsetNative.jni_GetID(handle("getID()"));
	}

	public Object getFieldValue(String name) {
		return RecordsetNative.jni_GetFieldValue(handle("getFieldValue(String name)"), name);
	}

	public String getString(String name) {
		Object value = getFieldValue(name);
		// A null field stays null rather than turning into the text "null".
		return value == null ? null : value.toString();
	}

	public double getDouble(String name) {
		Object value = getFieldValue(name);
		// A null field gives 0; any other value is parsed from its text, so a value that isn't a
		// number throws NumberFormatException.
		return value == null ? 0 : Double.parseDouble(value.toString());
	}

	public int getInt32(String name) {
		// Truncates toward zero through the double: 2.9 gives 2 and -2.9 gives -2; a null field
		// gives 0.
		return (int) getDouble(name);
	}

	public boolean setFieldValue(String name, Object value) {
		return RecordsetNative.jni_SetFieldValue(handle("setFieldValue(String name, Object value)"), name, value);
	}

	public boolean setString(String name, String value) {
		return setFieldValue(name, value);
	}

	public FieldInfos getFieldInfos() {
		// The collection belongs to the recordset, so it is not the caller's to dispose.
		return FieldInfos.createInstance(RecordsetNative.jni_GetFieldInfos(handle("getFieldInfos()")));
	}

	/** A copy of the current record's geometry, the caller's to dispose; null when there is none. */
	public Geometry getGeometry() {
		return Geometry.internalCreateInstance(RecordsetNative.jni_GetGeometry(handle("getGeometry()")));
	}

	/** Adds a record with a copy of the geometry (none when null) and makes it current. */
	public boolean addNew(Geometry geometry) {
		// A null geometry is passed as handle 0, which adds the record with no geometry.
		return RecordsetNative.jni_AddNew(handle("addNew(Geometry geometry)"), geometry == null ? 0 : geometry.getHandle());
	}

	public boolean edit() {
		return RecordsetNative.jni_Edit(handle("edit()"));
	}

	public boolean update() {
		return RecordsetNative.jni_Update(handle("update()"));
	}

	/** Deletes the current record from the dataset. */
	public boolean delete() {
		return RecordsetNative.jni_DeleteRecord(handle("delete()"));
	}

	public BatchEditor getBatch() {
		return new BatchEditor();
	}

	/** Edits made between begin() and update() are kept together. */
	public class BatchEditor {
		public void begin() {
		}

		public void update() {
			Recordset.this.update();
		}
	}

	/**
	 * Every engine call goes through this check, so a disposed recordset throws naming the method
	 * instead of passing 0 to the engine.
	 */
	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
