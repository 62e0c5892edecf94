package engine;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for ColorsNative: a colour list is an ArrayList of packed 0xRRGGBB values.
 */
@Implements(className = "com.torrerio.data.ColorsNative", isInAndroidSdk = false)
public class ShadowColorsNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new ArrayList<Integer>());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_Add(long handle, int rgb) {
		Handles.<ArrayList<Integer>>get(handle).add(rgb);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return Handles.<ArrayList<Integer>>get(handle).size();
	}

	@Implementation
	protected static int jni_Get(long handle, int index) {
		return Handles.<ArrayList<Integer>>get(handle).get(index);
	}
}
