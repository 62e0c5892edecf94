/*
 * Nine alignments in row-major 3x3 order; DynamicView reads ordinals as grid cells.
 */
package com.torrerio.mapping.dyn;

/**
 * 动态对象相对于其显示点的对齐方式
 */
public enum DynamicAlignment {
	LEFT_TOP, TOP, RIGHT_TOP, LEFT, CENTER, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM
}
