package com.torrerio.data;

/**
 * The style of a 3D geometry (height mode, line, marker picture). A style made with new or
 * clone() owns its engine object; one made by createInstance does not.
 */
public class GeoStyle3D extends InternalHandleDisposable {

	public GeoStyle3D() {
		// Owned, so dispose() frees it.
		setHandle(GeoStyle3DNative.jni_New(), true);
	}

	private GeoStyle3D(long handle, boolean isDisposable) {
		// isDisposable decides whether dispose() frees the native style or throws.
		setHandle(handle, isDisposable);
	}

	public GeoStyle3D clone() {
		// The clone is always owned, even when this style is only a wrapper.
		return new GeoStyle3D(GeoStyle3DNative.jni_Clone(handle("clone()")), true);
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
			GeoStyle3DNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public void setAltitudeMode(AltitudeMode value) {
		// Passes the ugc value, not the Java value.
		GeoStyle3DNative.jni_SetAltitudeMode(handle("setAltitudeMode(AltitudeMode value)"), Enum.internalGetUGCValue(value));
	}

	public void setLineColor(Color value) {
		GeoStyle3DNative.jni_SetLineColor(handle("setLineColor(Color value)"), value.getRGB());
	}

	public void setLineWidth(double value) {
		GeoStyle3DNative.jni_SetLineWidth(handle("setLineWidth(double value)"), value);
	}

	/** The picture file drawn at a point. */
	public void setMarkerFile(String value) {
		GeoStyle3DNative.jni_SetMarkerFile(handle("setMarkerFile(String value)"), value);
	}

	public void setMarkerScale(double value) {
		GeoStyle3DNative.jni_SetMarkerScale(handle("setMarkerScale(double value)"), value);
	}

	/** The picture's point that sits on the geometry, as fractions of its width and height. */
	public void setMarkerAnchorPoint(Point2D value) {
		// For example (0.5, 0.5) puts the centre of the picture on the geometry.
		GeoStyle3DNative.jni_SetMarkerAnchorPoint(handle("setMarkerAnchorPoint(Point2D value)"), value.getX(), value.getY());
	}

	/** Wraps an engine style that another object owns. */
	protected static GeoStyle3D createInstance(long handle) {
		// A wrapper is not disposable: dispose() throws.
		return new GeoStyle3D(handle, false);
	}

	private long handle(String method) {
		// Any use after dispose() throws IllegalStateException instead of passing handle 0 to
		// native code.
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
