package com.torrerio.mapping;

/**
 * Engine entry points of a label matrix; the first argument is the matrix's handle; cells are addressed by column, then row.
 */
class LabelMatrixNative {
	private LabelMatrixNative() {
	}

	public native static long jni_Clone(long handle);

	public native static void jni_Delete(long handle);

	public native static int jni_GetColumnCount(long handle);

	/**
	 * Column comes before row here, as in every cell call.
	 */
	public native static long jni_GetLabel(long handle, int column, int row);

	public native static int jni_GetRowCount(long handle);

	/**
	 * Returns a LabelType ugc value, 0 for text or 3 for table.
	 */
	public native static int jni_GetThemeLabelType(long handle, int column, int row);

	public native static long jni_New();

	public native static long jni_SetLabelMatrixImageCell(long handle, int column, int row, long handlLabelMatrixImageCell);

	public native static long jni_SetLabelMatrixSymbolCell(long handle, int column, int row, long handlLabelMatrixSymbolCell);

	public native static void jni_SetLabelNull(long handle, int column, int row);

	/**
	 * Column count first, then row count, matching the cell address order.
	 */
	public native static void jni_SetSize(long handle, int columnCount, int rowCount);

	public native static long jni_SetThemeLabel(long handle, int column, int row, long handlThemeLabel);
}
