package com.torrerio.mapping;

/**
 * A image cell of a label matrix: a facade over the engine's cell, which the matrix owns.
 */
public class LabelMatrixImageCell extends InternalHandle {
	/**
	 * Wraps the cell at handle; the theme label that holds the matrix is not kept.
	 */
	LabelMatrixImageCell(long handle, ThemeLabel themeLabel) {
		// themeLabel is ignored, and createInstance passes null for it.
		setHandle(handle);
	}

	static LabelMatrixImageCell createInstance(long handle) {
		return new LabelMatrixImageCell(handle, null);
	}

	/**
	 * Detaches the wrapper; the matrix frees the engine's cell.
	 */
	protected void clearHandle() {
		// Afterwards the wrapper holds 0 and must not reach the engine.
		setHandle(0);
	}
}
