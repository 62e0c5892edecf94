/*
 * Type-safe enumeration of layer kinds built on com.torrerio.data.Enum, with value and code equal
 * for each constant. Layer3Ds passes value() to its native add calls, and the integer from
 * Layer3DNative.jni_GetType is parsed back into these constants.
 */
package com.torrerio.realspace;

/**
 * 
 * 
 * 二三维一体化中图层的数据类型，包括：已切图片(IMAGEFILE)，KML，矢量文件(VECTORFILE)、OSGB(OSGBFILE)、WMTS、必应地图(l3dBingMaps)
 *
 *
 */
public class Layer3DType extends com.torrerio.data.Enum {

	/**
	 * The private constructor means the six constants below are the only instances.
	 */
	private Layer3DType(int value, int code) {
		super(value, code);
	}

	
	// Defines

	/**
	 * 已切图片
	 */
	public final static Layer3DType IMAGEFILE = new Layer3DType(1, 1);
	/**
	 * KML类型
	 */
	public final static Layer3DType KML = new Layer3DType(2, 2);
	/**
	 * 矢量类型
	 */
	@Deprecated
	public final static Layer3DType VECTORFILE = new Layer3DType(10, 10);
	
	/**
	 * OSGB类型
	 */
	public final static Layer3DType OSGBFILE = new Layer3DType(15, 15);
	
	/**
	 * WMTS
	 */
	public final static Layer3DType WMTS = new Layer3DType(12, 12);
	
	/**
	 * 必应地图
	 */
	public final static Layer3DType l3dBingMaps = new Layer3DType(22, 22);
}
