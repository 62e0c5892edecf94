/*
 * Represents a single-point element. It can be loaded from a GeoPoint through fromGeometry or
 * placed with setPoint. It also keeps an alignment and X and Y offsets that position its display
 * relative to that point.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Rectangle2D;

/**
 * 动态图层点对象<br>
 * 通过此类，可以创建动态点对象显示在动态图层上
 */
public class DynamicPoint extends DynamicElement {
	/**
	 * Stored as given; they have no effect on the geographic point or the bounds.
	 */
	float mOffsetX = 0;
	float mOffsetY = 0;
	private DynamicAlignment mAlignment;

	/**
	 * 点构造方法
	 */
	public DynamicPoint() {
		super();
		mType = ElementType.POINT;
		mAlignment = DynamicAlignment.CENTER;
	}

	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		if (geometry != null) {
			GeometryType type = geometry.getType();
			if (type == GeometryType.GEOPOINT && geometry instanceof GeoPoint) {
				mPoints.clear();
				// Resets the bounds so the new point replaces the old extent instead of being
				// added to it.
				mBounds = null;
				GeoPoint pt = (GeoPoint) geometry;
				Point2D pt2D = new Point2D(pt.getX(), pt.getY());
				addPoint(pt2D);
				updateBounds();
				// Each successful load resets the alignment to CENTER, discarding any earlier
				// setAlignment.
				mAlignment = DynamicAlignment.CENTER;
				result = true;
			}
		}

		return result;
	}

	/**
	 * 设置动态点相对于显示点的位置
	 * 
	 * @param alignment
	 *            相对于显示点的位置
	 */
	public void setAlignment(DynamicAlignment alignment) {
		this.mAlignment = alignment;
	}

	/**
	 * 获取动态点相对于显示点的位置
	 * 
	 * @return 动态点相对于显示点的位置
	 */
	public DynamicAlignment getAlignment() {
		return mAlignment;
	}

	/**
	 * 设置动态点X轴的偏移量
	 * 
	 * @param offsetX
	 *            X轴的偏移量
	 */
	public void setOffsetX(float offsetX) {
		this.mOffsetX = offsetX;
	}

	/**
	 * 获取动态点X轴的偏移量
	 * 
	 * @return X轴的偏移量
	 */
	public float getOffsetX() {
		return this.mOffsetX;
	}

	/**
	 * 设置动态点Y轴的偏移量
	 * 
	 * @param offsetY
	 *            Y轴的偏移量
	 */
	public void setOffsetY(float offsetY) {
		this.mOffsetY = offsetY;
	}

	/**
	 * 获取动态点Y轴的偏移量
	 * 
	 * @return Y轴的偏移量
	 */
	public float getOffsetY() {
		return this.mOffsetY;
	}

	/**
	 * 设置动态对象中显示点
	 * 
	 * @param pt
	 *            显示点,地图坐标系坐标
	 */
	public void setPoint(Point2D pt) {
		// The first call appends and later calls replace index 0, so the element always holds one
		// point.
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
		// Recomputes the bounds to just this point only when the element is attached. A detached
		// element keeps the union of its old and new positions.
		updatePoint(0, pt);
	}

}
