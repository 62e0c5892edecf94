package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for DatasetImageNative: the band count is the file entry's "bandCount".
 */
@Implements(className = "com.torrerio.data.DatasetImageNative", isInAndroidSdk = false)
public class ShadowDatasetImageNative {

	@Implementation
	protected static int jni_GetBandCount(long handle) {
		return ((Data.Dataset) Handles.get(handle)).def.optInt("bandCount", 1);
	}
}
