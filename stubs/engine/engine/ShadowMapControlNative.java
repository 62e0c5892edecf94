package engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for MapControlNative (the bitmap map control): a control is a
 * MapEngine.Control with its own map; its size is the map's image size; painting gives the plain
 * background.
 */
@Implements(className = "com.torrerio.mapping.MapControlNative", isInAndroidSdk = false)
public class ShadowMapControlNative {

	private static MapEngine.Control control(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New(@ClassName("com.torrerio.mapping.MapControl1") Object mapControl1) {
		return Handles.put(new MapEngine.Control());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(Handles.put(control(handle).map));
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_GetMap(long handle) {
		return Handles.put(control(handle).map);
	}

	@Implementation
	protected static boolean jni_SetSize(long handle, int width, int height) {
		ShadowMapNative.jni_SetImageSize(jni_GetMap(handle), width, height);
		return true;
	}

	@Implementation
	protected static void jni_Paint(long handle, Bitmap bitmap, int width, int height) {
		bitmap.eraseColor(Color.WHITE);
	}

	@Implementation
	protected static void jni_SetAction(long handle, int oldAction, int newAction) {
		control(handle).action = newAction;
	}

	@Implementation
	protected static int jni_GetUserAction(long handle) {
		return control(handle).action;
	}

	@Implementation
	protected static double jni_GetCacheMapAngle(long handle) {
		return control(handle).map.angle;
	}
}
