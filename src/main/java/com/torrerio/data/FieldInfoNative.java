package com.torrerio.data;

/**
 * Static JNI bindings for a native field description; the handle from jni_New must be released
 * with jni_Delete.
 */
class FieldInfoNative {
	/**
	 * Returns a new field that the caller owns.
	 */
	public static native long jni_New();
	public static native void jni_Delete(long handle);
	public static native String jni_GetName(long handle);
	public static native void jni_SetName(long handle, String name);
	/** The FieldType ugc value. */
	public static native int jni_GetType(long handle);
	/**
	 * type is the FieldType ugc value, not its Java value.
	 */
	public static native void jni_SetType(long handle, int type);
	public static native void jni_SetCaption(long handle, String caption);
	public static native void jni_SetDefaultValue(long handle, String value);
}
