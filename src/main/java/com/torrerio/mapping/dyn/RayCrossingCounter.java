package com.torrerio.mapping.dyn;

import com.torrerio.data.Point;

import java.util.ArrayList;

/**
 * Locates a pixel point against a ring of pixel points by counting the ring edges that a ray to
 * the right of the point crosses.
 */
class RayCrossingCounter {
	static final int EXTERIOR = 0;
	static final int INTERIOR = 1;
	static final int BOUNDARY = 2;

	/**
	 * @return EXTERIOR, INTERIOR, or BOUNDARY when the point lies on an edge
	 */
	int locatePointInRing(Point p, ArrayList<Point> ring) {
		boolean inside = false;
		// long coordinates keep the cross products from overflowing int.
		long px = p.getX(), py = p.getY();
		int n = ring.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			long ax = ring.get(i).getX(), ay = ring.get(i).getY();
			long bx = ring.get(j).getX(), by = ring.get(j).getY();
			// A zero cross product within the edge's box puts the point on the edge.
			if ((bx - ax) * (py - ay) == (by - ay) * (px - ax)
					&& px >= Math.min(ax, bx) && px <= Math.max(ax, bx)
					&& py >= Math.min(ay, by) && py <= Math.max(ay, by)) {
				return BOUNDARY;
			}
			// The half-open test counts a vertex on the ray once and skips horizontal edges, so
			// the division never has a zero divisor; an empty ring gives EXTERIOR.
			if ((ay > py) != (by > py) && px < ax + (double) (bx - ax) * (py - ay) / (by - ay)) {
				inside = !inside;
			}
		}
		return inside ? INTERIOR : EXTERIOR;
	}
}
