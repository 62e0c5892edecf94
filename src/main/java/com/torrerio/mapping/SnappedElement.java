/*
 * Holds the result of one successful snap: the layer, geometry ID, snap mode and snapped points,
 * all set at construction and read back through getters. Points are stored as clone() results in a
 * raw list, and each getSnappedPoints call hands them out in a new array.
 */
package com.torrerio.mapping;

import com.torrerio.data.Point2D;

import java.util.ArrayList;

/**
 * <p>
 * 客户端捕捉成功后返回的要素信息
 * </p>
 */
public class SnappedElement {
	private Layer m_layer = null;
	private SnapMode m_snapMode = null;
	@SuppressWarnings("rawtypes")
	private ArrayList m_point2Ds = new ArrayList();
	private int m_selectedGeometryID = 0;

	/**
	 * <p>
	 * 使用指定的图层、几何对象ID、捕获模式、捕捉的点初始化
	 * 一个SnappedElement类的新实例
	 * </p>
	 */
	public SnappedElement(Layer layer, int geometryID, SnapMode snappingMode,
			Point2D[] snappedPoints) {
		this.m_layer = layer;
		this.m_snapMode = snappingMode;
		this.m_selectedGeometryID = geometryID;
		m_point2Ds.clear();
		// snappedPoints must be non-null with non-null elements; a null array or a null element
		// throws NullPointerException.
		for (int i = 0; i < snappedPoints.length; i++) {
			m_point2Ds.add(snappedPoints[i].clone());
		}
	}

	/**
	 * <p>
	 * 获取捕捉获得的图层
	 * </p>
	 *
	 * @return 捕捉获得的图层实例
	 */
	public Layer getLayer() {
		return m_layer;
	}

	/**
	 * <p>
	 * 获取捕捉获得的点、线或面对象的ID
	 * </p>
	 *
	 * @return 捕捉获得的点、线或面对象的ID
	 */
	public int getGeometryID() {
		return m_selectedGeometryID;
	}

	/**
	 * <p>
	 * 获取捕捉获得的捕捉模式
	 * </p>
	 *
	 * @return 捕捉获得的捕捉模式
	 */
	public SnapMode getSnapMode() {
		return m_snapMode;
	}

	/**
	 * <p>
	 * 获取捕捉获得的结果点的坐标数组
	 * </p>
	 *
	 * @return 捕捉获得的结果点的坐标数组
	 */
	public Point2D[] getSnappedPoints() {
		// Sizing the array to the list lets toArray fill it in place, and the cast is needed
		// because the list is raw. Callers get a fresh array, so replacing its slots does not
		// change m_point2Ds.
		Point2D[] point2Ds = new Point2D[this.m_point2Ds.size()];
		point2Ds = (Point2D[]) this.m_point2Ds.toArray(point2Ds);
		return point2Ds;
	}

	/**
	 * <p>
	 * 以字符串形式返回当前的对象
	 * </p>
	 *
	 * @return 用以说明当前对象的字符串
	 */
	@SuppressWarnings("boxing")
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("{GeometryID=");
		buffer.append(this.getGeometryID());
		buffer.append(",Layer=");
		// A null layer prints as null; otherwise only the layer name is shown, for example
		// {GeometryID=7,Layer=Roads,SnappingMode=...,SnappedPoints=[...]}.
		if (this.m_layer == null) {
			buffer.append("null");
		} else {
			buffer.append(this.getLayer().getName());
		}
		buffer.append(",SnappingMode=");
		buffer.append(this.getSnapMode());

		buffer.append(",SnappedPoints=");
		if (this.m_point2Ds == null) {
			buffer.append("null");
		} else {
			buffer.append(this.m_point2Ds.toString());
		}

		buffer.append("}");
		return buffer.toString();
	}
}
