/*
 * Plain public-field holder for one navigation status snapshot: remaining distances and time, road
 * names, heading and icon type.
 */
package com.torrerio.navi;

public class NaviInfo {
	/**
	 * 路段剩余距离
	 */
	public int SegRemainDis;
	/**
	 * 路线剩余距离
	 */
	public int RouteRemainDis; 
	/**
	 * 路线剩余时间
	 */
	public double RouteRemainTime; 
	/**
	 * 当前所在道路名
	 */
	public String CurRoadName; 
	/**
	 * 下一道路名
	 */
	public String NextRoadName; 
	/**
	 * 角度
	 */
	public double Direction; 
	/**
	 * 图标类型
	 */
	public int IconType; 
}
