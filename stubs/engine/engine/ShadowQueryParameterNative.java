package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for QueryParameterNative: a query parameter is a Data.Query. The spatial
 * object (a copy of the geometry, or the bounds as a region) selects the records it contains: the
 * CONTAIN mode, the only one the SDK's callers pass.
 */
@Implements(className = "com.torrerio.data.QueryParameterNative", isInAndroidSdk = false)
public class ShadowQueryParameterNative {

	private static Data.Query q(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Data.Query());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_Clone(long handle) {
		return Handles.put(q(handle).copy());
	}

	@Implementation
	protected static void jni_SetAttributeFilter(long handle, String filter) {
		q(handle).filter = filter;
	}

	@Implementation
	protected static void jni_SetCursorType(long handle, int cursorType) {
		q(handle).cursorType = cursorType;
	}

	@Implementation
	protected static void jni_SetHasGeometry(long handle, boolean hasGeometry) {
		q(handle).hasGeometry = hasGeometry;
	}

	@Implementation
	protected static void jni_SetResultFields(long handle, String[] fields) {
		q(handle).resultFields = fields;
	}

	@Implementation
	protected static void jni_SetSpatialQueryMode(long handle, int mode) {
		q(handle).spatialMode = mode;
	}

	@Implementation
	protected static void jni_SetSpatialQueryObject(long handle, long geometryHandle) {
		q(handle).spatial = geometryHandle == 0 ? null : Geo.of(geometryHandle).copy();
	}

	@Implementation
	protected static void jni_SetSpatialQueryBounds(long handle, double left, double bottom, double right, double top) {
		q(handle).spatial = Geo.box(left, bottom, right, top);
	}
}
