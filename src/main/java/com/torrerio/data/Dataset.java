/*
 * Wraps an engine dataset that its datasource owns and picks the wrapper class from the dataset's
 * type. createInstance builds the subclass instance, then init stores the handle and the
 * datasource. Getters go through handle(...), which throws once the handle is 0.
 */
package com.torrerio.data;

/**
 * A dataset of a datasource: vector (DatasetVector), image or grid.
 */
public class Dataset extends InternalHandle {
	private Datasource m_datasource = null;

	protected Dataset() {
	}

	/** Wraps the datasource's dataset by its type, read from the engine when datasetType is null. */
	protected static Dataset createInstance(long handle, DatasetType datasetType, Datasource datasource) {
		// With no type given, the engine's ugc value is mapped back to a constant; for example, 83
		// becomes DatasetType.GRID, and an unknown value throws RuntimeException.
		if (datasetType == null) {
			datasetType = (DatasetType) Enum.internalParseUGCValue(DatasetType.class, DatasetNative.jni_GetType(handle));
		}
		Dataset dataset;
		if (datasetType == DatasetType.IMAGE) {
			dataset = new DatasetImage();
		} else if (datasetType == DatasetType.GRID) {
			dataset = new DatasetGrid();
		} else {
			dataset = new DatasetVector();
		}
		return dataset.init(handle, datasource);
	}

	Dataset init(long handle, Datasource datasource) {
		setHandle(handle);
		m_datasource = datasource;
		return this;
	}

	protected static boolean isVector(Dataset dataset) {
		return dataset instanceof DatasetVector;
	}

	public Datasource getDatasource() {
		return m_datasource;
	}

	public String getName() {
		return DatasetNative.jni_GetName(handle("getName()"));
	}

	public DatasetType getType() {
		return (DatasetType) Enum.internalParseUGCValue(DatasetType.class, DatasetNative.jni_GetType(handle("getType()")));
	}

	public PrjCoordSys getPrjCoordSys() {
		// false is passed here because the binding notes that the dataset owns this coordinate
		// system.
		return PrjCoordSys.createInstance(DatasetNative.jni_GetPrjCoordSys(handle("getPrjCoordSys()")), false);
	}

	long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
