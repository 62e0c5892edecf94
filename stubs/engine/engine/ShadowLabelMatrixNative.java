package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for LabelMatrixNative: an engine.Theme.Matrix whose cells keep a copy of the label
 * theme set in them (type 0, a label theme).
 */
@Implements(className = "com.torrerio.mapping.LabelMatrixNative", isInAndroidSdk = false)
public class ShadowLabelMatrixNative {

	private static Theme.Matrix matrix(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme.Matrix());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(matrix(handle).copy());
	}

	@Implementation
	protected static void jni_SetSize(long handle, int columnCount, int rowCount) {
		matrix(handle).resize(columnCount, rowCount);
	}

	@Implementation
	protected static int jni_GetColumnCount(long handle) {
		return matrix(handle).cells.length;
	}

	@Implementation
	protected static int jni_GetRowCount(long handle) {
		return matrix(handle).rows();
	}

	@Implementation
	protected static long jni_GetLabel(long handle, int column, int row) {
		return Handles.put(matrix(handle).cells[column][row]);
	}

	@Implementation
	protected static int jni_GetThemeLabelType(long handle, int column, int row) {
		return 0;
	}

	@Implementation
	protected static long jni_SetThemeLabel(long handle, int column, int row, long handlThemeLabel) {
		matrix(handle).cells[column][row] = Theme.of(handlThemeLabel).copy();
		return Handles.put(matrix(handle).cells[column][row]);
	}

	@Implementation
	protected static void jni_SetLabelNull(long handle, int column, int row) {
		matrix(handle).cells[column][row] = null;
	}
}
