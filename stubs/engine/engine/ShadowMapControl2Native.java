package engine;

import android.graphics.Bitmap;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for MapControl2Native (the OpenGL map control): answered as the bitmap map
 * control's ShadowMapControlNative answers; its surface draws nothing, its output map is the plain
 * background.
 */
@Implements(className = "com.torrerio.mapping.MapControl2Native", isInAndroidSdk = false)
public class ShadowMapControl2Native {

	@Implementation
	protected static long jni_New(@ClassName("com.torrerio.mapping.MapControl2") Object mapControl) {
		return ShadowMapControlNative.jni_New(mapControl);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		ShadowMapControlNative.jni_Delete(handle);
	}

	@Implementation
	protected static boolean jni_OnTouchEvent(long handle, int action, int count, int index, int[] xs, int[] ys) {
		return ShadowMapControlNative.jni_OnTouchEvent(handle, action, count, index, xs, ys);
	}

	@Implementation
	protected static void jni_Refresh(long handle) {
		ShadowMapControlNative.jni_Refresh(handle);
	}

	@Implementation
	protected static void jni_SetAction(long handle, int oldAction, int newAction) {
		ShadowMapControlNative.jni_SetAction(handle, oldAction, newAction);
	}

	@Implementation
	protected static boolean jni_SetSize(long handle, int width, int height) {
		return ShadowMapControlNative.jni_SetSize(handle, width, height);
	}

	@Implementation
	protected static void jni_OutputMap(long handle, Bitmap bitmap, int width, int height) {
		ShadowMapControlNative.jni_Paint(handle, bitmap, width, height);
	}

	@Implementation
	protected static long jni_GetMap(long handle) {
		return ShadowMapControlNative.jni_GetMap(handle);
	}

	@Implementation
	protected static long jni_GetNavigation(long handle) {
		return ShadowMapControlNative.jni_GetNavigation(handle);
	}

	@Implementation
	protected static long jni_GetNavigationEx(long handle) {
		return ShadowMapControlNative.jni_GetNavigationEx(handle);
	}

	@Implementation
	protected static long jni_GetCollector(long handle) {
		return ShadowMapControlNative.jni_GetCollector(handle);
	}

	@Implementation
	protected static long jni_GetEditLayer(long handle) {
		return ShadowMapControlNative.jni_GetEditLayer(handle);
	}

	@Implementation
	protected static double jni_GetSelectionTolerance(long handle) {
		return ShadowMapControlNative.jni_GetSelectionTolerance(handle);
	}

	@Implementation
	protected static void jni_SetSelectionTolerance(long handle, double selectionTolerance) {
		ShadowMapControlNative.jni_SetSelectionTolerance(handle, selectionTolerance);
	}

	@Implementation
	protected static boolean jni_Cancel(long handle) {
		return ShadowMapControlNative.jni_Cancel(handle);
	}

	@Implementation
	protected static boolean jni_Undo(long handle) {
		return ShadowMapControlNative.jni_Undo(handle);
	}

	@Implementation
	protected static boolean jni_Redo(long handle) {
		return ShadowMapControlNative.jni_Redo(handle);
	}

	@Implementation
	protected static boolean jni_DeleteCurrentGeometry(long handle) {
		return ShadowMapControlNative.jni_DeleteCurrentGeometry(handle);
	}

	@Implementation
	protected static boolean jni_Submit(long handle) {
		return ShadowMapControlNative.jni_Submit(handle);
	}

	@Implementation
	protected static long jni_GetCurrentGeometry(long handle) {
		return ShadowMapControlNative.jni_GetCurrentGeometry(handle);
	}

	@Implementation
	protected static int jni_GetUserAction(long handle) {
		return ShadowMapControlNative.jni_GetUserAction(handle);
	}

	@Implementation
	protected static boolean jni_PanTo(long handle, double x, double y, int milliSeconds) {
		return ShadowMapControlNative.jni_PanTo(handle, x, y, milliSeconds);
	}

	@Implementation
	protected static boolean jni_ZoomTo(long handle, double scale, int milliSeconds) {
		return ShadowMapControlNative.jni_ZoomTo(handle, scale, milliSeconds);
	}

	@Implementation
	protected static long jni_GetSnapSetting(long handle) {
		return ShadowMapControlNative.jni_GetSnapSetting(handle);
	}

	@Implementation
	protected static void jni_SetSnapSetting(long handle, long snapSettingHandle) {
		ShadowMapControlNative.jni_SetSnapSetting(handle, snapSettingHandle);
	}

	@Implementation
	protected static boolean jni_AppointEditGeometry(long handle, int recordsetIndex, long geometryID) {
		return ShadowMapControlNative.jni_AppointEditGeometry(handle, recordsetIndex, geometryID);
	}

	@Implementation
	protected static double jni_GetCacheMapAngle(long handle) {
		return ShadowMapControlNative.jni_GetCacheMapAngle(handle);
	}
}
