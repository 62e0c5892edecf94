package com.torrerio.analyst.networkanalyst3d;

import java.util.ResourceBundle;

/**
 * Builds the text for exceptions in the form "parameter\nmessage".
 */
class ResourceMessages {
	static String getMessage(String parameterName, String messageKey, String resouceName) {
		String result = "";
		if ((parameterName != null) && (!parameterName.trim().equals(""))) {
			result = parameterName.trim() + "\n";
		}
		try {
			result = result + ResourceBundle.getBundle(resouceName).getString(messageKey);
		} catch (Exception e) {
			// missing bundle or key: only the parameter prefix is returned
		}
		return result;
	}
}
