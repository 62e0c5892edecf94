package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a 3D layer's fields and the attributes of the object selected last, from
 * its record in the layer's dataset (see Scene3D).
 */
@Implements(className = "com.torrerio.realspace.Layer3DVectorNative", isInAndroidSdk = false)
public class ShadowLayer3DVectorNative {

	private static Object value(long handle, int index, boolean[] isNull) {
		Object value = ((Scene3D.Layer) Handles.get(handle)).value(index);
		isNull[0] = value == null;
		return value;
	}

	private static Number number(long handle, int index, boolean[] isNull) {
		Object value = value(handle, index, isNull);
		return value == null ? 0 : (Number) value;
	}

	@Implementation
	protected static long jni_GetFieldInfos(long handle) {
		return Handles.put(((Scene3D.Layer) Handles.get(handle)).fields);
	}

	@Implementation
	protected static boolean jni_GetFieldValueBooleanByIndex(long handle, int index, boolean[] isNull) {
		return Boolean.TRUE.equals(value(handle, index, isNull));
	}

	@Implementation
	protected static byte jni_GetFieldValueByteByIndex(long handle, int index, boolean[] isNull) {
		return number(handle, index, isNull).byteValue();
	}

	@Implementation
	protected static short jni_GetFieldValueShortByIndex(long handle, int index, boolean[] isNull) {
		return number(handle, index, isNull).shortValue();
	}

	@Implementation
	protected static int jni_GetFieldValueIntByIndex(long handle, int index, boolean[] isNull) {
		return number(handle, index, isNull).intValue();
	}

	@Implementation
	protected static float jni_GetFieldValueFloatByIndex(long handle, int index, boolean[] isNull) {
		return number(handle, index, isNull).floatValue();
	}

	@Implementation
	protected static double jni_GetFieldValueDoubleByIndex(long handle, int index, boolean[] isNull) {
		return number(handle, index, isNull).doubleValue();
	}

	@Implementation
	protected static String jni_GetFieldValueTextByIndex(long handle, int index, boolean[] isNull) {
		Object value = value(handle, index, isNull);
		return value == null ? null : value.toString();
	}

	@Implementation
	protected static String jni_GetFieldValueDateByIndex(long handle, int index, boolean[] isNull) {
		return jni_GetFieldValueTextByIndex(handle, index, isNull);
	}
}
