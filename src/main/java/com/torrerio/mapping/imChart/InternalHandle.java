package com.torrerio.mapping.imChart;

/**
 * Lets this package reach the engine handles of the SDK's objects.
 */
abstract class InternalHandle extends com.torrerio.data.InternalHandle {

	protected InternalHandle() {
	}

	public static long getHandle(com.torrerio.data.InternalHandle obj) {
		return com.torrerio.data.InternalHandle.getHandle(obj);
	}
}
