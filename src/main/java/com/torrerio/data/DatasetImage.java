package com.torrerio.data;

/**
 * An image dataset: a raster of one or more bands.
 */
public class DatasetImage extends Dataset {

	/**
	 * Only code in this package can make one, as Dataset.createInstance does.
	 */
	DatasetImage() {
	}

	public int getBandCount() {
		return DatasetImageNative.jni_GetBandCount(handle("getBandCount()"));
	}
}
