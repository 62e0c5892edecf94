package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for RecordsetNative: a recordset is a Data.Recordset; edits go straight into
 * its dataset.
 */
@Implements(className = "com.torrerio.data.RecordsetNative", isInAndroidSdk = false)
public class ShadowRecordsetNative {

	private static Data.Recordset rs(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_Close(long handle) {
		rs(handle).closed = true;
	}

	@Implementation
	protected static boolean jni_IsClosed(long handle) {
		return rs(handle).closed;
	}

	@Implementation
	protected static int jni_GetRecordCount(long handle) {
		return rs(handle).rows.size();
	}

	@Implementation
	protected static boolean jni_IsEOF(long handle) {
		return rs(handle).current() == null;
	}

	@Implementation
	protected static boolean jni_MoveFirst(long handle) {
		rs(handle).pos = 0;
		return rs(handle).current() != null;
	}

	@Implementation
	protected static boolean jni_MoveNext(long handle) {
		Data.Recordset rs = rs(handle);
		rs.pos = Math.min(rs.pos + 1, rs.rows.size());
		return rs.current() != null;
	}

	@Implementation
	protected static boolean jni_SeekID(long handle, int id) {
		Data.Recordset rs = rs(handle);
		for (int i = 0; i < rs.rows.size(); i++) {
			if (rs.rows.get(i).id == id) {
				rs.pos = i;
				return true;
			}
		}
		return false;
	}

	@Implementation
	protected static int jni_GetID(long handle) {
		Data.Record record = rs(handle).current();
		return record == null ? -1 : record.id;
	}

	@Implementation
	protected static Object jni_GetFieldValue(long handle, String name) {
		Data.Record record = rs(handle).current();
		return record == null ? null : record.get(name);
	}

	@Implementation
	protected static boolean jni_SetFieldValue(long handle, String name, Object value) {
		Data.Recordset rs = rs(handle);
		if (rs.current() == null || rs.dataset.field(name) == null) {
			return false;
		}
		rs.current().values.put(name, value);
		return true;
	}

	@Implementation
	protected static long jni_GetGeometry(long handle) {
		Data.Recordset rs = rs(handle);
		Data.Record record = rs.current();
		return record == null || record.geo == null || !rs.hasGeometry ? 0 : Handles.put(record.geo.copy());
	}

	@Implementation
	protected static long jni_GetFieldInfos(long handle) {
		return Handles.put(rs(handle).fields);
	}

	@Implementation
	protected static boolean jni_AddNew(long handle, long geometryHandle) {
		Data.Recordset rs = rs(handle);
		rs.rows.add(rs.dataset.add(geometryHandle == 0 ? null : Geo.of(geometryHandle).copy()));
		rs.pos = rs.rows.size() - 1;
		return true;
	}

	@Implementation
	protected static boolean jni_Edit(long handle) {
		return rs(handle).current() != null;
	}

	@Implementation
	protected static boolean jni_Update(long handle) {
		return rs(handle).current() != null;
	}

	@Implementation
	protected static boolean jni_DeleteRecord(long handle) {
		Data.Recordset rs = rs(handle);
		Data.Record record = rs.current();
		if (record == null) {
			return false;
		}
		rs.dataset.records.remove(record);
		rs.rows.remove(rs.pos);
		return true;
	}
}
