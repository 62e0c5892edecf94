package engine;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
		MapEngine.Control control = new MapEngine.Control();
		control.owner = mapControl1;
		return Handles.put(control);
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

	/** Tells the control's action listeners when the action changes, as the engine calls back. */
	@Implementation
	protected static void jni_SetAction(long handle, int oldAction, int newAction) {
		MapEngine.Control control = control(handle);
		int previous = control.action;
		control.action = newAction;
		if (previous != newAction) {
			Class<?> type = ReflectionHelpers.loadClass(control.owner.getClass().getClassLoader(),
					"com.torrerio.mapping.MapControl1");
			ReflectionHelpers.callStaticMethod(type, "actionChangedCallback", new ClassParameter(type, control.owner),
					ClassParameter.from(int.class, newAction), ClassParameter.from(int.class, previous));
		}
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
