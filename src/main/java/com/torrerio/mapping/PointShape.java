package com.torrerio.mapping;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;

/**
 * <p>
 * 创建点类
 * </p>
 * 
 */
class PointShape extends Shape {
	/**
	 * <p>
	 * 创建点类的实例
	 * </p>
	 * 
	 * @param map
	 *            地图
	 */
	public PointShape(Map map) {
		super(map);
	}

	/**
	 * <p>
	 * 创建点类的实例
	 * </p>
	 * 
	 * @param GeoPt
	 *            GeoPoint 点
	 * @param map
	 *            地图
	 */
	public PointShape(GeoPoint GeoPt, Map map) {
		super(GeoPt, map);
		// Assigned again here because convert() below relies on mMap being set.
		this.mMap = map;
		Point2D pt = new Point2D(GeoPt.getX(), GeoPt.getY());
		mGeoPoints.add(pt);
		// Fills mPoints from the geographic coordinate so the point can be drawn straight away.
		convert();
	}

	/**
	 * <p>
	 * 绘制点
	 * </p>
	 */
	public void onDrawShape() {
		int count = mPoints.size();
		// Only the first pixel point is drawn; an empty shape draws nothing.
		if (count > 0) {
			mCanvas.drawPoint(mPoints.get(0).getX(), mPoints.get(0).getY(),
					mPaint);
		}
	}

	/**
	 * <p>
	 * 将地理坐标转换为像素坐标
	 * </p>
	 */
	protected void convert() {
		// Cleared first so the shape never holds more than one pixel point.
		mPoints.clear();
		if (mGeoPoints.getCount() > 0) {
			Point2D ptGeo = mGeoPoints.getItem(0);
			Point pt = mMap.mapToPixel(ptGeo);
			mPoints.add(pt);
		}
	}

	/**
	 * <p>
	 * 根据画布上的点创建GeoPoint
	 * </p>
	 * 
	 * @return 创建的GeoPoint
	 */
	public Geometry makeGeometry() {
		if (mPoints.isEmpty()) {
			return null;
		}

		// Replaces the geographic points with a conversion of the current pixel points, so dragged
		// positions are kept.
		mGeoPoints = mMap.convertToMapPoint(mPoints);
		Point2D pt = mGeoPoints.getItem(0);
		return new GeoPoint(pt);
	}

	/**
	 * <p>
	 * 添加点。当创建Point对象完成时，不允许再添加点
	 * </p>
	 * 
	 * @param pt
	 *            待添加的点
	 */
	@Override
	public void addPoint(Point pt) {
		// A point shape accepts one point only; after that it is marked complete and later adds
		// are ignored.
		if (mPoints.size() < 1) {
			super.addPoint(pt);
			if (mPoints.size() == 1) {
				isShapeComplete = true;
			}
		}
	}

	/**
	 * <p>
	 * 在指定位置添加点。当创建Point对象完成时，不允许再添加点
	 * </p>
	 * 
	 * @param pt
	 *            待添加的点
	 * @param index
	 *            待添加的位置
	 */
	public void addPoint(Point pt, int index) {
		if (mPoints.size() < 1) {
			super.addPoint(pt, index);
			if (mPoints.size() == 1) {
				isShapeComplete = true;
			}
		}
	}

	/**
	 * <p>
	 * 更新点。当创建Point对象完成时，不允许修改点。
	 * </p>
	 * 
	 * @param pt
	 *            要更新的点
	 * @return boolean datatype，若点更新成功返回true，否则返回false。
	 */
	public boolean updatePoint(Point pt) {
		// With more than one point the update is skipped but still reported as successful.
		if (mPoints.size() <= 1) {
			return super.updatePoint(pt);
		} else {
			return true;
		}
	}

	/**
	 * <p>
	 * 更新指定位置的点。当创建Point对象完成时，不允许修改点。
	 * </p>
	 * 
	 * @param pt
	 *            新的点
	 * @param index
	 *            更新的位置
	 * @return boolean datatype，若点更新成功返回true，否则返回false。
	 */
	public boolean updatePoint(Point pt, int index) {
		if (mPoints.size() <= 1) {
			return super.updatePoint(pt, index);
		} else {
			return true;
		}
	}

	/**
	 * <p>
	 * 根据GeoPoint更新点信息
	 * </p>
	 * 
	 * @param geo
	 *            GeoPoint
	 * 
	 */
	public boolean updateShape(Geometry geo) {
		if (geo == null || geo instanceof GeoPoint == false) {
			return false;
		}

		GeoPoint GeoPt =  (GeoPoint)geo;
		
		Point2D pt = new Point2D(GeoPt.getX(), GeoPt.getY());
		// The old point is replaced so that convert() uses the new one as item 0.
		mGeoPoints.clear();
		mGeoPoints.add(pt);
		convert();
		// The passed geometry is disposed here, so the caller must not use it afterward.
		geo.dispose();
		return true;
	}

}
