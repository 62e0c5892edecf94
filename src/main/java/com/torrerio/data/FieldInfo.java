/*
 * Wraps one engine field description (name, type, caption, default value) behind a native handle.
 * The public constructors create and own a new engine object, while createInstance wraps a field
 * that a collection owns and so refuses dispose(). Every accessor goes through handle(), so after
 * dispose() any call throws IllegalStateException.
 */
package com.torrerio.data;

/**
 * The description of a field: name, type, caption and default value.
 */
public class FieldInfo extends InternalHandleDisposable {

	public FieldInfo() {
		setHandle(FieldInfoNative.jni_New(), true);
	}

	public FieldInfo(String name, FieldType type) {
		// The engine object must exist before setName and setType, since they need a live handle.
		this();
		setName(name);
		setType(type);
	}

	/**
	 * This is not owned, so dispose() throws instead of freeing a field that the collection still
	 * holds.
	 */
	private FieldInfo(long handle) {
		setHandle(handle, false);
	}

	/** Wraps a field of a collection, which owns it. */
	protected static FieldInfo createInstance(long handle) {
		return new FieldInfo(handle);
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose() finds handle 0 and does nothing.
		if (getHandle() != 0) {
			FieldInfoNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public String getName() {
		return FieldInfoNative.jni_GetName(handle("getName()"));
	}

	public void setName(String value) {
		FieldInfoNative.jni_SetName(handle("setName(String value)"), value);
	}

	public FieldType getType() {
		// The engine returns the type's ugc value, which is mapped back to the matching FieldType
		// constant.
		return (FieldType) Enum.internalParseUGCValue(FieldType.class, FieldInfoNative.jni_GetType(handle("getType()")));
	}

	public void setType(FieldType value) {
		FieldInfoNative.jni_SetType(handle("setType(FieldType value)"), Enum.internalGetUGCValue(value));
	}

	public void setCaption(String value) {
		FieldInfoNative.jni_SetCaption(handle("setCaption(String value)"), value);
	}

	public void setDefaultValue(String value) {
		FieldInfoNative.jni_SetDefaultValue(handle("setDefaultValue(String value)"), value);
	}

	/** Whether the engine keeps this field itself: its name starts with "Sm". */
	public boolean isSystemField() {
		// The prefix is matched in any case, so "SmID" and "smFlag" both count.
		return getName().toLowerCase().startsWith("sm");
	}

	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
