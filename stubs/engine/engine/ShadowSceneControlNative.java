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
	protected static long jni_GetScene(long handle) {
		return Handles.put(((Scene3D.Control) Handles.get(handle)).scene);
	}
}
