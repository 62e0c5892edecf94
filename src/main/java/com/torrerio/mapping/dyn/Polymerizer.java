/*
 * Wraps a native object, held through a long handle, that takes elements by scale and position and
 * reports back points with counts and rectangles for a given scale. Callers create it, may attach
 * a grid handle with setNetArithmetic, and reset, add or remove elements. They then read results
 * through getElements or getRect2Ds. Each of those first asks the matching count method how large
 * to make its buffers, then lets the native side fill them. Every method except dispose throws
 * IllegalStateException once the handle has been cleared.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;
import java.util.List;

class Polymerizer extends InternalHandleDisposable {

	/**
	 * The native object is created here and the handle is registered with the boolean flag passed
	 * as true, so this wrapper is tied to its lifetime.
	 */
	public Polymerizer() {
		setHandle(PolymerizerNative.jni_New(), true);
	}

	public void setNetArithmetic(long gridHandle) {

		// A zero handle means dispose already ran. The message is loaded from the
		// mapping_resources bundle under the Handle_ObjectHasBeenDisposed key, with the method
		// signature as context.
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"setNetArithmetic(long gridHandle)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		PolymerizerNative.jni_SetNetArithmetic(getHandle(), gridHandle);
	}

	public void resetValue(double dScale) {

		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"resetValue(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		PolymerizerNative.jni_ResetValue(getHandle(), dScale);
	}

	public void addElement(double dScale, double dx, double dy) {

		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"addElement(double dScale, double dx, double dy)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		PolymerizerNative.jni_AddElement(getHandle(), dScale, dx, dy);
	}

	public void removeElement(double dScale, double dx, double dy) {

		if (getHandle() == 0) {
			String message = InternalResource
					.loadString(
							"removeElement(double dScale, double dx, double dy)",
							"Handle_ObjectHasBeenDisposed",
							"mapping_resources");
			throw new IllegalStateException(message);
		}

		PolymerizerNative.jni_RemoveElement(getHandle(), dScale, dx, dy);

	}

	public List<DynamicElement> getElements(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getElements(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// The buffers are sized from the native count for the same scale, so the add and remove
		// calls must not run between this count and the fill below.
		int nPoints = getPolymerPointsCount(dScale);
		double[] dx = new double[nPoints];
		double[] dy = new double[nPoints];
		int[] count = new int[nPoints];

		PolymerizerNative.jni_GetElements(getHandle(), dScale, dx, dy, count);
		List<DynamicElement> mDrawingElements = new ArrayList<DynamicElement>();
		for (int i = 0; i < nPoints; i++) {
			// Entries whose count is exactly 1 are dropped. Each other entry becomes a
			// single-point element labelled with its count. For example, count 7 at (10, 20)
			// yields one point at (10, 20) with text "7".
			if (count[i] != 1) {
				Point2D pt2D = new Point2D(dx[i], dy[i]);
				DynamicPolymerizer pt = new DynamicPolymerizer();
				pt.addPoint(pt2D);
				pt.setText(String.valueOf(count[i]));
				mDrawingElements.add(pt);
			}
		}

		return mDrawingElements;
	}

	public List<Rectangle2D> getRect2Ds(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getUGRect2Ds(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		// Four parallel arrays hold one rectangle per index. They are sized by the native
		// rectangle count for this scale before the native call fills them.
		int nRect2Ds = getPolymerRect2DsCount(dScale);
		double[] dLeft = new double[nRect2Ds];
		double[] dTop = new double[nRect2Ds];
		double[] dRight = new double[nRect2Ds];
		double[] dBottom = new double[nRect2Ds];

		PolymerizerNative.jni_GetRect2Ds(getHandle(), dScale, dLeft, dTop,
				dRight, dBottom);

		List<Rectangle2D> rectangle2Ds = new ArrayList<Rectangle2D>();
		for (int i = 0; i < nRect2Ds; i++) {
			// The bottom value is passed in the second position and the top value in the fourth.
			Rectangle2D rect2D = new Rectangle2D(dLeft[i], dBottom[i], dRight[i], dTop[i]);
			rectangle2Ds.add(rect2D);
		}

		return rectangle2Ds;
	}

	public int getPolymerPointsCount(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getPolymerPoints(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		int nPolymerPointsCount = PolymerizerNative
				.jni_GetPolymerPointsCount(getHandle(), dScale);
		
		return nPolymerPointsCount;
	}

	public int getPolymerRect2DsCount(double dScale) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(
					"getPolymerRect2DsCount(double dScale)",
					"Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}

		int nPolymerRect2DsCount = PolymerizerNative
				.jni_GetPolymerRect2DsCount(getHandle(), dScale);
		return nPolymerRect2DsCount;
	}

	@Override
	public void dispose() {
		// The native delete runs on whatever handle is current, and only then is the Java-side
		// handle cleared.
		PolymerizerNative.jni_Delete(getHandle());
		clearHandle();
	}

}
