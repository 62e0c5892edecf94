package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.DatasetType;
import com.torrerio.data.Datasource;

class InternalDataset extends Dataset{
	
	/**
	 * Private, so this class only exposes static access to Dataset internals.
	 */
	private InternalDataset() {
		super();
	}
	
	/**
	 * 通过数据集的句柄和数据集类型创建实例。
	 * 
	 * @param handle 数据集的句柄。
	 * @param datasetType  数据集类型。
	 * @param datasource  数据集所属的数据源。
	 */
	public static final Dataset createInstance(long handle, DatasetType datasetType,
			Datasource datasource) {
		// Wraps an existing native dataset handle in a Dataset of the given type and datasource.
		return  Dataset.createInstance(handle, datasetType, datasource);  
	}
	
	
	/**
	 * 获取传入数据集是否是矢量数据集。
	 * 
	 * @param dataset  数据集的对象。
	 */
	public static final boolean getIsVector(Dataset dataset) {
		// Delegates to Dataset.isVector.
		return Dataset.isVector(dataset);
	}
	
	
}
