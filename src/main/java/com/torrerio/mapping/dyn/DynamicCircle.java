/*
 * Describes a circle by a single center point kept in mPoints and a radius stored separately, in
 * map units. fromGeometry accepts only a GeoCircle. setPoint moves the center in the same way
 * DynamicPoint does.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoCircle;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

public class DynamicCircle extends DynamicElement{
	double mRadius = 0;
	public DynamicCircle() {
		super();
		mType = ElementType.GEOCIRCLE;
	}	
	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		if (geometry != null) {
			GeometryType type = geometry.getType();
			if (type == GeometryType.GEOCIRCLE && geometry instanceof GeoCircle) {
				// Clearing the points and nulling the bounds lets addPoint start a fresh extent
				// instead of adding to the old one.
				mPoints.clear();
                mBounds = null;
				GeoCircle geoCircle = (GeoCircle)geometry;
				Point2D pt2D = new Point2D(geoCircle.getCenter());		
				addPoint(pt2D);
				updateBounds();//更新bounds
				// The radius is not included in the bounds, which cover only the center.
				mRadius = geoCircle.getRadius();
				result = true;
			}			
		}
		return result;
	}	

	/**
     * 设置动态圆半径
     * 
     * @param radius
     *            圆半径,单位：地图坐标系单位
     */
	public void setRadius(double radius) {
		this.mRadius = radius;		
	}
	
	/**
     * 获取动态圆半径
     * 
     * @return 动态圆半径,单位：地图坐标系单位
     */
	public double getRadius() {
		return mRadius;
	}
	
	/**
     * 设置动态圆点坐标
     * 
     * @param pt
     *            动态圆点,地图坐标系坐标
     */
	public void setPoint(Point2D pt) {
		// The first call appends the point and later calls replace index 0. Until updatePoint
		// recomputes the bounds, they are a union that still includes the previous center, and
		// that recomputation happens only when the element is attached to a view.
		if (mPoints.getCount() == 0) {
            mPoints.add(pt);
        } else {
            mPoints.setItem(0, pt);
        }
        mParts.set(0, mPoints.getCount());
        Rectangle2D bounds = new Rectangle2D(pt, pt);
        if (mBounds == null) {
            mBounds = bounds;
        } else {
            mBounds.union(bounds);
        }
        updatePoint(0, pt);
	}	
}
