package com.torrerio.mapping.collector;

import com.torrerio.data.Point2D;

/**
 * Told when the collector's position changes, with the fix's accuracy.
 */
public interface CollectionChangedListener {
	/**
	 * point is the new position; accuracy belongs to the same fix.
	 */
	void collectionChanged(Point2D point, double accuracy);
}
