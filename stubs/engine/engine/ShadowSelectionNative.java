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
