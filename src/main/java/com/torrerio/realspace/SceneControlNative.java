/*
 * Static native bindings called by SceneControl. Methods with a handle parameter act on the
 * control that jni_New returns. Touch, resize, frame, window, asset manager and dpi calls take no
 * handle. SceneControl calls jni_SetWindow and jni_SetAssetManager before jni_New, makes every
 * touch, resize and frame call from tasks on its render thread, and ignores the long that
 * jni_SetDpi returns.
 */
package com.torrerio.realspace;

import android.content.res.AssetManager;
import android.view.Surface;

/**
 * jni_SaveWindow returns a string that is later passed to jni_ResetWindow after a new control is
 * created. jni_Delete ends the handle's use on the Java side.
 */
class SceneControlNative {

	/** @hide */
	public static native int jni_GetAction(long handle);
	
	/** @hide */
	public static native void jni_SetAction(long handle, int action);
	
	/** @hide */
	public static native long jni_GetScene(long handle);
	
	/** @hide */
	public static native long jni_New(SceneControl sceneControl);
	
	/** @hide */
	public static native void jni_Delete(long handle);
	
	/** @hide */
	public static native void jni_SetWindow(Surface surface);
	
	/** @hide */
	public static native  void jni_SetAssetManager(AssetManager am);
	
	/** @hide */
	public static native void jni_RenderFrame();
	
	/** @hide */
	public static native void jni_OnOneFingerTouchDown(final int x, final int y);

	/** @hide */
	public static native void jni_OnOneFingerTouchMove(final int x, final int y);

	/** @hide */
	public static native void jni_OnOneFingerTouchUp(final int x, final int y);

	/** @hide */
	public static native void jni_OnTwoFingerTouchDown(final int x1,final int y1, final int x2, final int y2);

	/** @hide */
	public static native void jni_OnTwoFingerTouchMove(final int x1,final int y1, final int x2, final int y2);

	/** @hide */
	public static native void jni_OnTwoFingerTouchUp(final int x1,final int y1, final int x2, final int y2);
	
	/** @hide */
	public static native void jni_OnSize(final int width, final int height);
	
	/** @hide */
	public static native long jni_SetDpi(int density);	
	
	/** @hide */
	public static native boolean jni_GetIsStatusBarVisible(long handle);

	/** @hide */
	public static native void jni_SetIsStatusBarVisible(long handle,boolean visible);
	
	/** @hide */
	public static native String jni_SaveWindow(long handle);
	
	/** @hide */
	public static native void jni_ResetWindow(String savedwindow);
	
	/** @hide */
	public static native void jni_StopRender(long handle);
		
	/** @hide */
	public static native  void jni_SetNavigationControlVisible(long handle,boolean visible);
		
	/** @hide */
	public static native boolean jni_IsNavigationControlVisible(long handle);
}
