/*
 * Pairs a selected geometry's ID with its layer for delivery to selection listeners.
 */
package com.torrerio.mapping;

import java.util.EventObject;

/**
 * 选择地图对象事件
 */
 public class GeometrySelectedEvent extends EventObject {
	private Layer mLayer;
	private int mGeometryID;
	
	GeometrySelectedEvent(Object source, Layer layer, int geometryID){
		super(source);
		mLayer = layer;
		mGeometryID = geometryID;
		
	}
	
	/**
	 * 获取选中地图对象所属图层
	 *@return 获取被点击选中的地图对象所在图层
	 */
	public Layer getLayer(){
		return mLayer;
	}
	
	/**
	 * 获取选中地图对象ID
	 *@return 返回被点击选中的地图对象ID值
	 */
	public int getGeometryID(){
		return mGeometryID;
	}
}
