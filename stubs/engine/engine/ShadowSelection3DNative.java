package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a 3D layer's selection: the selected IDs, in order, each once. */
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
}
