package com.torrerio.realspace;

import com.torrerio.data.Geometry;

/**
 * The network analyst's geometry factory, under the names that realspace calls.
 */
abstract class GeometryFactory extends com.torrerio.analyst.networkanalyst.GeometryFactory {

	/**
	 * create and fromHandle both call createGeometry; they differ only in name.
	 */
	static Geometry create(long handle) {
		return createGeometry(handle);
	}

	static Geometry fromHandle(long handle) {
		return createGeometry(handle);
	}

	/** Detaches a wrapper from a geometry that its owner keeps. */
	static void release(Geometry geometry) {
		setHandle(geometry, 0);
	}
}
