package com.torrerio.data;

/**
 * The style of a text. A style made with new or clone() owns its engine object; one made by
 * createInstance only refers to an object that its owner frees.
 */
public class TextStyle extends InternalHandleDisposable {

	public TextStyle() {
		setHandle(TextStyleNative.jni_New(), true);
	}

	private TextStyle(long handle, boolean isDisposable) {
		setHandle(handle, isDisposable);
	}

	public TextStyle clone() {
		if (getHandle() == 0) {
			String message = InternalResource.loadString("clone()", "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return new TextStyle(TextStyleNative.jni_Clone(getHandle()), true);
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			TextStyleNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	/** Wraps an engine style that another object owns. */
	protected static TextStyle createInstance(long handle) {
		return new TextStyle(handle, false);
	}

	/** Drops the engine style, for when its owner has freed it. */
	protected static void clearHandle(TextStyle textStyle) {
		// After this the style holds 0, so clone() throws IllegalStateException.
		textStyle.setHandle(0);
	}

	/** Points the style at handle, which it then owns; an engine style it owned is freed. */
	protected static void changeHandle(TextStyle textStyle, long handle) {
		// Frees the old engine style only when this style owned it and the handle changes; freeing
		// the same handle would leave the style pointing at a freed object.
		if (textStyle.getIsDisposable() && textStyle.getHandle() != 0 && textStyle.getHandle() != handle) {
			TextStyleNative.jni_Delete(textStyle.getHandle());
		}
		textStyle.setHandle(handle, true);
	}

	/** Points the style at handle, which its owner keeps. */
	protected static void refreshHandle(TextStyle textStyle, long handle) {
		// From now on dispose() throws UnsupportedOperationException.
		textStyle.setHandle(handle, false);
	}
}
