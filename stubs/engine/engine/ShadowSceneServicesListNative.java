package engine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Engine stand-in for a scene service's list of scenes: the service answers one name a line. */
@Implements(className = "com.torrerio.realspace.SceneServicesListNative", isInAndroidSdk = false)
public class ShadowSceneServicesListNative {

	static final class ServicesList {
		final List<String> names = new ArrayList<String>();
	}

	private static ServicesList list(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new ServicesList());
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static boolean jni_Load(long handle, String url) {
		ServicesList list = list(handle);
		list.names.clear();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
			for (String line; (line = in.readLine()) != null;) {
				if (!line.trim().isEmpty()) {
					list.names.add(line.trim());
				}
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Implementation
	protected static int jni_GetSize(long handle) {
		return list(handle).names.size();
	}

	@Implementation
	protected static String jni_GetSceneName(long handle, int index) {
		return list(handle).names.get(index);
	}
}
