package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for DatasourceNative: a datasource is a Data.Datasource.
 */
@Implements(className = "com.torrerio.data.DatasourceNative", isInAndroidSdk = false)
public class ShadowDatasourceNative {

	@Implementation
	protected static String jni_GetAlias(long handle) {
		return ((Data.Datasource) Handles.get(handle)).alias;
	}

	@Implementation
	protected static long[] jni_GetDatasets(long handle) {
		Data.Datasource ds = Handles.get(handle);
		long[] handles = new long[ds.datasets.size()];
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Handles.put(ds.datasets.get(i));
		}
		return handles;
	}

	@Implementation
	protected static long jni_CreateDatasetVector(long handle, String name, int type) {
		Data.Dataset dataset = new Data.Dataset();
		dataset.name = name;
		dataset.type = type;
		dataset.datasource = Handles.get(handle);
		dataset.datasource.datasets.add(dataset);
		return Handles.put(dataset);
	}
}
