package com.torrerio.data;

/**
 * A table of heights and colours held by the engine (layered colouring of terrain).
 */
public class ColorDictionary extends InternalHandle {

	/**
	 * Uses the one-argument setHandle, and this class has no dispose, so it never frees the table.
	 */
	private ColorDictionary(long handle) {
		setHandle(handle);
	}

	/** Wraps an engine colour table that another object owns. */
	public static ColorDictionary createInstance(long handle) {
		return new ColorDictionary(handle);
	}

	@Override
	public long getHandle() {
		return super.getHandle();
	}
}
