package com.torrerio.data;

/**
 * A geometry: point, line, region, circle, text or a 3D geometry. A geometry made with new,
 * clone() or read from a recordset owns its engine object.
 */
public abstract class Geometry extends InternalHandleDisposable {

	protected Geometry() {
	}

	/** Wraps the engine geometry by its type, as a geometry that the caller owns. */
	protected static Geometry internalCreateInstance(long handle) {
		// Handle 0 means there is no geometry, so the result is null.
		if (handle == 0) {
			return null;
		}
		Geometry geometry;
		// The cases are GeometryType ugc values; for any other code, 1201 included, the result is
		// null and the handle is not taken.
		switch (GeometryNative.jni_GetType(handle)) {
		case 1:
			geometry = new GeoPoint(handle);
			break;
		case 3:
			geometry = new GeoLine();
			break;
		case 5:
			geometry = new GeoRegion();
			break;
		case 7:
			geometry = new GeoText();
			break;
		case 15:
			geometry = new GeoCircle();
			break;
		case 35:
			geometry = new GeoLineM();
			break;
		case 101:
			geometry = new GeoPoint3D();
			break;
		case 103:
			geometry = new GeoLine3D();
			break;
		case 108:
			geometry = new GeoPlacemark();
			break;
		default:
			return null;
		}
		// Every wrapper made here owns its handle, and dispose() frees it.
		geometry.setHandle(handle, true);
		return geometry;
	}

	/** Wraps an engine geometry that another object owns. */
	protected static Geometry internalCreateInstance2(long handle, Workspace workspace) {
		Geometry geometry = internalCreateInstance(handle);
		if (geometry != null) {
			// Marked not disposable, so dispose() throws and the owner frees the native geometry.
			setIsDisposable(geometry, false);
		}
		return geometry;
	}

	@Override
	public void dispose() {
		// A wrapper of another object's geometry throws here and never frees it.
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose() finds handle 0 and does nothing.
		if (getHandle() != 0) {
			GeometryNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public Geometry clone() {
		// The caller owns the copy; the result is null for an unknown type.
		return internalCreateInstance(GeometryNative.jni_Clone(handle("clone()")));
	}

	public GeometryType getType() {
		return (GeometryType) Enum.internalParseUGCValue(GeometryType.class, GeometryNative.jni_GetType(handle("getType()")));
	}

	public Rectangle2D getBounds() {
		double[] b = new double[4];
		GeometryNative.jni_GetBounds(handle("getBounds()"), b);
		// b holds left, bottom, right, top, so the constructor receives left, top, right, bottom.
		return new Rectangle2D(b[0], b[3], b[2], b[1]);
	}

	public Point2D getInnerPoint() {
		double[] p = new double[2];
		GeometryNative.jni_GetInnerPoint(handle("getInnerPoint()"), p);
		return new Point2D(p[0], p[1]);
	}

	/** The SmID of the record that the geometry was read from, else 0. */
	public int getID() {
		return GeometryNative.jni_GetID(handle("getID()"));
	}

	public boolean isEmpty() {
		return GeometryNative.jni_IsEmpty(handle("isEmpty()"));
	}

	public void setStyle(GeoStyle value) {
		// Null is passed as 0; the native geometry keeps a copy, so value can be disposed
		// afterwards.
		GeometryNative.jni_SetStyle(handle("setStyle(GeoStyle value)"), value == null ? 0 : value.getHandle());
	}

	/** The number of editing handles: nine control points, then the vertices. */
	public int getHandleCount() {
		return GeometryNative.jni_GetHandleCount(handle("getHandleCount()"));
	}

	/** The editing handle at index, counted from 1. */
	public Point2D getHandles(int index) {
		double[] p = new double[2];
		// Handles 1 to 9 are control points, so vertex k (counted from 1) is handle 9 + k.
		GeometryNative.jni_GetHandle(handle("getHandles(int index)"), index, p);
		return new Point2D(p[0], p[1]);
	}

	/**
	 * Package-private so that GeoLine3D's copy constructor can check another geometry.
	 */
	long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}

	static double[] toArray(Point2Ds points) {
		// Two doubles per point, so 3 points give 6 entries.
		double[] xy = new double[2 * points.getCount()];
		for (int i = 0; i < points.getCount(); i++) {
			xy[2 * i] = points.getItem(i).getX();
			xy[2 * i + 1] = points.getItem(i).getY();
		}
		return xy;
	}

	static Point2Ds toPoints(double[] xy) {
		Point2Ds points = new Point2Ds();
		// Reads pairs; an array of odd length throws ArrayIndexOutOfBoundsException at the last x.
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new Point2D(xy[i], xy[i + 1]));
		}
		return points;
	}
}
