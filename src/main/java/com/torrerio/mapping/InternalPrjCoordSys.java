package com.torrerio.mapping;

import com.torrerio.data.PrjCoordSys;

/**
 * Lets this package wrap an engine coordinate system by its handle.
 */
class InternalPrjCoordSys extends PrjCoordSys {
	/**
	 * Never instantiated, and only the static createInstance is used.
	 */
	private InternalPrjCoordSys() {
	}

	public static PrjCoordSys createInstance(long handle, boolean isDisposable) {
		return PrjCoordSys.createInstance(handle, isDisposable);
	}
}
