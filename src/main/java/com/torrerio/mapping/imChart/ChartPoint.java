package com.torrerio.mapping.imChart;

import com.torrerio.data.Point2D;

/**
 * 指定格网热点图中的数据点
 *
 */
public class ChartPoint{
	/**
	 * Points are cloned on the way in and out, so callers cannot change a stored point through a
	 * shared reference.
	 */
	private Point2D  m_point    = null;
	private float m_weighted;
	
	public ChartPoint(){
		m_point = new Point2D();
		m_weighted = 0;
	}
	
	public ChartPoint(Point2D point,float weighted){
		m_point = point.clone();
		m_weighted = weighted;
	}
	
	/**
	 * 获取点的值
	 * @return 点的值
	 */
	public Point2D getPoint(){
		return m_point.clone();
	}
	
	/**
	 * 设置点的值
	 * @param point 点的值
	 */
	public void setPoint(Point2D point){
		
		m_point = point.clone();
	}
	
	/**
	 * 获取权重值
	 * @return 权重值
	 */
	public float getWeighted(){
		
		return m_weighted;
	}
	
	/**
	 * 设置权重值
	 * @param weighted 权重值
	 */
	public void setWeighted(float weighted){
		
		m_weighted = weighted;
	}
	
	
}
