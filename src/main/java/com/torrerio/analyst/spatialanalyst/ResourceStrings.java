package com.torrerio.analyst.spatialanalyst;

import java.util.ResourceBundle;

/**
 * Builds exception texts as the trimmed argument name on its own line followed by the text of the
 * key in the named bundle; a missing bundle or key leaves only the name part.
 */
class ResourceStrings {
	static String getString(String argumentName, String key, String bundleName) {
		String result = "";
		// A blank name adds no line; for example, " index " gives "index\n" before the text.
		if (argumentName != null && !argumentName.trim().equals("")) {
			result = argumentName.trim() + "\n";
		}
		// Any failure, a missing bundle or key included, is swallowed, so building an error text
		// never throws.
		try {
			result += ResourceBundle.getBundle(bundleName).getString(key);
		} catch (Exception e) {
		}
		return result;
	}
}
