package com.torrerio.mapping;

import com.torrerio.data.Point2D;
import com.torrerio.data.Point3D;

/**
 * Translates points between the map's coordinate systems in place; returns whether it did.
 */
public interface PrjCoordSysTranslatorListener {
	/**
	 * The points are changed in the given arrays; forward chooses the direction.
	 */
	boolean translateCoordSys(boolean forward, Point2D[] points, Point3D[] points3D);
}
