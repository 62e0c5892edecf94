package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ThemeLabelNative: an engine.Theme of label ranges over its break values; it
 * keeps a copy of the label matrix set on it.
 */
@Implements(className = "com.torrerio.mapping.ThemeLabelNative", isInAndroidSdk = false)
public class ShadowThemeLabelNative {

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(Theme.of(handle).copy());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_MakeDefault(long datasetHandle, String expression, long joinItems, int mode, double parameter,
			int gradient) {
		return Theme.makeRange(Theme.LABEL, datasetHandle, expression, mode, parameter, gradient);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Theme.of(handle).items.size();
	}

	@Implementation
	protected static int jni_GetValueCount(long handle) {
		return Theme.of(handle).values.size();
	}

	@Implementation
	protected static String jni_GetRangeExpression(long handle) {
		return Theme.of(handle).expression;
	}

	@Implementation
	protected static double jni_GetValueAt(long handle, int index) {
		return Theme.of(handle).values.get(index);
	}

	@Implementation
	protected static String jni_GetCaptionAt(long handle, int index) {
		return Theme.of(handle).items.get(index).caption;
	}

	@Implementation
	protected static boolean jni_GetIsVisibleAt(long handle, int index) {
		return Theme.of(handle).items.get(index).visible;
	}

	@Implementation
	protected static long jni_GetStyleAt(long handle, int index) {
		return Theme.of(handle).styleAt(index);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Theme(Theme.LABEL));
	}

	@Implementation
	protected static long jni_GetThemeLabelLabelMatrix(long handle) {
		return Handles.put(Theme.of(handle).labels);
	}

	@Implementation
	protected static long jni_SetThemeLabelLabelMatrix(long handle, long labelMatrix) {
		Theme.Matrix matrix = Handles.get(labelMatrix);
		Theme.of(handle).labels = matrix == null ? null : matrix.copy();
		return Handles.put(Theme.of(handle).labels);
	}
}
