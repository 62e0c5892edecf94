/*
 * Lets this package build a Recordset from a handle and the vector dataset it belongs to.
 */
package com.torrerio.mapping;

import com.torrerio.data.DatasetVector;
import com.torrerio.data.Recordset;

class InternalRecordset extends Recordset {

	private InternalRecordset() {
		super();
	}

	public static final Recordset createInstance(long handle, DatasetVector datasetVector) {
		return Recordset.createInstance(handle, datasetVector);
	}

}
