package com.torrerio.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class Rectangle2DTest {

	@Test
	public void edgesAreOrderedAndUnionGrowsFromPoints() {
		// Callers pass the vertical edges either way round (bottom-top or top-bottom).
		assertEquals(new Rectangle2D(0, 10, 20, 30), new Rectangle2D(0, 30, 20, 10));
		// A rectangle made from two equal points has no size; the union grows it to span both, x
		// -1 to 5 and y 5 to 8.
		Rectangle2D bounds = new Rectangle2D(new Point2D(5, 5), new Point2D(5, 5));
		bounds.union(new Rectangle2D(new Point2D(-1, 8), new Point2D(-1, 8)));
		assertEquals(new Rectangle2D(-1, 8, 5, 5), bounds);
		// (0,6) lies inside the grown bounds, though it is not one of the two points.
		assertTrue(bounds.contains(new Point2D(0, 6)));
	}
}
