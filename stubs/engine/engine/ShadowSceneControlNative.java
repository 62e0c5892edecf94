package engine;

import com.torrerio.realspace.SceneControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the scene control: one scene per control; frames draw nothing. The calls
 * without a handle (size, touches) go to the window's control, the one made last: one finger pans
 * the camera, two fingers zoom it (see Scene3D.Control).
 */
@Implements(className = "com.torrerio.realspace.SceneControlNative", isInAndroidSdk = false)
public class ShadowSceneControlNative {

	@Implementation
	protected static long jni_New(SceneControl sceneControl) {
		Scene3D.window = new Scene3D.Control();
		return Handles.put(Scene3D.window);
	}

	@Implementation
	protected static long jni_GetScene(long handle) {
		return Handles.put(((Scene3D.Control) Handles.get(handle)).scene);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	/** A window's saved state, kept while its surface is away: the handle of the scene it shows. */
	@Implementation
	protected static String jni_SaveWindow(long handle) {
		return String.valueOf(Handles.put(control(handle).scene));
	}

	@Implementation
	protected static void jni_ResetWindow(String savedWindow) {
		Scene3D.window.scene = Handles.get(Long.parseLong(savedWindow));
	}

	// The view's size, the action and the touches.

	private static Scene3D.Control control(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static void jni_OnSize(int width, int height) {
		Scene3D.window.width = width;
		Scene3D.window.height = height;
	}

	@Implementation
	protected static int jni_GetAction(long handle) {
		return control(handle).action;
	}

	@Implementation
	protected static void jni_SetAction(long handle, int action) {
		control(handle).action = action;
	}

	@Implementation
	protected static void jni_OnOneFingerTouchDown(int x, int y) {
		Scene3D.window.lastX = x;
		Scene3D.window.lastY = y;
	}

	@Implementation
	protected static void jni_OnOneFingerTouchMove(int x, int y) {
		Scene3D.window.drag(x, y);
	}

	@Implementation
	protected static void jni_OnTwoFingerTouchDown(int x1, int y1, int x2, int y2) {
		Scene3D.window.span = Math.hypot(x2 - x1, y2 - y1);
	}

	@Implementation
	protected static void jni_OnTwoFingerTouchMove(int x1, int y1, int x2, int y2) {
		Scene3D.window.pinch(Math.hypot(x2 - x1, y2 - y1));
	}

	@Implementation
	protected static void jni_OnTwoFingerTouchUp(int x1, int y1, int x2, int y2) {
		Scene3D.window.pinch(Math.hypot(x2 - x1, y2 - y1));
	}
}
