package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for DatasetVectorNative: queries select a Data.Dataset's records into a
 * Data.Recordset (see Data.Dataset.query and Filter); a filter it can't read fails the query.
 */
@Implements(className = "com.torrerio.data.DatasetVectorNative", isInAndroidSdk = false)
public class ShadowDatasetVectorNative {

	@Implementation
	protected static long jni_GetChildDataset(long handle) {
		return Handles.put(((Data.Dataset) Handles.get(handle)).child);
	}

	@Implementation
	protected static String jni_GetDescription(long handle) {
		return ((Data.Dataset) Handles.get(handle)).def.optString("description");
	}

	@Implementation
	protected static long jni_GetFieldInfos(long handle) {
		return Handles.put(((Data.Dataset) Handles.get(handle)).fields);
	}

	@Implementation
	protected static boolean jni_IsOpen(long handle) {
		return ((Data.Dataset) Handles.get(handle)).open;
	}

	@Implementation
	protected static boolean jni_Open(long handle) {
		((Data.Dataset) Handles.get(handle)).open = true;
		return true;
	}

	@Implementation
	protected static long jni_Query(long handle, long queryParameterHandle) {
		try {
			return Handles.put(((Data.Dataset) Handles.get(handle)).query((Data.Query) Handles.get(queryParameterHandle)));
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	@Implementation
	protected static long jni_QueryByIDs(long handle, int[] ids, int cursorType) {
		Data.Dataset dataset = Handles.get(handle);
		Data.Recordset rs = new Data.Recordset(dataset, cursorType);
		for (Data.Record record : dataset.records) {
			for (int id : ids) {
				if (record.id == id) {
					rs.rows.add(record);
				}
			}
		}
		return Handles.put(rs);
	}

	@Implementation
	protected static long jni_GetRecordset(long handle, boolean isEmpty, int cursorType) {
		Data.Dataset dataset = Handles.get(handle);
		Data.Recordset rs = new Data.Recordset(dataset, cursorType);
		if (!isEmpty) {
			rs.rows.addAll(dataset.records);
		}
		return Handles.put(rs);
	}
}
