/*
 * Re-exposes the protected static handle getter and setter of the data package's handle base as
 * public statics in this package, each forwarding unchanged.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.InternalHandle;

/**
 * Creator helper class,just for internal using.
 * 
 */
abstract class InternalHandleHelper extends InternalHandle {
	protected InternalHandleHelper() {
	}

	public static long getHandle(InternalHandle obj) {
		return InternalHandle.getHandle(obj);
	}

	public static void setHandle(InternalHandle obj, long handle) {
		InternalHandle.setHandle(obj, handle);
	}
}
