package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for DatasetNative: a dataset is a Data.Dataset; its coordinate system is
 * its file entry's "prjCoordSys" (0 plane, 1 longitude/latitude, the default).
 */
@Implements(className = "com.torrerio.data.DatasetNative", isInAndroidSdk = false)
public class ShadowDatasetNative {

	@Implementation
	protected static String jni_GetName(long handle) {
		return ((Data.Dataset) Handles.get(handle)).name;
	}

	@Implementation
	protected static int jni_GetType(long handle) {
		return ((Data.Dataset) Handles.get(handle)).type;
	}

	@Implementation
	protected static long jni_GetPrjCoordSys(long handle) {
		Data.Dataset dataset = Handles.get(handle);
		if (dataset.prjCoordSys == 0) {
			dataset.prjCoordSys = ShadowPrjCoordSysNative.create(dataset.def.optInt("prjCoordSys", 1));
		}
		return dataset.prjCoordSys;
	}
}
