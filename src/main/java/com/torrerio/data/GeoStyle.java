package com.torrerio.data;

/**
 * The style of a 2D geometry (line and fill). A style made with new or clone() owns its engine
 * object; one made by createInstance only refers to an object that its owner frees.
 */
public class GeoStyle extends InternalHandleDisposable {

	public GeoStyle() {
		// Owned, so dispose() frees it.
		setHandle(GeoStyleNative.jni_New(), true);
	}

	private GeoStyle(long handle, boolean isDisposable) {
		// isDisposable decides whether dispose() frees the native style or throws.
		setHandle(handle, isDisposable);
	}

	public GeoStyle clone() {
		// The clone is always owned, even when this style is only a wrapper.
		return new GeoStyle(GeoStyleNative.jni_Clone(handle("clone()")), true);
	}

	@Override
	public void dispose() {
		// A wrapper of another object's style throws here and never frees that style.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose() finds handle 0 and does nothing.
		if (getHandle() != 0) {
			GeoStyleNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public void setLineColor(Color value) {
		GeoStyleNative.jni_SetLineColor(handle("setLineColor(Color value)"), value.getRGB());
	}

	/** Line width in millimetres. */
	public void setLineWidth(double value) {
		GeoStyleNative.jni_SetLineWidth(handle("setLineWidth(double value)"), value);
	}

	public void setLineSymbolID(int value) {
		GeoStyleNative.jni_SetLineSymbolID(handle("setLineSymbolID(int value)"), value);
	}

	public void setFillForeColor(Color value) {
		GeoStyleNative.jni_SetFillForeColor(handle("setFillForeColor(Color value)"), value.getRGB());
	}

	/** Opacity of the fill in percent, 0 (transparent) to 100. */
	public void setFillOpaqueRate(int value) {
		GeoStyleNative.jni_SetFillOpaqueRate(handle("setFillOpaqueRate(int value)"), value);
	}

	/** Wraps an engine style that another object owns. */
	protected static GeoStyle createInstance(long handle) {
		return new GeoStyle(handle, false);
	}

	/** Drops the engine style, for when its owner has freed it. */
	protected static void clearHandle(GeoStyle geoStyle) {
		// Only sets the handle to 0: nothing is freed, clearHandle() is not called, and the
		// disposable flag stays as it was.
		geoStyle.setHandle(0);
	}

	/** Points the style at newHandle, which it then owns; an engine style it owned is freed. */
	protected static void changeHandle(GeoStyle geoStyle, long newHandle) {
		// The old object is freed only when this style owned it and it differs from newHandle, so
		// passing the same handle keeps it alive.
		if (geoStyle.getIsDisposable() && geoStyle.getHandle() != 0 && geoStyle.getHandle() != newHandle) {
			GeoStyleNative.jni_Delete(geoStyle.getHandle());
		}
		// From here on the style owns newHandle, and dispose() frees it.
		geoStyle.setHandle(newHandle, true);
	}

	/** Points the style at newHandle, which its owner keeps. */
	protected static void refreshHandle(GeoStyle geoStyle, long newHandle) {
		// An owned object that the style held before is not freed here, and dispose() will now
		// throw.
		geoStyle.setHandle(newHandle, false);
	}

	protected static void reset(GeoStyle geoStyle) {
		// Throws IllegalStateException if the style has been disposed.
		GeoStyleNative.jni_Reset(geoStyle.handle("reset()"));
	}

	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
