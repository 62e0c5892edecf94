/*
 * Keeps an editable polyline as three lists that stay in step: geographic points (mGeoPoints),
 * their pixel forms (mPoints) and the point count of each part (mParts). Building from a GeoLine
 * or calling updateShape copies points part by part and then runs convert() to project them to
 * pixels. Point edits treat the whole shape as part 0. onDrawShape walks mParts to draw each part,
 * and makeGeometry turns pixels back into map points to build a GeoLine.
 */
package com.torrerio.mapping;

import android.graphics.Path;
import android.util.Log;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point;
import com.torrerio.data.Point2Ds;

/**
 * <p>
 * 创建线类
 * </p>
 * 
 */
class PolyLineShape extends Shape {

	public PolyLineShape(Map map) {
		super(map);
	}

	public PolyLineShape(GeoLine line, Map map) {
		super(line, map);

		// Cleared first so mParts ends up with exactly one entry for each part of the line, in
		// order.
		mParts.clear();
		int count = line.getPartCount();
		for (int i = 0; i < count; i++) {
			Point2Ds part = line.getPart(i);
			int partLenth = part.getCount();

			for (int j = 0; j < partLenth; j++) {
				mGeoPoints.add(part.getItem(j));
			}

			// For a line with parts of 3 and 2 points, mParts becomes [3, 2] and mGeoPoints holds
			// all 5 points.
			mParts.add(partLenth);
		}
		convert();
	}
	
	public void addPoint(Point pt) {
		super.addPoint(pt);
		// Editing treats the shape as one part, so entry 0 takes the total count; after a fourth
		// point it is 4. An entry at index 0 must already exist.
		mParts.set(0, mPoints.size());
	}
	
	public boolean removePoint() {
		Log.e("mPoints.size()", mPoints.size()+" pro1");
		boolean isOK = super.removePoint();
		mParts.set(0, mPoints.size());
		Log.e("mPoints.size()", mPoints.size()+"");
		return isOK;
	}
	
	
	public void addPoint(Point pt, int index) {
		super.addPoint(pt, index);
		
	}
	
	public boolean removePoint(int index) {
		boolean isOK = super.removePoint(index);
		mParts.set(0, mPoints.size());
		return isOK;
	}

	public PolyLineShape(Point[] pts, Map map) {
		super(pts, map);

	}

	/**
	 * <p>
	 * 绘制线
	 * </p>
	 */
	public void onDrawShape() {
		int count = mPoints.size();
		if (count == 0) {
			return;
		}

		// A lone point is drawn as a dot; the path loop below still runs and adds only a moveTo
		// for a one-point part.
		if (count == 1) {
			mCanvas.drawPoint(mPoints.get(0).getX(), mPoints.get(0).getY(),
					mPaint);
		}

		Path path = new Path();
		int nPartCount = mParts.size();
		int nPart = 0;
		int nPtIndex = 0;

		// With mParts [3, 2], part 0 moves to point 0 and lines to 1 and 2, and part 1 moves to 3
		// and lines to 4. The path is not reset, so each drawPath also draws the parts before it.
		for (int i = 0; i < nPartCount; i++) {
			path.moveTo(mPoints.get(nPtIndex).getX(), mPoints.get(nPtIndex).getY());
			nPart = (int) (mParts.get(i));

			for (int j = 1; j < nPart; j++) {
				nPtIndex++;
				path.lineTo(mPoints.get(nPtIndex).getX(),
						mPoints.get(nPtIndex).getY());
			}
			nPtIndex++;

			mCanvas.drawPath(path, mPaint);

		}

	}

	/**
	 * <p>
	 * 将地理坐标转换为像素坐标
	 * </p>
	 */
	protected void convert() {		
		// With no geographic points, mPoints keeps its current pixel points.
		if (mGeoPoints.getCount() > 0) {
			mPoints = mMap.convertToPiexl(mGeoPoints);
		}
	}

	/**
	 * <p>
	 * 根据画布上的点获GeoLine
	 * </p>
	 * 
	 * @return 创建的线Geometry
	 */
	public Geometry makeGeometry() {
		if (mPoints.isEmpty()) {
			return null;
		}

		// One GeoLine part for each part in mParts, so the part breaks are carried over.
		mGeoPoints = mMap.convertToMapPoint(mPoints);
		GeoLine line = new GeoLine(getGeoPart(0));
		for (int i = 1; i < mParts.size(); i++) {
			line.addPart(getGeoPart(i));
		}
		return line;
	}

	/**
	 * <p>
	 * 根据GeoLine更新线
	 * </p>
	 * 
	 * @param geo
	 *            GeoLine
	 * 
	 */
	public boolean updateShape(Geometry geo) {
		if (geo == null || geo instanceof GeoLine == false) {
			return false;
		}

		// The passed geometry is kept in mGeo before the lists are rebuilt from it.
		mGeo = geo;

		this.mGeoPoints.clear();
		this.mPoints.clear();
		this.mParts.clear();

		GeoLine line = (GeoLine) geo;
		int count = line.getPartCount();
		for (int i = 0; i < count; i++) {
			Point2Ds part = line.getPart(i);
			int partLenth = part.getCount();

			for (int j = 0; j < partLenth; j++) {
				this.mGeoPoints.add(part.getItem(j));
			}

			this.mParts.add(partLenth);
		}
		convert();
		// Any non-null GeoLine is accepted, including one with no parts.
		return true;
	}
}
