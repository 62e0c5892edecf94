package com.torrerio.mapping;

import com.torrerio.data.Point2D;

/**
 * Told when the map's scale, centre, angle or view size changes.
 */
public interface MapParameterChangedListener {
	void scaleChanged(double newScale);

	void boundsChanged(Point2D newMapCenter);

	void angleChanged(double newAngle);

	void sizeChanged(int width, int height);
}
