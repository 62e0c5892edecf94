package com.torrerio.navi;

/**
 * 海拔变化监听器
 */
public interface ClimbChangeListener {
	/**
	 * 海拔变化
	 * @param rise 导航线路总的上升海拔
	 * @param drop 导航线路总的下降海拔
	 */
	public abstract void climbChange(double rise, double drop);
}
