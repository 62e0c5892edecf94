package engine;

import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for WorkspaceNative: a workspace is a Data.Workspace read from its file by
 * WorkspaceFile.
 */
@Implements(className = "com.torrerio.data.WorkspaceNative", isInAndroidSdk = false)
public class ShadowWorkspaceNative {

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Data.Workspace());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static boolean jni_Open(long handle, String server, int type) {
		Data.Workspace ws = Handles.get(handle);
		try {
			ws.datasources.clear();
			ws.maps.clear();
			ws.scenes.clear();
			WorkspaceFile.read(ws, server);
			return true;
		} catch (Exception e) {
			ws.datasources.clear();
			ws.maps.clear();
			ws.scenes.clear();
			return false;
		}
	}

	@Implementation
	protected static long[] jni_GetDatasources(long handle) {
		Data.Workspace ws = Handles.get(handle);
		long[] handles = new long[ws.datasources.size()];
		for (int i = 0; i < handles.length; i++) {
			handles[i] = Handles.put(ws.datasources.get(i));
		}
		return handles;
	}

	@Implementation
	protected static String[] jni_GetMapNames(long handle) {
		return names(((Data.Workspace) Handles.get(handle)).maps);
	}

	@Implementation
	protected static String[] jni_GetSceneNames(long handle) {
		return names(((Data.Workspace) Handles.get(handle)).scenes);
	}

	@Implementation
	protected static String jni_GetSceneXML(long handle, int index) {
		return ((Data.Workspace) Handles.get(handle)).scenes.get(index).toString();
	}

	private static String[] names(java.util.List<JSONObject> entries) {
		String[] names = new String[entries.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = entries.get(i).optString("name");
		}
		return names;
	}
}
