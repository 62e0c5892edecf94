package engine;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Native engine stand-in: the one table of the objects that the engine hands out by handle.
 * A handle is a fresh non-zero number; 0 stands for no object, as on the Java side.
 */
public final class Handles {
	private static final Map<Long, Object> objects = new HashMap<Long, Object>();
	private static final Map<Object, Long> handles = new IdentityHashMap<Object, Long>();
	private static long next = 1;

	private Handles() {
	}

	/** The object's handle, handing out a new one the first time it is passed. */
	public static synchronized long put(Object object) {
		if (object == null) {
			return 0;
		}
		Long handle = handles.get(object);
		if (handle == null) {
			handle = next++;
			objects.put(handle, object);
			handles.put(object, handle);
		}
		return handle;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T> T get(long handle) {
		return (T) objects.get(handle);
	}

	public static synchronized void remove(long handle) {
		Object object = objects.remove(handle);
		if (object != null) {
			handles.remove(object);
		}
	}
}
