/*
 * Plain enum of three constants, with no fields or methods.
 */
package com.torrerio.mapping;

/**
 * 比例尺控件的显示模式：分段、地图比例尺、实际长度
 */
public enum ScaleMode {
	Level, MapScale, RealLength
}
