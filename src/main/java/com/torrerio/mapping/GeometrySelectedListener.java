package com.torrerio.mapping;

import java.util.ArrayList;
import java.util.EventListener;

/**
 * 该接口用来监听地图对象选择事件
 */
public interface GeometrySelectedListener extends EventListener {
	/**
	 * 该接口函数在点击选中或取消选择地图对象时触发
	 * @param e 地图对象选中事件对象。通过调用其函数，可以获取当前被选中的地图对象所属图层及ID信息。
	 */
	public void geometrySelected(GeometrySelectedEvent e);

	/**
	 * 该接口函数在以区域方式选中地图对象时触发
	 * @param e 地图对象选中事件队列。通过调用函数，可以获取当前被选中的多个地图对象信息。
	 */
	public void geometryMultiSelected(ArrayList<GeometrySelectedEvent> e);
	
}
