package com.torrerio.mapping;

/**
 * A symbol cell of a label matrix: a facade over the engine's cell, which the matrix owns.
 */
public class LabelMatrixSymbolCell extends InternalHandle {
	/**
	 * Wraps the cell at handle; the theme label that holds the matrix is not kept.
	 */
	LabelMatrixSymbolCell(long handle, ThemeLabel themeLabel) {
		// themeLabel is ignored, and createInstance passes null for it.
		setHandle(handle);
	}

	static LabelMatrixSymbolCell createInstance(long handle) {
		return new LabelMatrixSymbolCell(handle, null);
	}

	/**
	 * Detaches the wrapper; the matrix frees the engine's cell.
	 */
	protected void clearHandle() {
		// Afterwards the wrapper holds 0 and must not reach the engine.
		setHandle(0);
	}
}
