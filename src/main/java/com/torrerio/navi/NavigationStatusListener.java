package com.torrerio.navi;

/**
 * 导航状态监听器，参数为导航模式
 */
public interface NavigationStatusListener {
	/**
	 * 开始导航
	 */
	public abstract void startGuide(int mode);

	/**
	 * 结束导航
	 */
	public abstract void stopGuide(int mode);

	/**
	 * 到达目的地
	 */
	public abstract void arrive(int mode);
}
