/*
 * Holds a text label as a dynamic element: a string plus one anchor point, set from the
 * constructor or from a GeoText through fromGeometry, which also rebuilds the bounds.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.TextPart;

/**
 * 动态元素文本
 */
public class DynamicText extends DynamicElement {

	/**
	 * 文本内容
	 */
	private String mText;

	public DynamicText() {
		super();
		// Set after super() so the type tag reflects this subclass rather than the base default.
		mType = ElementType.TEXT;
	}

	/**
	 * 创建DynamicText的新实例
	 * @param text 显示文本
	 * @param anchorPoint 显示开始点
	 */
	public DynamicText(String text, Point2D anchorPoint) {
		this();
		mText = text;
		addPoint(anchorPoint);
	}

	/**
	 * 设置文本的内容
	 * @param text 文本
	 */
	public void setText(String text) {
		mText = text;
	}

	/**
	 * 根据传入的GeoText创建相关的动态元素文本
	 * @param geometry 几何对象文字
	 * @return 成功返回true,失败返回false
	 */
	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		if (geometry != null && geometry.getType() == GeometryType.GEOTEXT
				&& geometry instanceof GeoText) {
			mPoints.clear();
			// Stale bounds from the previous anchor are dropped here; updateBounds below rebuilds
			// them once the new point has been added.
			mBounds = null;
			GeoText geoText = (GeoText) geometry;
			// Only part 0 is read, for both the string and the anchor, so extra parts of a
			// multi-part GeoText are ignored.
			TextPart textpart = geoText.getPart(0);
			mText = geoText.getPart(0).getText();
			com.torrerio.data.Point2D pt2D = new com.torrerio.data.Point2D(
					textpart.getX(), textpart.getY());
			addPoint(pt2D);

			updateBounds();
			result = true;
		}
		return result;
	}

	/**
	 * 获取文本的内容
	 * @return 文本内容
	 */
	public String getText() {
		return mText;
	}
}
