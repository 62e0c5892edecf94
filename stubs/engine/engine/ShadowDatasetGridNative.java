package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for DatasetGridNative: the no-value is the file entry's "noValue".
 */
@Implements(className = "com.torrerio.data.DatasetGridNative", isInAndroidSdk = false)
public class ShadowDatasetGridNative {

	@Implementation
	protected static double jni_GetNoValue(long handle) {
		return ((Data.Dataset) Handles.get(handle)).def.optDouble("noValue", -9999);
	}
}
