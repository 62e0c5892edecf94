package com.torrerio.mapping;

/**
 * Base of this package's handle facades; also lets the package read any facade's handle.
 */
abstract class InternalHandle extends com.torrerio.data.InternalHandle {
	public static long getHandle(com.torrerio.data.InternalHandle obj) {
		return com.torrerio.data.InternalHandle.getHandle(obj);
	}
}
