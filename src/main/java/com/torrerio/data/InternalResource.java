package com.torrerio.data;

import java.util.ResourceBundle;

/**
 * Looks up the data package's messages by key in the named resource bundle.
 */
class InternalResource {

	/**
	 * Returns the trimmed message and a newline before the bundle text; a missing bundle or key
	 * leaves just that prefix.
	 */
	static String loadString(String message, String key, String baseBundleName) {
		String preMsg = "";
		if (message != null && !message.trim().equals("")) {
			preMsg = message.trim() + "\n";
		}
		try {
			preMsg = preMsg + ResourceBundle.getBundle(baseBundleName).getString(key);
		} catch (Exception e) {
		}
		return preMsg;
	}
}
