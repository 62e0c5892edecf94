package com.torrerio.navi;

/**
 * 楼层变化监听器
 */
public interface FloorChangeListener {
	/**
	 * 楼层变化
	 * @param oldFloorId 原楼层ID
	 * @param currentFloorId 当前楼层ID
	 */
	public abstract void floorChange(String oldFloorId, String currentFloorId);
}
