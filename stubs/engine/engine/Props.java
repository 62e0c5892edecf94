package engine;

import java.util.HashMap;

/**
 * Native engine stand-in: an engine object that is only a set of named values (a style, a
 * parameter). What a setter puts, a getter reads back; a key never set is absent (default).
 */
public class Props extends HashMap<String, Object> {

	public static long create() {
		return Handles.put(new Props());
	}

	public static long copy(long handle) {
		Props props = new Props();
		props.putAll(of(handle));
		return Handles.put(props);
	}

	public static Props of(long handle) {
		return Handles.get(handle);
	}

	public static void set(long handle, String key, Object value) {
		of(handle).put(key, value);
	}

	public static void delete(long handle) {
		Handles.remove(handle);
	}
}
