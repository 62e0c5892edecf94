package com.torrerio.data;

/**
 * A grid dataset: a raster of values.
 */
public class DatasetGrid extends Dataset {

	/**
	 * Only code in this package can make one, as Dataset.createInstance does.
	 */
	DatasetGrid() {
	}

	/** The value that marks a cell without data. */
	public double getNoValue() {
		return DatasetGridNative.jni_GetNoValue(handle("getNoValue()"));
	}
}
