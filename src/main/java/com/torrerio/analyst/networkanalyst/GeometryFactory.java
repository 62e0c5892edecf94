package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.Geometry;

/**
 * Creator helper class,just for internal using.
 * 
 */
public abstract class GeometryFactory extends Geometry {
	/**
	 * Exposes the protected factory that wraps a native geometry handle.
	 */
	public static final Geometry createGeometry(long handle) {
		return Geometry.internalCreateInstance(handle);
	}
}
