package com.torrerio.utils;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Reads a JSON object into a new instance of a plain class: each field takes the member of the
 * same name, when there is one.
 */
public class JsonParser {
	/** Returns null when the text is not such an object or a member doesn't fit its field. */
	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			JSONObject object = new JSONObject(json);
			// Needs a no-argument constructor. Without one, as on any other failure, the catch
			// returns null.
			T result = clazz.getDeclaredConstructor().newInstance();
			// Only fields declared by clazz itself are filled; inherited fields keep their
			// defaults.
			for (Field field : clazz.getDeclaredFields()) {
				String name = field.getName();
				if (object.has(name)) {
					field.setAccessible(true);
					// String fields are read as strings. Other fields get the raw JSON value, so a
					// mismatched type ends in null.
					field.set(result, field.getType() == String.class ? object.getString(name) : object.get(name));
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
