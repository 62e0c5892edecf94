/*
 * Fixed set of three layer-setting kinds; each constant passes the same number as both values to
 * the base Enum, and the private constructor closes the set.
 */
package com.torrerio.mapping;

/**
 * 图层类型类
 * 图层设置类（LayerSetting）所有者图层的类型。
 */
public class LayerSettingType extends com.torrerio.data.Enum{
	/**  
	 * 矢量图层
	 */
	public static final  LayerSettingType VECTOR = new LayerSettingType(0,0);
	/**
	 * 栅格图层
	 */
	public static final LayerSettingType GRID = new LayerSettingType(1,1);
	/**
	 * 影象图层
	 */
	public static final LayerSettingType IMAGE = new LayerSettingType(2,2);

	private LayerSettingType(int value,int ugcvalue)
	{
		super(value,ugcvalue);
	}
}
