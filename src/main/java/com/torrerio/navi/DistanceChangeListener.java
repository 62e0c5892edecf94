package com.torrerio.navi;

/**
 * 剩余距离变化监听器
 */
public interface DistanceChangeListener {
	/**
	 * 剩余距离变化
	 * @param distance 到终点的剩余距离
	 */
	public abstract void distanceChange(double distance);
}
