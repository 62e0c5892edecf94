package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for FieldInfosNative: a field collection is a List of Data.Field, a dataset's
 * own being its fields; names are unique in any case.
 */
@Implements(className = "com.torrerio.data.FieldInfosNative", isInAndroidSdk = false)
public class ShadowFieldInfosNative {

	private static List<Data.Field> list(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new ArrayList<Data.Field>());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	/** Adds a copy of the field and returns its handle; 0 when the name is taken. */
	@Implementation
	protected static long jni_Add(long handle, long nativeHandle, long fieldInfoHandle) {
		Data.Field field = ((Data.Field) Handles.get(fieldInfoHandle)).copy();
		if (jni_IndexOf(handle, field.name) != -1) {
			return 0;
		}
		list(handle).add(field);
		return Handles.put(field);
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String name) {
		List<Data.Field> fields = list(handle);
		for (int i = 0; i < fields.size(); i++) {
			if (fields.get(i).name.equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return list(handle).size();
	}

	@Implementation
	protected static long jni_GetFieldInfoByIndex(long handle, int index) {
		return Handles.put(list(handle).get(index));
	}
}
