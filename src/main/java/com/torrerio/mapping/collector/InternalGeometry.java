package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;

/**
 * Lets this package wrap an engine geometry by its handle.
 */
abstract class InternalGeometry extends Geometry {

	/**
	 * Private, so nothing can subclass or instantiate it; only the static helper is used.
	 */
	private InternalGeometry() {
	}

	public static Geometry createInstance(long handle) {
		return Geometry.internalCreateInstance(handle);
	}
}
