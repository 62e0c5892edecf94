package com.torrerio.navi;

import com.torrerio.data.Point2D;

/**
 * <p>ClassName: NaviStep</p>
 * <p>Description: naviStep为通过每个Geometry获得的相关信息包括dx..,dy..,路名之类的</p>
 */
public class NaviStep{
	/**道路名字**/
	private String m_StrName;
	/**剩余时间**/
	private double m_dTime;
	/**剩余路长**/
	private double m_dRouteLength;
	/**速度**/
	private double m_dSpeed=0;
	/**坐标**/
	private double m_dx;
	private double m_dy;
	/**转向**/
	private int m_iDirToSwerve;
	
	/**
	 * 获得剩余路长
	 * @return 剩余路长 
	 */
	public double getLength()
	{
		return m_dRouteLength;
	}
	
	/**
	 * 设置剩余路长
	 * @param plength 剩余路长
	 */
	public void setLength(double plength)
	{
		m_dRouteLength=plength;
	}
	
	/**
	 * 获得转向信息
	 * @return方向
	 */
	public int getToSwerve()
	{
		return m_iDirToSwerve;
	}
	
	/**
	 * 设置转向信息
	 * @param pToSwerve转向信息
	 */
	public void setToSwerve(int pToSwerve)
	{
		m_iDirToSwerve=pToSwerve;
	}
	
	/**
	 * 获得路名
	 * @return路名
	 */
	public String getName()
	{
		return m_StrName;
	}
	
	/**
	 * 设置路名字符串
	 * @param pStrName 路名字符串
	 */
	public void setName(String pStrName)
	{
		m_StrName=pStrName;
	}
	
	/**
	 * 获得step当前位置的点
	 * return当前位置的点
	 */
	public Point2D getPoint()
	{
		// Returns a new Point2D on each call, so changing it does not affect this step.
		return new Point2D(m_dx,m_dy);
	}
	
	/**
	 * 设置坐标点
	 * @param pt当前位置的点
	 */
	public void SetPoint(Point2D pt)
	{
		// Only the coordinates are copied, so later changes to pt do not affect this step.
		this.m_dx=pt.getX();
		this.m_dy=pt.getY();
	}
	
	/**
	 * 获得剩余时间 
	 * @return剩余时间
	 */
	public double getTime()
	{
		return m_dTime;
	}
	
	/**
	 * 设置剩余时间
	 * @param ptime 剩余时间
	 */
	public void setTime(double ptime)
	{
		 m_dTime=ptime;
	}
	
	/**
	 * 获得路径速度
	 * @return路径速度 
	 */
	public double getSpeed()
	{
		return m_dSpeed;
	}
	
	/**
	 * 设置路径速度
	 * @param pspeed路径速度 
	 */
	public void setSpeed(double pspeed )
	{
		m_dSpeed=pspeed;
	}
}
