package com.torrerio.mapping;

/**
 * Where a callout's anchor sits on the callout: the callout is laid out so that this point of it
 * lies on its map position.
 */
public enum CalloutAlignment {
	LEFT_TOP, TOP, RIGHT_TOP, LEFT, RIGHT, LEFT_BOTTOM, BOTTOM, RIGHT_BOTTOM, CENTER
}
