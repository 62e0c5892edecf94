package com.torrerio.data;

/**
 * An ordered collection of field descriptions; a dataset's own collection adds its fields to the
 * dataset.
 */
public class FieldInfos extends InternalHandleDisposable {

	public FieldInfos() {
		// The public constructors own the native collection, so dispose() frees it.
		setHandle(FieldInfosNative.jni_New(), true);
	}

	/** A copy of the collection's fields. */
	public FieldInfos(FieldInfos fieldInfos) {
		this();
		// Each field goes through add, which stores a copy, so the new collection shares no native
		// field with the source.
		for (int i = 0; i < fieldInfos.getCount(); i++) {
			add(fieldInfos.get(i));
		}
	}

	private FieldInfos(long handle) {
		// A wrapper is not disposable: dispose() throws.
		setHandle(handle, false);
	}

	/** Wraps a collection that another object owns. */
	protected static FieldInfos createInstance(long handle) {
		return new FieldInfos(handle);
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			FieldInfosNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	public int getCount() {
		return FieldInfosNative.jni_GetCount(handle("getCount()"));
	}

	public FieldInfo get(int index) {
		// The field is wrapped as belonging to the collection, so calling dispose() on it throws.
		return FieldInfo.createInstance(FieldInfosNative.jni_GetFieldInfoByIndex(handle("get(int index)"), index));
	}

	/** The field with the given name (any case), null when there is none. */
	public FieldInfo get(String name) {
		int index = indexOf(name);
		// A missing name gives null; -1 is never passed on to get(int).
		return index == -1 ? null : get(index);
	}

	/** The index of the field with the given name (any case), -1 when there is none. */
	public int indexOf(String name) {
		return FieldInfosNative.jni_IndexOf(handle("indexOf(String name)"), name);
	}

	/** Adds a copy of the field and returns its index, -1 when that fails. */
	public int add(FieldInfo fieldInfo) {
		long handle = FieldInfosNative.jni_Add(handle("add(FieldInfo fieldInfo)"), 0, fieldInfo.getHandle());
		// The copy is taken to be at the end: with 3 fields before the call, success returns 3.
		return handle == 0 ? -1 : getCount() - 1;
	}

	private long handle(String method) {
		// Any use after dispose() throws IllegalStateException instead of passing handle 0 to
		// native code.
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
