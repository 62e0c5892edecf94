package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoPoint;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;

/**
 * 动态聚合点
 */
class DynamicPolymerizer extends DynamicElement {

	/** 显示Polymerizer数目的文字 */
	private String mText;

	/**
	 * 创建DynamicPolymerizer的默认实例
	 */
	public DynamicPolymerizer() {
		// Every instance, including one built from text and anchor, is tagged as a Polymerizer
		// element.
		super();
		this.mType = ElementType.Polymerizer;
	}

	/**
	 * 根据文字和定位点创建DynamicPolymerizer的实例
	 * @param text 聚合点的数目
	 * @param anchorPoint 锚点
	 */
	public DynamicPolymerizer(String text, Point2D anchorPoint) {
		this();
		this.mText = text;
		// The anchor is the only point added here, so a cluster is placed by one point.
		this.addPoint(anchorPoint);
	}

	/**
	 * 设置所代表聚合点的个数
	 * @param text 聚合点的个数, Unicode编码文本
	 */
	public void setText(String text) {
		this.mText = text;
	}

	/**
	 * 返回所代表聚合点的个数
	 * @return 聚合点的个数，Unicode编码文本
	 */
	public String getText() {
		return mText;
	}

	/**
	 * 根据传入的点几何对象更新DynamicPolymerizer的动态元素
	 * @param geometry 点几何对象
	 * @return 更新成功返回true,失败返回false
	 */
	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		// Non-point input leaves the existing points unchanged and returns false.
		if (geometry != null && geometry instanceof GeoPoint) {
			// Clearing first keeps exactly one point, the new position, rather than adding to the
			// old ones.
			mPoints.clear();
			Point2D pt2D = new Point2D(((GeoPoint) geometry).getX(),
					((GeoPoint) geometry).getY());

			this.addPoint(pt2D);
			result = true;
		}
		return result;
	}
}
