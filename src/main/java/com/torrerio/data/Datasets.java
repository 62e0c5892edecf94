package com.torrerio.data;

import java.util.ArrayList;

/**
 * The datasets of a datasource, in order.
 */
public class Datasets {
	private Datasource m_datasource;
	private final ArrayList<Dataset> m_datasets = new ArrayList<Dataset>();

	/**
	 * Leaves no datasource, so create on such an instance throws NullPointerException.
	 */
	protected Datasets() {
	}

	Datasets(Datasource datasource) {
		m_datasource = datasource;
		// The engine's list is read once, here. Later datasets appear only through create or add.
		for (long handle : DatasourceNative.jni_GetDatasets(datasource.getHandle())) {
			// A null type makes each dataset's type be read from the engine.
			m_datasets.add(Dataset.createInstance(handle, null, datasource));
		}
	}

	public int getCount() {
		return m_datasets.size();
	}

	public Dataset get(int index) {
		return m_datasets.get(index);
	}

	/** The dataset with the given name (any case), null when there is none. */
	public Dataset get(String name) {
		for (Dataset dataset : m_datasets) {
			// The first match wins. Names are compared ignoring case, and a null name matches
			// nothing.
			if (dataset.getName().equalsIgnoreCase(name)) {
				return dataset;
			}
		}
		return null;
	}

	/** Whether a new dataset may take this name: not empty and not taken. */
	public boolean isAvailableDatasetName(String name) {
		// Blank names are refused, and taken names are judged ignoring case, so "Roads" blocks
		// "roads".
		return name != null && name.trim().length() > 0 && get(name) == null;
	}

	/** Adds an empty vector dataset as info describes it; null when that fails. */
	public DatasetVector create(DatasetVectorInfo info) {
		if (!isAvailableDatasetName(info.getName())) {
			return null;
		}
		long handle = DatasourceNative.jni_CreateDatasetVector(m_datasource.getHandle(), info.getName(),
				Enum.internalGetUGCValue(info.getType()));
		// A handle of 0 from the engine is failure, and nothing is added to the list.
		if (handle == 0) {
			return null;
		}
		DatasetVector dataset = DatasetVector.createInstance(handle, m_datasource);
		m_datasets.add(dataset);
		return dataset;
	}

	/** Adds a dataset that the engine made in the datasource. */
	protected static void add(Datasets datasets, Dataset dataset) {
		// No name check here, so a duplicate name is added as given.
		datasets.m_datasets.add(dataset);
	}
}
