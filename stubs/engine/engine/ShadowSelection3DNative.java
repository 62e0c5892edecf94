package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a selection of 3D objects (a layer's or its own): the selected IDs, in order,
 * each once.
 */
@Implements(className = "com.torrerio.realspace.Selection3DNative", isInAndroidSdk = false)
public class ShadowSelection3DNative {

	private static List<Integer> ids(long handle) {
		return ((Scene3D.Selection) Handles.get(handle)).ids;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return ids(handle).size();
	}

	@Implementation
	protected static int jni_Get(long handle, int index) {
		return ids(handle).get(index);
	}

	/** The ID's index; an ID already selected is not added again. */
	@Implementation
	protected static int jni_Add(long handle, int id) {
		if (!ids(handle).contains(id)) {
			ids(handle).add(id);
		}
		return ids(handle).indexOf(id);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, int id) {
		return ids(handle).indexOf(id);
	}

	@Implementation
	protected static boolean jni_Remove(long handle, int index) {
		ids(handle).remove(index);
		return true;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		ids(handle).clear();
	}

	// A selection of its own, and ranges.

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Selection());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	/** The number of IDs not selected before. */
	@Implementation
	protected static int jni_AddRange(long handle, int[] ids) {
		int count = ids(handle).size();
		for (int id : ids) {
			jni_Add(handle, id);
		}
		return ids(handle).size() - count;
	}

	@Implementation
	protected static int jni_RemoveRange(long handle, int index, int count) {
		ids(handle).subList(index, index + count).clear();
		return count;
	}
}
