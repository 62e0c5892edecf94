package com.torrerio.realspace;

import com.torrerio.data.GeoStyle3D;

class GeoStyle3DFactory extends GeoStyle3D {

	/**
	 * Never instantiated; it only opens GeoStyle3D.createInstance to this package.
	 */
	private GeoStyle3DFactory() {
		super();
	}

	/**
	 * Wraps a native 3D style handle in a GeoStyle3D.
	 */
	static GeoStyle3D fromHandle(long handle) {
		return GeoStyle3D.createInstance(handle);
	}
}
