/*
 * Keeps an editable polygon as geographic points, pixel points and part lengths in mGeoPoints,
 * mPoints and mParts. A GeoRegion passed to the constructor or to updateShape is copied part by
 * part and projected to pixels with convert(). Point edits keep mParts[0] equal to the total point
 * count. onDrawShape draws each part as a closed path once there are at least three points.
 * makeGeometry needs three or more pixel points and rebuilds a GeoRegion with one part for each
 * mParts entry.
 */
package com.torrerio.mapping;

import android.graphics.Path;

import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2Ds;

import java.util.ArrayList;

/**
 * <p>
 * 创建多边形类
 * </p>
 * 
 */
class PolygonShape extends Shape {
	public PolygonShape(Map map) {
		super(map);
	}

	public PolygonShape(GeoRegion geo, Map map) {
		super(geo, map);
		mParts.clear();
		int count = geo.getPartCount();
		for (int i = 0; i < count; i++) {
			Point2Ds part = geo.getPart(i);
			int partLenth = part.getCount();

			for (int j = 0; j < partLenth; j++) {
				// mPoints is first filled with the truncated geographic coordinates, so 12.7
				// becomes 12. When there are geographic points, convert() then replaces mPoints
				// with the projected pixels.
				Point pt = new Point((int) (part.getItem(j).getX()), (int) (part
						.getItem(j).getY()));
				mPoints.add(pt);
				mGeoPoints.add(part.getItem(j));
			}

			// One length per region part, so parts of 4 and 5 points give mParts [4, 5].
			mParts.add(partLenth);
		}
		convert();
	}

	public void addPoint(Point pt) {
		super.addPoint(pt);
		// Edits treat the polygon as a single part, so entry 0 follows the total count. It must
		// exist before the first edit.
		mParts.set(0, mPoints.size());
	}

	public boolean removePoint() {
		boolean isOK = super.removePoint();
		mParts.set(0, mPoints.size());
		return isOK;
	}

	public void addPoint(Point pt, int index) {
		super.addPoint(pt, index);
		mParts.set(0, mPoints.size());
	}

	public boolean removePoint(int index) {
		boolean isOK = super.removePoint(index);
		mParts.set(0, mPoints.size());

		return isOK;
	}

	public PolygonShape(Point[] pts, Map map) {
		super(pts, map);
		// A fresh part list holding a single part that covers all points.
		mParts = new ArrayList<Integer>();
		// Four input points give mParts [4].
		mParts.add(mPoints.size());
	}

	/**
	 * <p>
	 * 绘制多边形
	 * </p>
	 */
	public void onDrawShape() {
		int count = mPoints.size();
		if (count == 0) {
			return;
		}

		// One point is drawn as a dot and two as a segment, since neither encloses an area.
		if (count == 1) {
			mCanvas.drawPoint(mPoints.get(0).getX(), mPoints.get(0).getY(),
					mPaint);
		} else if (count == 2) {
			mCanvas.drawLine(mPoints.get(0).getX(), mPoints.get(0).getY(),
					mPoints.get(1).getX(), mPoints.get(1).getY(), mPaint);
		} else {
			Path path = new Path();
			int nPartCount = mParts.size();
			int nPart = 0;
			int nPtIndex = 0;

			// With mParts [4, 3], part 0 uses points 0 to 3 and part 1 uses points 4 to 6. The
			// path is not reset between parts, so each drawPath also draws the parts before it.
			for (int i = 0; i < nPartCount; i++) {
				path.moveTo(mPoints.get(nPtIndex).getX(),
						mPoints.get(nPtIndex).getY());
				nPart = mParts.get(i);

				for (int j = 1; j < nPart; j++) {
					nPtIndex++;
					path.lineTo(mPoints.get(nPtIndex).getX(),
							mPoints.get(nPtIndex).getY());
				}
				nPtIndex++;

				// close() joins the part's last point back to its first.
				path.close();

				mCanvas.drawPath(path, mPaint);
			}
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
	 * 根据画布上的点获GeoRegion
	 * </p>
	 * 
	 * @return 创建的GeoRegion
	 */
	public Geometry makeGeometry() {
		// Two points cannot form a region, so fewer than three gives null.
		if (mPoints.size() < 3) {
			return null;
		}

		mGeoPoints = mMap.convertToMapPoint(mPoints);
		// One region part for each part in mParts, so the parts and holes stay apart.
		GeoRegion region = new GeoRegion(getGeoPart(0));
		for (int i = 1; i < mParts.size(); i++) {
			region.addPart(getGeoPart(i));
		}
		return region;
	}

	/**
	 * <p>
	 * 根据GeoRegion更新多边形
	 * </p>
	 * 
	 * @param geo
	 *            GeoRegion
	 * 
	 */
	public boolean updateShape(Geometry geo) {
		if (geo == null || geo instanceof GeoRegion == false) {
			return false;
		}

		// The passed region is kept in mGeo before all three lists are cleared and refilled.
		mGeo = geo;

		this.mGeoPoints.clear();
		this.mPoints.clear();
		this.mParts.clear();

		GeoRegion GeoRegion = (GeoRegion) geo;
		int count = GeoRegion.getPartCount();
		for (int i = 0; i < count; i++) {
			Point2Ds part = GeoRegion.getPart(i);
			int partLenth = part.getCount();

			for (int j = 0; j < partLenth; j++) {
				Point pt = new Point((int) (part.getItem(j).getX()), (int) (part
						.getItem(j).getY()));
				this.mPoints.add(pt);
				this.mGeoPoints.add(part.getItem(j));
			}

			this.mParts.add(partLenth);
		}
		// convert() replaces the truncated pixel points with projected ones whenever the region
		// has any points.
		convert();
		return true;
	}
}
