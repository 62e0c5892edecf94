package engine;

import com.torrerio.realspace.SceneControl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for the scene control: one scene per control; frames draw nothing. */
@Implements(className = "com.torrerio.realspace.SceneControlNative", isInAndroidSdk = false)
public class ShadowSceneControlNative {

	@Implementation
	protected static long jni_New(SceneControl sceneControl) {
		return Handles.put(new Scene3D.Control());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static long jni_GetScene(long handle) {
		return Handles.put(((Scene3D.Control) Handles.get(handle)).scene);
	}

	@Implementation
	protected static int jni_GetAction(long handle) {
		return ((Scene3D.Control) Handles.get(handle)).action;
	}

	@Implementation
	protected static void jni_SetAction(long handle, int action) {
		((Scene3D.Control) Handles.get(handle)).action = action;
	}
}
