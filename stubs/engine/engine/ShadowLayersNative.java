package engine;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for LayersNative: a map's layers are its MapEngine.Layer list, top first; a new
 * layer of a dataset is named Dataset@Datasource.
 */
@Implements(className = "com.torrerio.mapping.LayersNative", isInAndroidSdk = false)
public class ShadowLayersNative {

	private static List<MapEngine.Layer> layers(long handle) {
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
	protected static long jni_GetItemDatasetByIndex(long handle, int index) {
		return Handles.put(layers(handle).get(index).dataset);
	}

	@Implementation
	protected static long jni_AddLayer(long handle, long datasetHandle, boolean addToHead) {
		return jni_Insert(handle, datasetHandle, addToHead ? 0 : -1);
	}

	/** The layer owns the theme passed. */
	@Implementation
	protected static long jni_AddLayerWithTheme(long handle, long datasetHandle, long themeHandle, boolean addToHead) {
		long layer = jni_AddLayer(handle, datasetHandle, addToHead);
		((MapEngine.Layer) Handles.get(layer)).theme = Theme.of(themeHandle);
		return layer;
	}

	@Implementation
	protected static long jni_Insert(long handle, long datasetHandle, int index) {
		MapEngine.Layer layer = MapEngine.newLayer(layers(handle), (Data.Dataset) Handles.get(datasetHandle));
		MapEngine.insert(layers(handle), index, layer);
		return Handles.put(layer);
	}

	@Implementation
	protected static long jni_InsertGroup(long handle, String groupName, int index) {
		MapEngine.Layer group = MapEngine.Layer.group(groupName);
		MapEngine.insert(layers(handle), index, group);
		return Handles.put(group);
	}

	@Implementation
	protected static boolean jni_AddLayerFromGroup(long handle, long groupHandle, int groupIndex) {
		MapEngine.insert(layers(handle), groupIndex, (MapEngine.Layer) Handles.get(groupHandle));
		return true;
	}

	@Implementation
	protected static boolean jni_MoveTo(long handle, int fromindex, int toIndex) {
		List<MapEngine.Layer> layers = layers(handle);
		layers.add(toIndex, layers.remove(fromindex));
		return true;
	}

	@Implementation
	protected static boolean jni_MoveUp(long handle, int fromindex) {
		return jni_MoveTo(handle, fromindex, fromindex - 1);
	}

	@Implementation
	protected static boolean jni_MoveDown(long handle, int index) {
		return jni_MoveTo(handle, index, index + 1);
	}

	@Implementation
	protected static boolean jni_MoveToTop(long handle, int index) {
		return jni_MoveTo(handle, index, 0);
	}

	@Implementation
	protected static boolean jni_MoveBottom(long handle, int index) {
		return jni_MoveTo(handle, index, layers(handle).size() - 1);
	}

	@Implementation
	protected static boolean jni_Contains(long handle, String layerName) {
		return jni_IndexOf(handle, layerName) >= 0;
	}

	@Implementation
	protected static int jni_IndexOf(long handle, String layerName) {
		List<MapEngine.Layer> layers = layers(handle);
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).name.equalsIgnoreCase(layerName)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static int jni_IndexOfByCaption(long handle, String layercaption) {
		List<MapEngine.Layer> layers = layers(handle);
		for (int i = 0; i < layers.size(); i++) {
			if (layers.get(i).caption.equals(layercaption)) {
				return i;
			}
		}
		return -1;
	}

	@Implementation
	protected static boolean jni_Remove(long handle, long layerhandle, boolean deleteFromDataSource) {
		MapEngine.Layer layer = Handles.get(layerhandle);
		if (!layers(handle).contains(layer)) {
			return false;
		}
		MapEngine.remove(layer, deleteFromDataSource);
		return true;
	}

	@Implementation
	protected static int jni_RemoveByIndex(long handle, int index) {
		MapEngine.remove(layers(handle).get(index), true);
		return 1;
	}

	@Implementation
	protected static int jni_RemoveRange(long handle, int startIndex, int count) {
		for (int i = 0; i < count; i++) {
			MapEngine.remove(layers(handle).get(startIndex), true);
		}
		return count;
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		while (!layers(handle).isEmpty()) {
			MapEngine.remove(layers(handle).get(0), true);
		}
	}
}
