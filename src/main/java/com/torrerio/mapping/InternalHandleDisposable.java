/*
 * Lets subclasses in this package set the disposable flag of any data-package handle object by
 * forwarding to the base class's static setter.
 */
package com.torrerio.mapping;

abstract class InternalHandleDisposable extends com.torrerio.data.InternalHandleDisposable {
	protected InternalHandleDisposable(){
		super();
	}
	
	protected static void setIsDisposable(com.torrerio.data.InternalHandleDisposable obj, boolean isDisposable) {
		com.torrerio.data.InternalHandleDisposable.setIsDisposable(obj, isDisposable);
	}
}
