package com.torrerio.data;

/**
 * The tables joined to a dataset for a query or a theme; callers only pass an empty one.
 */
public class JoinItems extends InternalHandleDisposable {

	public JoinItems() {
		setHandle(JoinItemsNative.jni_New(), true);
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A zero handle means the object was already freed, so calling dispose() twice frees it
		// once.
		if (getHandle() != 0) {
			JoinItemsNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}
}
