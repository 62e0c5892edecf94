package com.torrerio.data;

/**
 * Parameters of a datum transformation (shifts, rotations, scale); callers pass the defaults.
 */
public class CoordSysTransParameter extends InternalHandleDisposable {

	public CoordSysTransParameter() {
		setHandle(CoordSysTransParameterNative.jni_New(), true);
	}

	/** Wraps an engine parameter object; isDisposable says whether this wrapper owns it. */
	public CoordSysTransParameter(long handle, boolean isDisposable) {
		setHandle(handle, isDisposable);
	}

	@Override
	public void dispose() {
		// A wrapper made with isDisposable false does not own the object and must not free it.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A handle of 0 means already disposed, so disposing twice is harmless.
		if (getHandle() != 0) {
			CoordSysTransParameterNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}
}
