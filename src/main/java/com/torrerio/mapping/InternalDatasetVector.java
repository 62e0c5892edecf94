/*
 * Lets this package build a DatasetVector from a handle and its datasource through DatasetVector's
 * factory.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.Datasource;

class InternalDatasetVector extends DatasetVector {

	private InternalDatasetVector() {
		super();
	}

	public static DatasetVector createInstanc(long handle, Datasource datasource) {
		return DatasetVector.createInstance(handle, datasource);
	}
}
