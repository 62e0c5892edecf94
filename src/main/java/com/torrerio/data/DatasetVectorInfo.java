package com.torrerio.data;

/**
 * What a new vector dataset is to be: its name and type.
 */
public class DatasetVectorInfo {
	private final String m_name;
	private final DatasetType m_type;

	/**
	 * Neither value is checked here; Datasets.create rejects a name that is unavailable.
	 */
	public DatasetVectorInfo(String name, DatasetType type) {
		m_name = name;
		m_type = type;
	}

	String getName() {
		return m_name;
	}

	DatasetType getType() {
		return m_type;
	}
}
