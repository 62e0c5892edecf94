package com.torrerio.mapping;

/**
 * Told before the map draws the tiles of a level, by row and column range.
 */
public interface BeforMapDrawListener {
	/**
	 * All ints in order level, start row, end row, start column, end column, which a swap would
	 * not catch at compile time.
	 */
	void beforMapDrawCallback(int level, int startRow, int endRow, int startCol, int endCol);
}
