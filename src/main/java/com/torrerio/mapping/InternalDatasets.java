package com.torrerio.mapping;

import com.torrerio.data.Dataset;
import com.torrerio.data.Datasets;

/**
 * Lets this package add a dataset that the engine made to its datasource's collection.
 */
class InternalDatasets extends Datasets {

	/**
	 * Never instantiated, and only the static add is used.
	 */
	private InternalDatasets() {
	}

	public static void add(Datasets datasets, Dataset dataset) {
		Datasets.add(datasets, dataset);
	}
}
