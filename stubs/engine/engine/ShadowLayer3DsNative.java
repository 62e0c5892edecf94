package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a scene's 3D layers: a list in drawing order. */
@Implements(className = "com.torrerio.realspace.Layer3DsNative", isInAndroidSdk = false)
public class ShadowLayer3DsNative {

	private static List<Scene3D.Layer> layers(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return layers(handle).size();
	}

	@Implementation
	protected static long jni_GetItemByIndex(long handle, int index) {
		return Handles.put(layers(handle).get(index));
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String name) {
		List<Scene3D.Layer> layers = layers(handle);
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).name.equals(name)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static long jni_Add1(long handle, String dataName, int type, boolean atHead, String name) {
		Scene3D.Layer layer = new Scene3D.Layer(name, name, type, dataName);
		layers(handle).add(atHead ? 0 : layers(handle).size(), layer);
		return Handles.put(layer);
	}

	@Implementation
	protected static boolean jni_RemoveLayerWithIndex(long handle, int index) {
		Handles.remove(Handles.put(layers(handle).remove(index)));
		return true;
	}

	@Implementation
	protected static boolean jni_RemoveLayerWithName(long handle, String name) {
		int index = jni_IndexOf(handle, name);
		return index != -1 && jni_RemoveLayerWithIndex(handle, index);
	}
}
