package com.torrerio.mapping.collector;

/**
 * Lets this package read a facade's engine handle.
 */
abstract class InternalHandle extends com.torrerio.data.InternalHandle {
	public static long getHandle(com.torrerio.data.InternalHandle obj) {
		return com.torrerio.data.InternalHandle.getHandle(obj);
	}
}
