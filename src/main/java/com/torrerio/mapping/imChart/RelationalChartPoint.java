package com.torrerio.mapping.imChart;

import com.torrerio.data.Point2D;

import java.util.ArrayList;

/**
 * 制图点类
 * <p></p>
 *
 */
public class RelationalChartPoint  extends ChartPoint{
	private String mName = "";
	private ArrayList<RelationalChartPoint> mRelationalPoints = new ArrayList<RelationalChartPoint>();
	
	/**
	 * RelationalChartPoint类无参构造函数
	 * 
	 */
	public RelationalChartPoint () {
		
	}
	
	/**
	 * 构造一个点,主要用于关系图的点
	 * @param point 点
	 * @param weighted 权值
	 */
	public RelationalChartPoint(Point2D point, float weighted) {
		super(point, weighted);
	}
	
	/**
	 * 赋值关联点的属性值
	 * @param name 关联点的属性值
	 */
	public void setRelationName(String name) {
		mName = name;
	}
	
	/**
	 * 获取关联点的属性值
	 * @return 关联点的属性值
	 */
	public String getRelationName() {
		return mName;
	}
	
	/**
	 * 添加关系图的关联点集
	 * @param points 关系图的关联点集
	 */
	public void setRelationalPoints(ArrayList<RelationalChartPoint> points) {
		// Copies the entries into the point's own list, so later changes to the caller's list have
		// no effect. A null argument throws after the old entries have been cleared.
		mRelationalPoints.clear();
		for (int i = 0; i < points.size(); i++) {
			RelationalChartPoint e = points.get(i);
			mRelationalPoints.add(e);
		}
	}
	
	/**
	 * 获取还点击的关联点的关联点集
	 * @return 还点击的关联点的关联点集
	 */
	public ArrayList<RelationalChartPoint> getRelationalPoints() {
		// Returns the internal list itself, so changes through it affect this point directly.
		return mRelationalPoints;
	}
}
