package engine;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for JoinItemsNative: a join list is an ArrayList.
 */
@Implements(className = "com.torrerio.data.JoinItemsNative", isInAndroidSdk = false)
public class ShadowJoinItemsNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new ArrayList<Object>());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}
}
