/*
 * Wraps an engine colour list that each instance creates and owns. Colours go in as packed
 * 0xRRGGBB values and come back as Color objects. Reads and adds go through handle(...), which
 * throws once dispose has cleared the handle.
 */
package com.torrerio.data;

import java.util.Random;

/**
 * An ordered list of colours kept by the engine.
 */
public class Colors extends InternalHandleDisposable {
	private static final Random s_random = new Random();

	private Colors() {
		setHandle(ColorsNative.jni_New(), true);
	}

	public Colors(Colors colors) {
		this();
		addRange(colors.toArray());
	}

	/** count colours, each picked at random. */
	public static Colors makeRandom(int count) {
		Colors colors = new Colors();
		for (int i = 0; i < count; i++) {
			// nextInt(0x1000000) yields 0 to 0xFFFFFF, one full packed colour, and a count of 0 or
			// less gives an empty list.
			ColorsNative.jni_Add(colors.getHandle(), s_random.nextInt(0x1000000));
		}
		return colors;
	}

	public int getCount() {
		return ColorsNative.jni_GetCount(handle("getCount()"));
	}

	public Color get(int index) {
		// getCount checks the handle first, so a disposed list throws IllegalStateException here
		// before the bounds test runs.
		if (index < 0 || index >= getCount()) {
			throw new IndexOutOfBoundsException(InternalResource.loadString("index", "Global_IndexOutOfBounds", "data_resources"));
		}
		return new Color(ColorsNative.jni_Get(getHandle(), index));
	}

	public void addRange(Color[] colors) {
		long handle = handle("addRange(Color[] colors)");
		for (Color color : colors) {
			ColorsNative.jni_Add(handle, color.getRGB());
		}
	}

	public Color[] toArray() {
		Color[] colors = new Color[getCount()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = get(i);
		}
		return colors;
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			// A second dispose finds handle 0 and does nothing.
			ColorsNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
