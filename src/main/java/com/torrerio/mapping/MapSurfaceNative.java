/*
 * Passes the map view's single-finger and two-finger touches, taps, long presses and edit-action
 * changes to the engine as static native calls with integer x and y coordinates.
 */
package com.torrerio.mapping;

/**
 * Engine entry points of the map's edit surface (touch input, edit actions): the arguments start with
 * the touch window's handle and the buffer graphics' handle.
 */
class MapSurfaceNative {
	/**
	 * Private, so the class is never instantiated and only its static calls are used.
	 */
	private MapSurfaceNative() {
	}

	public native static boolean jni_DeleteNode(long handle, long mBufferGraphics, int x, int y);

	public native static long jni_GetBufferGraphics(long handle);

	public native static long[] jni_GetEditGeometries(long handle);

	public native static int jni_GetSelectHandle(long handle, long mBufferGraphics, int x, int y);

	public native static int jni_GetUserAction(long handle);

	/**
	 * Takes both the action's value and its ugc value, the pair that the SDK's Enum subclasses
	 * carry.
	 */
	public native static void jni_SetAction(long handle, int action, int ugcAction);

	public native static boolean jni_onLongPress(long handle, long mBufferGraphics, int x, int y);

	public native static void jni_onPointerTap(long handle, long mBufferGraphics, int x, int y);

	/**
	 * The two-pointer variants carry both pointers' coordinates; the up call also gets the
	 * actionIndex of the pointer that lifted.
	 */
	public native static void jni_onPointerTouchDown(long handle, long mBufferGraphics, int x0, int y0, int x1, int y1);

	public native static void jni_onPointerTouchMove(long handle, long mBufferGraphics, int x0, int y0, int x1, int y1);

	public native static void jni_onPointerTouchUp(long handle, long mBufferGraphics, int x0, int y0, int x1, int y1, int actionIndex);

	public native static void jni_onTouchDown(long handle, long mBufferGraphics, int x, int y);

	public native static void jni_onTouchMove(long handle, long mBufferGraphics, int x, int y);

	public native static void jni_onTouchUp(long handle, long mBufferGraphics, int x, int y);
}
