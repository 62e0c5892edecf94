package com.torrerio.mapping;

import android.graphics.Rect;

import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

/**
 * <p>
 * 创建矩形类
 * </p>
 * 
 */
class RectShape extends Shape {
	double height, width;
	double geoWidth, geoHeight;
	/**
	 * ptGeoCenter, ptCenter, angle and the size fields are not used by any code in this class.
	 */
	private Point2D ptGeoCenter;
	private Point ptCenter;
	double angle;

	public RectShape(Map map) {
		super(map);
	}

	public RectShape(GeoRegion rect, Map map) {
		super(rect, map);
		convert();
	}

	public RectShape(Point[] pts, Map map) {
		super(pts, map);

	}

	/**
	 * <p>
	 * 添加点。当创建Rect对象完成时，不允许再添加点
	 * </p>
	 * 
	 * @param pt
	 *            待添加的点
	 */
	public void addPoint(Point pt) {
		// A rectangle is defined by two opposite corners; the second corner completes the shape.
		if (mPoints.size() < 2) {
			super.addPoint(pt);
			if (mPoints.size() == 2) {
				isShapeComplete = true;
			}
		}
	}
	
	/**
	 * <p>
	 * 在指定位置添加点。当创建Rect对象完成时，不允许再添加点
	 * </p>
	 * 
	 * @param pt
	 *            待添加的点
	 * @param index
	 *            待添加的位置
	 */
	public void addPoint(Point pt, int index) {
		if (mPoints.size() < 2) {
			super.addPoint(pt, index);
			if (mPoints.size() == 2) {
				isShapeComplete = true;
			}
		}
	}

	/**
	 * <p>
	 * 更新点。当创建Rect对象完成时，不允许修改点。
	 * </p>
	 * 
	 * @param pt
	 *            要更新的点
	 * @return boolean datatype，若点更新成功返回true，否则返回false。
	 */
	public boolean updatePoint(Point pt) {
		// With more than two points the update is skipped but reported as successful.
		if (mPoints.size() > 2) {
			return true;
		} else {
			return super.updatePoint(pt);
		}
	}

	/**
	 * <p>
	 * 更新指定位置的点。当创建Rect对象完成时，不允许修改点。
	 * </p>
	 * 
	 * @param pt
	 *            新的点
	 * @param index
	 *            更新的位置
	 * @return boolean datatype，若点更新成功返回true，否则返回false。
	 */
	public boolean updatePoint(Point pt, int index) {
		if (mPoints.size() > 2) {
			return true;
		} else {
			return super.updatePoint(pt, index);
		}
	}

	/**
	 * <p>
	 * 绘制矩形
	 * </p>
	 */
	public void onDrawShape() {
		int count = mPoints.size();
		if (count == 0) {
			return;
		}

		if (count == 1) {
			mCanvas.drawPoint(mPoints.get(0).getX(), mPoints.get(0).getY(),
					mPaint);
		} else {
			int x0 = mPoints.get(0).getX();
			int x1 = mPoints.get(1).getX();
			int y0 = mPoints.get(0).getY();
			int y1 = mPoints.get(1).getY();

			// The two corners are passed as left, top, right, bottom; if the first corner is not
			// the upper-left one the Rect is inverted.
			Rect rect = new Rect(x0, y0, x1, y1);
			mCanvas.drawRect(rect, mPaint);
		}
	}

	/**
	 * <p>
	 * 将地理坐标转换为像素坐标
	 * </p>
	 */
	protected void convert() {
		if (mGeoPoints.getCount() > 0) {
			mPoints = mMap.convertToPiexl(mGeoPoints);
		}
	}

	/**
	 * <p>
	 * 根据画布上的点创建GeoRegion对象
	 * </p>
	 * 
	 * @return 创建的GeoRegion对象
	 */
	public Geometry makeGeometry() {
		// Both corners are needed, and only the first two points are used.
		if (mPoints.size() < 2) {
			return null;
		}

		mGeoPoints = mMap.convertToMapPoint(mPoints);
		Point2D pt1 = mGeoPoints.getItem(0);
		Point2D pt2 = mGeoPoints.getItem(1);
		Point2Ds pts = new Point2Ds();
		pts.add(pt1);
		// The four corners go in order: pt1, (x2,y1), pt2, (x1,y2), so the outline does not cross
		// itself.
		pts.add(new Point2D(pt2.getX(), pt1.getY()));
		pts.add(pt2);
		pts.add(new Point2D(pt1.getX(), pt2.getY()));
		
		return new GeoRegion(pts);
	}

	/**
	 * <p>
	 * 矩形不支持根据几何对象更新，始终返回false
	 * </p>
	 * 
	 * @param geo
	 *            GeoRegion
	 * 
	 */
	public boolean updateShape(Geometry geo) {
		return false;
	}
}
