package com.torrerio.mapping;

/**
 * 当改变几何对象编辑状态时触发。几何对象添加完成、添加前完成、删除结点、添加结点去激活时触发
 */
public interface EditStatusListener {
	/**
	 * 当添加完几何对象时由CallBack线程触发。
	 * 
	 *@param e 几何对象事件参数
	 */
	abstract void finishGeometryEdited(FinishEditedEvent e);
	
	/**
	 * 几何对象编辑好后，触发。
	 * 
	 *@param enabled 结点添加是否生效，true为失效，false为生效
	 */
	abstract void addNodeEnable(boolean enabled);
	
	/**
	 * 在触屏编辑删除结点后，触发。
	 * 
	 *@param enabled 结点删除是否生效，true为失效，false为生效
	 */
	abstract void deleteNodeEnable(boolean enabled);
	
	/**
	 * 在几何对象添加完几何对象后，由CallBack线程触发。
	 * 
	 *@param e 几何对象事件参数
	 */
	abstract void beforeFinishGeometryEdited(FinishEditedEvent e);	
}
