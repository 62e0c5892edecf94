package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for FieldInfoNative: a field is a Data.Field; a new one is a TEXT field.
 */
@Implements(className = "com.torrerio.data.FieldInfoNative", isInAndroidSdk = false)
public class ShadowFieldInfoNative {

	private static Data.Field f(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		Data.Field field = new Data.Field();
		field.name = "";
		field.type = 10;
		return Handles.put(field);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static String jni_GetName(long handle) {
		return f(handle).name;
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		f(handle).name = name;
	}

	@Implementation
	protected static int jni_GetType(long handle) {
		return f(handle).type;
	}

	@Implementation
	protected static void jni_SetType(long handle, int type) {
		f(handle).type = type;
	}

	@Implementation
	protected static void jni_SetCaption(long handle, String caption) {
		f(handle).caption = caption;
	}

	@Implementation
	protected static void jni_SetDefaultValue(long handle, String value) {
		f(handle).defaultValue = value;
	}
}
