package com.torrerio.data;

/**
 * A facade whose engine object may be owned by it: only an owner may free it with dispose().
 */
public abstract class InternalHandleDisposable extends InternalHandle {
	private boolean m_isDisposable = true;

	protected InternalHandleDisposable() {
	}

	public abstract void dispose();

	/**
	 * Sets the handle first, then the ownership; pass false for an engine object another object
	 * frees, so that dispose() refuses it.
	 */
	protected void setHandle(long handle, boolean isDisposable) {
		setHandle(handle);
		m_isDisposable = isDisposable;
	}

	protected boolean getIsDisposable() {
		return m_isDisposable;
	}

	protected static void setIsDisposable(InternalHandleDisposable obj, boolean isDisposable) {
		obj.m_isDisposable = isDisposable;
	}

	protected static long getHandle(InternalHandleDisposable obj) {
		return InternalHandle.getHandle(obj);
	}
}
