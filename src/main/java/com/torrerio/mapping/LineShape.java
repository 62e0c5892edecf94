/*
 * Models a straight line with at most two points on top of Shape. Screen points collect in
 * mPoints, the shape is marked complete when the second point arrives, and onDrawShape draws a dot
 * for one point or a segment for two. makeGeometry converts the screen points to map coordinates
 * through mMap and wraps them in a GeoLine, while convert goes the other way, from mGeoPoints.
 */
package com.torrerio.mapping;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;

/*
 * 直线形状类
 */
class LineShape extends Shape {

	public LineShape(Map map) {
		super(map);
	}

	public LineShape(Point[] pts, Map map) {
		super(pts, map);
	}

	@Override
	public void onDrawShape() {
		int count = mPoints.size();

		if (count > 0) {
			if (count == 1) {
				mCanvas.drawPoint(mPoints.get(0).getX(), mPoints.get(0).getY(),
						mPaint);
			} else {
				mCanvas.drawLine(mPoints.get(0).getX(), mPoints.get(0).getY(),
						mPoints.get(1).getX(), mPoints.get(1).getY(), mPaint);
			}
		}
	}

	@Override
	public void addPoint(Point pt) {
		// A third or later point is dropped without notice; reaching exactly two points sets
		// isShapeComplete.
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
		// With more than two points held it reports true and changes nothing; otherwise Shape does
		// the update.
		if (mPoints.size() > 2)
			return true;
		return super.updatePoint(pt);
	}
	@Override
	public boolean updatePoint(Point pt, int index) {
		if (mPoints.size() > 2)
			return true;
		return super.updatePoint(pt, index);
	}

	@Override
	protected void convert() {
		// An empty geo point list leaves the current screen points as they are.
		if (mGeoPoints.getCount() > 0) {
			mPoints = mMap.convertToPiexl(mGeoPoints);
		}
	}

	@Override
	public Geometry makeGeometry() {
		Geometry geometry = null;

		// With fewer than two points it returns null; otherwise the converted points are also kept
		// in mGeoPoints.
		if (mPoints.size() >= 2) {
			this.mGeoPoints = mMap.convertToMapPoint(mPoints);
			geometry = new GeoLine(mGeoPoints);
		}
		return geometry;
	}

	@Override
	public boolean updateShape(Geometry geo) {
		return false;
	}
}
