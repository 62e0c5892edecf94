package com.torrerio.realspace;

import com.torrerio.data.InternalHandle;

/**
 * Base of the realspace facades over engine objects that others own; also reads any facade's
 * handle for the package.
 */
abstract class NativeHandleObject extends InternalHandle {

	/**
	 * Static, so code in this package can read any facade's handle.
	 */
	public static long getHandle(InternalHandle obj) {
		return InternalHandle.getHandle(obj);
	}
}
