/*
 * Plain enum of two constants, with no fields or methods.
 */
package com.torrerio.mapping;

/**
 * 比例尺文字的风格：中文或国际单位
 */
public enum ScaleType {
	Chinese, Global
}
