package com.torrerio.mapping;

/**
 * Reads and writes an engine-side boolean by its handle (the cancel flag that the engine hands
 * to the geometry event callbacks).
 */
class InternalToolkitMappingUI {
	/**
	 * Never instantiated, and the natives are static.
	 */
	private InternalToolkitMappingUI() {
	}

	public native static boolean getHandleBooleanValue(long handle);

	public native static void setHandleBooleanValue(long handle, boolean value);
}
