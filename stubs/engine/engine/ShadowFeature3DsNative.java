package engine;

import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a feature collection: features and nested collections, its name,
 * description, visibility, camera and KML form. Adding or inserting stores a copy; features are
 * numbered in their tree.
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

	@Implementation
	protected static String jni_GetName(long handle) {
		return features(handle).name;
	}

	@Implementation
	protected static String jni_GetDescription(long handle) {
		return features(handle).description;
	}

	@Implementation
	protected static void jni_SetDescription(long handle, String description) {
		features(handle).description = description;
	}

	@Implementation
	protected static boolean jni_GetVisible(long handle) {
		return features(handle).visible;
	}

	@Implementation
	protected static void jni_SetVisible(long handle, boolean isVisible) {
		features(handle).visible = isVisible;
	}

	/** Only a null camera (handle 0) is passed here. */
	@Implementation
	protected static void jni_SetCamera(long handle, long cameraHandle) {
		features(handle).camera = null;
	}

	@Implementation
	protected static void jni_SetCameraValue(long handle, double x, double y, double z, int altitudeMode,
			double heading, double tilt) {
		features(handle).camera = new double[] { x, y, z, altitudeMode, heading, tilt };
	}

	/** Fills longitude, latitude, distance, altitude mode, heading, tilt; 0 when no camera is set. */
	@Implementation
	protected static long jni_GetCamera(long handle, double[] values) {
		return Scene3D.fill(features(handle).camera, values, handle);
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
		return jni_insert(handle, featureHandle, features(handle).children.size());
	}

	@Implementation
	protected static long jni_AddFeature3Ds(long handle, long featuresHandle) {
		return jni_insert1(handle, featuresHandle, features(handle).children.size());
	}

	@Implementation
	protected static long jni_insert(long handle, long featureHandle, int index) {
		return Handles.put(add(features(handle), index, Handles.get(featureHandle)));
	}

	@Implementation
	protected static long jni_insert1(long handle, long featuresHandle, int index) {
		return Handles.put(add(features(handle), index, Handles.get(featuresHandle)));
	}

	/** Puts a copy of a feature or of a whole collection at index, its features numbered in parent's tree. */
	private static Object add(Scene3D.Features parent, int index, Object item) {
		Object copy;
		if (item instanceof Scene3D.Feature) {
			Scene3D.Feature feature = ((Scene3D.Feature) item).copy();
			feature.id = parent.nextId();
			copy = feature;
		} else {
			Scene3D.Features source = (Scene3D.Features) item, features = new Scene3D.Features();
			features.copyHead(source);
			features.parent = parent;
			for (Object child : source.children) {
				add(features, features.children.size(), child);
			}
			copy = features;
		}
		parent.children.add(index, copy);
		return copy;
	}

	@Implementation
	protected static void jni_Swap(long handle, int index, int index1) {
		Collections.swap(features(handle).children, index, index1);
	}

	@Implementation
	protected static void jni_Clear(long handle) {
		features(handle).children.clear();
	}

	@Implementation
	protected static void jni_RemoveFeature3Ds(long handle, long featuresHandle) {
		jni_RemoveFeature3D(handle, featuresHandle);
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

	@Implementation
	protected static String jni_ToKML(long handle) {
		return SceneXml.kml(features(handle));
	}

	@Implementation
	protected static boolean jni_FromKML(long handle, String kml) {
		return SceneXml.readFeatures(features(handle), kml);
	}

	@Implementation
	protected static boolean jni_FromKMLFile(long handle, String filePath) {
		return SceneXml.readFeatures(features(handle), SceneXml.read(filePath));
	}

	@Implementation
	protected static void jni_ToKMLFile(long handle, String filePath) {
		SceneXml.write(filePath, SceneXml.kml(features(handle)));
	}
}
