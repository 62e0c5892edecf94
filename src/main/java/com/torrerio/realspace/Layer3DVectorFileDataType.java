/*
 * Enumeration of vector geometry kinds built on com.torrerio.data.Enum, where each constant
 * carries equal value and code. The numbers are not contiguous: 1, 3, 5, 7 and 106.
 */
package com.torrerio.realspace;

/**
 * 
 * 
 * 二三维一体化中矢量数据类型枚举类，包括：点（POINT），线（LINE），面（REGION），文本（TEXT），模型（MODEL）
 *
 *
 */
@Deprecated
public class Layer3DVectorFileDataType extends com.torrerio.data.Enum {

	/**
	 * The constructor is protected, unlike the private one in Layer3DType, so subclasses may
	 * create further instances.
	 */
	protected Layer3DVectorFileDataType(int value, int code) {
		super(value, code);
	}

	
	// Defines

	/**
	 * 点类型
	 */
	public final static Layer3DVectorFileDataType POINT = new Layer3DVectorFileDataType(1, 1);
	/**
	 * 线类型
	 */
	public final static Layer3DVectorFileDataType LINE = new Layer3DVectorFileDataType(3, 3);
	/**
	 * 面类型
	 */
	public final static Layer3DVectorFileDataType REGION = new Layer3DVectorFileDataType(5, 5);
	/**
	 * 文本类型
	 */
	public final static Layer3DVectorFileDataType TEXT = new Layer3DVectorFileDataType(7, 7);
	/**
	 * 模型类型
	 */
	public final static Layer3DVectorFileDataType MODEL = new Layer3DVectorFileDataType(106, 106);
}
