package com.torrerio.navi;

/**
 * 导航位置朝向变化监听器
 */
public interface AzimuthChangeListener {
	/**
	 * 朝向变化
	 * @param azimuth 当前朝向角度
	 */
	public abstract void azimuthChange(double azimuth);
}
