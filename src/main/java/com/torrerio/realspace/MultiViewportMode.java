/*
 * Fixed set of multi-viewport layouts, from no split through horizontal, vertical, quad and
 * triple, as constants of the shared Enum base.
 */
package com.torrerio.realspace;

public class MultiViewportMode extends com.torrerio.data.Enum {

	public static final MultiViewportMode RealspaceMultiViewportModeNone = new MultiViewportMode(
			0, 0);
	public static final MultiViewportMode RealspaceMultiViewportModeHorizontal = new MultiViewportMode(
			1, 1);
	public static final MultiViewportMode RealspaceMultiViewportModeVertical = new MultiViewportMode(
			2, 2);
	public static final MultiViewportMode RealspaceMultiViewportModeQuad = new MultiViewportMode(
			3, 3);
	public static final MultiViewportMode RealspaceMultiViewportModeTriple = new MultiViewportMode(
			4, 4);

	/**
	 * Private, so the five constants above are the only instances; each passes the same number as
	 * value and offset.
	 */
	private MultiViewportMode(int value, int offset) {
		super(value, offset);
	}

}
