/*
 * Draws a circle from up to two screen points, a centre and a point on the rim, and converts it to
 * and from a map GeoCircle. Points come either from interactive addPoint calls or from convert,
 * which maps a GeoCircle's centre and radius to pixels. onDrawShape draws with the on-screen
 * distance between the two points, and makeGeometry turns the same two points back into map
 * coordinates.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoCircle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

/**
 * 描述:圆形
 */
class CircleShape extends Shape {	
    /**
     * Centre in map coordinates; it is set only by the GeoCircle constructor.
     */
    private Point2D ptGeoCenter;
    private Point ptCenter;

	private double geoRadius = 0.0; // 圆的半径（地理坐标系统）
	private double radius = 0.0; // 圆的半径（屏幕坐标系统）
	
	public CircleShape(GeoCircle geo, Map map) {
		super(map);

		ptGeoCenter = geo.getCenter();
		geoRadius = geo.getRadius();
		convert();
	}
	
	public CircleShape(Map map){
	    super(map);		
	}

	/**
	 * Points beyond the second are ignored, and the shape is marked complete once it holds exactly
	 * centre and rim.
	 */
	@Override
    public void addPoint(Point pt) {
        if (mPoints.size() < 2) {
            super.addPoint(pt);

            if (mPoints.size() == 2) {
                isShapeComplete = true;
            }
        }
	    
	}

	@Override
    public void addPoint(Point pt, int index) {
	    if (mPoints.size() < 2) {
	        super.addPoint(pt, index);

	        if (mPoints.size() == 2) {
	            isShapeComplete = true;
	        }
        }
	}

	@Override
	public boolean updatePoint(Point pt) {
	    // Only when more than two points are held does it return true without delegating.
	    if (mPoints.size() > 2) {
	        return true;
        }
        return super.updatePoint(pt);
	}

	@Override
    public boolean updatePoint(Point  pt, int index) {
	    if (mPoints.size() > 2) {
            return true;
        }
        return super.updatePoint(pt, index);
	}
	
	@Override
	public void onDrawShape() {
		if (!mPoints.isEmpty()) {
	        ptCenter = mPoints.get(0);
	        int x0 = ptCenter.getX();
	        int y0 = ptCenter.getY();
	        // With only the centre placed, a single dot is drawn.
	        if (mPoints.size() == 1) {
	        	mCanvas.drawPoint(x0, y0, mPaint);
			} else {
				int x1 = mPoints.get(1).getX();
				int y1 = mPoints.get(1).getY();

				// Radius is the pixel distance from centre to rim, e.g. (10,10) and (13,14) give
				// 5.
				radius = Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
				mCanvas.drawCircle(x0, y0, (float) radius, mPaint);
		    }
		}
		
	}

	@Override
	protected void convert() {			
		ptCenter = mMap.mapToPixel(ptGeoCenter);
		radius = mMap.convertToPiexlLength(geoRadius);
		reset();
		addPoint(ptCenter);
		// The rim point is placed horizontally right of the centre, e.g. centre (100,200) and
		// radius 12.6 px give (113,200).
		addPoint(new Point(ptCenter.getX() + (int) Math.round(radius), ptCenter.getY()));
	}

	@Override
	public Geometry makeGeometry() {
		// 根据点得到圆对象
		Geometry geometry = null;
		double dx = 0;
		double dy = 0;

		// 至少要有一个圆心点和另一个半径上的点
		if (mPoints.size() >= 2) {
		    // Both points are converted to map coordinates, so the radius is measured in map
		    // units.
		    Point2Ds pt2ds = mMap.convertToMapPoint(mPoints);
		    Point2D center = pt2ds.getItem(0);
		    Point2D xy = pt2ds.getItem(1);

			// 计算当前圆的半径
			dx = (center.getX() - xy.getX());
			dy = (center.getY() - xy.getY());
			double r = Math.sqrt( dx * dx + dy * dy);
			
			// A zero radius, with centre and rim on the same spot, yields null instead of a
			// degenerate circle.
			if (r > 0) {
				geometry = new GeoCircle(center, r);
			}
		}

		return geometry;
	}

	@Override
    public boolean updateShape(Geometry geo) {
	    return false;
    }
}
