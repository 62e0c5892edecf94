package com.torrerio.analyst.spatialanalyst;

import com.torrerio.data.InternalHandle;

/**
 * Gives this package the engine handles of datasets, recordsets and geometries.
 */
abstract class NativeObjectFactory extends InternalHandle {
	/**
	 * Static bridge only: it extends InternalHandle just to reach its static handle accessor.
	 */
	public static long getHandle(InternalHandle obj) {
		return InternalHandle.getHandle(obj);
	}
}
