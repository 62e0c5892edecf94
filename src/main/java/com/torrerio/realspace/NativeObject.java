package com.torrerio.realspace;

import com.torrerio.data.InternalHandleDisposable;

/**
 * Base of the realspace facades that may own their engine object (see InternalHandleDisposable).
 */
abstract class NativeObject extends InternalHandleDisposable {

	/**
	 * A static pass-through, so this package can mark whether a facade's engine object is
	 * disposable.
	 */
	protected static void setIsDisposable(InternalHandleDisposable obj, boolean isDisposable) {
		InternalHandleDisposable.setIsDisposable(obj, isDisposable);
	}

	/** Drops the engine object: the facade's handle becomes 0. */
	@Override
	protected void clearHandle() {
		setHandle(0);
	}
}
