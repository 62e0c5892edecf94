package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a feature collection: features and nested collections. Adding stores a
 * copy; features are numbered in their tree.
 */
@Implements(className = "com.torrerio.realspace.Feature3DsNative", isInAndroidSdk = false)
public class ShadowFeature3DsNative {

	private static Scene3D.Features features(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Features());
	}

	@Implementation
	protected static void jni_SetName(long handle, String name) {
		features(handle).name = name;
	}

	/** 2 for a feature, 3 for a collection. */
	@Implementation
	protected static int jni_GetType(long handle) {
		Object item = Handles.get(handle);
		return item instanceof Scene3D.Feature ? 2 : item instanceof Scene3D.Features ? 3 : 0;
	}

	@Implementation
	protected static int jni_GetCount(long handle) {
		return features(handle).children.size();
	}

	@Implementation
	protected static void jni_Fill(long handle, long[] handles) {
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Handles.put(features(handle).children.get(i));
		}
	}

	@Implementation
	protected static long jni_AddFeature3D(long handle, long featureHandle) {
		return Handles.put(add(features(handle), Handles.get(featureHandle)));
	}

	@Implementation
	protected static long jni_AddFeature3Ds(long handle, long featuresHandle) {
		return Handles.put(add(features(handle), Handles.get(featuresHandle)));
	}

	/** Adds a copy of a feature or of a whole collection, its features numbered in parent's tree. */
	private static Object add(Scene3D.Features parent, Object item) {
		Object copy;
		if (item instanceof Scene3D.Feature) {
			Scene3D.Feature source = (Scene3D.Feature) item, feature = new Scene3D.Feature();
			feature.name = source.name;
			feature.geometry = source.geometry;
			feature.id = parent.nextId();
			copy = feature;
		} else {
			Scene3D.Features source = (Scene3D.Features) item, features = new Scene3D.Features();
			features.name = source.name;
			features.parent = parent;
			for (Object child : source.children) {
				add(features, child);
			}
			copy = features;
		}
		parent.children.add(copy);
		return copy;
	}

	@Implementation
	protected static void jni_RemoveFeature3D(long handle, long featureHandle) {
		Object feature = Handles.get(featureHandle);
		remove(features(handle), feature);
		Handles.remove(featureHandle);
	}

	private static boolean remove(Scene3D.Features features, Object item) {
		if (features.children.remove(item)) {
			return true;
		}
		for (Object child : features.children) {
			if (child instanceof Scene3D.Features && remove((Scene3D.Features) child, item)) {
				return true;
			}
		}
		return false;
	}
}
