package com.torrerio.analyst.networkanalyst3d;

import com.torrerio.data.Geometry;

/**
 * Wraps the engine geometries that the analyses hand out, for this package only.
 */
abstract class NativeObjectFactory extends Geometry {
	/**
	 * Static bridge only: the class is abstract, and it extends Geometry just to reach its
	 * internal factory.
	 */
	public static Geometry create(long handle) {
		return Geometry.internalCreateInstance(handle);
	}
}
