/*
 * Wraps an engine query parameter whose setters each check the handle through handle(), which
 * throws IllegalStateException once it is zero, then pass the value on, with enum values sent as
 * their ugc values. The public constructors own their engine object and dispose frees it;
 * createInstance wraps one owned elsewhere, for which dispose throws and the owner calls
 * clearHandle instead.
 */
package com.torrerio.data;

/**
 * What a query of a vector dataset selects: an attribute filter, a spatial query object and
 * mode, the fields to read and the cursor type.
 */
public class QueryParameter extends InternalHandleDisposable {

	public QueryParameter() {
		setHandle(QueryParameterNative.jni_New(), true);
	}

	/**
	 * The copy gets its own engine object from jni_Clone and owns it; a disposed source makes its
	 * handle() check throw.
	 */
	public QueryParameter(QueryParameter queryParameter) {
		setHandle(QueryParameterNative.jni_Clone(queryParameter.handle("QueryParameter(QueryParameter)")), true);
	}

	private QueryParameter(long handle) {
		setHandle(handle, false);
	}

	/** Wraps a query parameter that another object owns. */
	protected static QueryParameter createInstance(long handle) {
		return new QueryParameter(handle);
	}

	/** Lets go of the engine object when its owner frees it. */
	protected static void clearHandle(QueryParameter queryParameter) {
		// Zeroing the handle makes later calls throw instead of reaching the freed engine object.
		queryParameter.setHandle(0);
		queryParameter.clearHandle();
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose finds the handle zero and does nothing.
		if (getHandle() != 0) {
			QueryParameterNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public void setAttributeFilter(String value) {
		QueryParameterNative.jni_SetAttributeFilter(handle("setAttributeFilter(String value)"), value);
	}

	public void setCursorType(CursorType value) {
		QueryParameterNative.jni_SetCursorType(handle("setCursorType(CursorType value)"), Enum.internalGetUGCValue(value));
	}

	public void setHasGeometry(boolean value) {
		QueryParameterNative.jni_SetHasGeometry(handle("setHasGeometry(boolean value)"), value);
	}

	public void setResultFields(String[] value) {
		QueryParameterNative.jni_SetResultFields(handle("setResultFields(String[] value)"), value);
	}

	public void setSpatialQueryMode(SpatialQueryMode value) {
		QueryParameterNative.jni_SetSpatialQueryMode(handle("setSpatialQueryMode(SpatialQueryMode value)"),
				Enum.internalGetUGCValue(value));
	}

	/**
	 * The engine keeps its own copy, so the geometry may be disposed after this call.
	 */
	public void setSpatialQueryObject(Geometry value) {
		QueryParameterNative.jni_SetSpatialQueryObject(handle("setSpatialQueryObject(Geometry value)"), value.getHandle());
	}

	/**
	 * The bounds go out as left, bottom, right, top, the order jni_SetSpatialQueryBounds takes.
	 */
	public void setSpatialQueryObject(Rectangle2D value) {
		QueryParameterNative.jni_SetSpatialQueryBounds(handle("setSpatialQueryObject(Rectangle2D value)"),
				value.getLeft(), value.getBottom(), value.getRight(), value.getTop());
	}

	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
