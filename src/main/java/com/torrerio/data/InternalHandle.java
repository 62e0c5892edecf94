package com.torrerio.data;

/**
 * Base of the SDK's facades over engine objects: holds the engine object's handle, 0 when there
 * is none.
 */
public abstract class InternalHandle {
	/**
	 * 0 means there is no engine object: none was made yet, or it has been disposed.
	 */
	private long m_handle = 0;

	protected InternalHandle() {
	}

	protected long getHandle() {
		return m_handle;
	}

	/**
	 * Replaces the handle without freeing the object it held before.
	 */
	protected void setHandle(long handle) {
		m_handle = handle;
	}

	/** Called when the engine object goes away, to drop what the facade holds from it. */
	protected void clearHandle() {
	}

	protected static long getHandle(InternalHandle obj) {
		return obj.getHandle();
	}

	protected static void setHandle(InternalHandle obj, long handle) {
		// Writes the field directly, so overrides of setHandle(long) are not called.
		obj.m_handle = handle;
	}
}
