package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for LayerGroupNative: a group is a MapEngine.Layer with items.
 */
@Implements(className = "com.torrerio.mapping.LayerGroupNative", isInAndroidSdk = false)
public class ShadowLayerGroupNative {

	private static List<MapEngine.Layer> items(long handle) {
		return ((MapEngine.Layer) Handles.get(handle)).items;
	}

	@Implementation
	protected static boolean jni_IsLayerGroup(long handle) {
		return items(handle) != null;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return items(handle).size();
	}

	@Implementation
	protected static long jni_GetItemByIndex(long handle, int index) {
		return Handles.put(items(handle).get(index));
	}

	@Implementation
	protected static boolean jni_Insert(long handle, long layerHandle, int index) {
		MapEngine.insert(items(handle), index, (MapEngine.Layer) Handles.get(layerHandle));
		return true;
	}

	@Implementation
	protected static long jni_InsertGroup(long handle, String groupName, int index) {
		MapEngine.Layer group = MapEngine.Layer.group(groupName);
		MapEngine.insert(items(handle), index, group);
		return Handles.put(group);
	}

	@Implementation
	protected static boolean jni_Remove(long handle, long layerHandle, boolean dispose) {
		MapEngine.Layer layer = Handles.get(layerHandle);
		if (!items(handle).contains(layer)) {
			return false;
		}
		MapEngine.remove(layer, dispose);
		return true;
	}

	@Implementation
	protected static void jni_Ungroup(long handle) {
		MapEngine.Layer group = Handles.get(handle);
		int index = group.owner.indexOf(group);
		for (MapEngine.Layer item : group.items.toArray(new MapEngine.Layer[0])) {
			MapEngine.insert(group.owner, index++, item);
		}
		MapEngine.remove(group, true);
	}
}
