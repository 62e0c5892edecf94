package com.torrerio.mapping;

/**
 * <p>
 * 导航的视图选项，包括是否显示导航视图以及 是否显示地图罗盘，可设置给2D导航实例。
 * </p>
 */
public class NaviViewOptions {
	/**
	 * Both the view and the compass default to visible until a setter is called.
	 */
	private boolean mViewVisible = true;
	/**
	 * Plain value holder; changes take effect only where the options object is read.
	 */
	private boolean mCompassVisible = true;
	
	/**
	 * <p>
	 * 设置导航视图是否可见
	 * </p> 
	 * @param value - 布尔值，true表示可见，否则不可见
	 */
	public void setViewVisible(boolean value) {
		mViewVisible = value;
	}
	
	/**
	 * <p>
	 * 设置导航地图罗盘是否可见
	 * </p> 
	 * @param value - 布尔值，true表示可见，否则不可见
	 */
	public void setCompassVisible(boolean value) {
		mCompassVisible = value;
	}
	
	/**
	 * <p>
	 * 获取导航视图是否可见
	 * </p> 
	 * @return - 布尔值，true表示可见，否则不可见
	 */
	public boolean isViewVisible() {
		return mViewVisible;
	}
	
	/**
	 * <p>
	 * 获取导航地图罗盘是否可见
	 * </p> 
	 * @return - 布尔值，true表示可见，否则不可见
	 */
	public boolean isCompassVisible() {
		return mCompassVisible;
	}
}
