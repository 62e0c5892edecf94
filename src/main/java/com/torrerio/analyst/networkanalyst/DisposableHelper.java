/*
 * Subclasses the data package's disposable base so code in this package can reach its protected
 * static setIsDisposable through a forwarding call.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.InternalHandleDisposable;

/**
 * Creator helper class,just for internal using.
 * 
 */

abstract class DisposableHelper extends InternalHandleDisposable {
	protected DisposableHelper() {
		super();
	}

	protected static void setIsDisposable(InternalHandleDisposable obj,
			boolean isDisposable) {
		InternalHandleDisposable.setIsDisposable(obj, isDisposable);
	}

}
