package com.torrerio.data;

/**
 * A text geometry: text parts, each at an anchor point.
 */
public class GeoText extends Geometry {

	/**
	 * Protected so that internalCreateInstance can set the handle afterwards.
	 */
	protected GeoText() {
	}

	/** Wraps an engine text that another object owns. */
	protected static GeoText creatInstance(long handle) {
		// Not disposable; the result is null for handle 0, and the cast throws ClassCastException
		// when the handle holds another known type.
		return (GeoText) internalCreateInstance2(handle, null);
	}

	public TextPart getPart(int index) {
		double[] anchor = new double[2];
		// The native call fills anchor with x, then y.
		String text = GeoTextNative.jni_GetPart(handle("getPart(int index)"), index, anchor);
		return new TextPart(text, new Point2D(anchor[0], anchor[1]));
	}
}
