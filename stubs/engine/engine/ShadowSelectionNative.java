package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for SelectionNative: a selection is a MapEngine.Selection, SmIDs in order.
 */
@Implements(className = "com.torrerio.mapping.SelectionNative", isInAndroidSdk = false)
public class ShadowSelectionNative {

	private static MapEngine.Selection selection(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new MapEngine.Selection());
	}

	@Implementation
	protected static void jni_SetDataset(long handle, long dataset) {
		selection(handle).dataset = Handles.get(dataset);
	}

	@Implementation
	protected static boolean jni_Remove(long handle, int item) {
		selection(handle).ids.remove(item);
		return true;
	}

	@Implementation
	protected static int jni_RemoveRange(long handle, int startIndex, int count) {
		selection(handle).ids.subList(startIndex, startIndex + count).clear();
		return count;
	}

	/** Selects the recordset's records: its dataset and the SmIDs of its rows. */
	@Implementation
	protected static boolean jni_FromRecordset(long handle, long rs) {
		Data.Recordset recordset = Handles.get(rs);
		selection(handle).dataset = recordset.dataset;
		selection(handle).ids.clear();
		for (Data.Record record : recordset.rows) {
			selection(handle).ids.add(record.id);
		}
		return true;
	}

	@Implementation
	protected static long jni_ToRecordset(long handle, boolean cursorType) {
		MapEngine.Selection selection = selection(handle);
		int[] ids = new int[selection.ids.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = selection.ids.get(i);
		}
		return ShadowDatasetVectorNative.jni_QueryByIDs(Handles.put(selection.dataset), ids, 3);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return selection(handle).ids.size();
	}

	@Implementation
	protected static int jni_GetItem(long handle, int index) {
		return selection(handle).ids.get(index);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, int id) {
		return selection(handle).ids.indexOf(id);
	}

	@Implementation
	protected static int jni_Add(long handle, int id) {
		selection(handle).ids.add(id);
		return selection(handle).ids.size() - 1;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		selection(handle).ids.clear();
	}

	@Implementation
	protected static long jni_GetDataset(long handle) {
		return Handles.put(selection(handle).dataset);
	}
}
