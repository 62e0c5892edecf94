/*
 * Builds a message from the trimmed argument name plus a newline, then the keyed string from the
 * named bundle; if the lookup fails, only that prefix, or an empty string, is returned.
 */
package com.torrerio.analyst.networkanalyst;

import java.util.ResourceBundle;

class ResourceMessages {
	
	static String getMessage(String argumentName, String messageName, String resName) {
		String resultMessage = "";

		if (argumentName != null && !argumentName.trim().equals("")) {
			resultMessage += argumentName.trim() + "\n";
		}

		ResourceBundle myResources = null;
		try {
			myResources = ResourceBundle.getBundle(resName);
			resultMessage += myResources.getString(messageName);
		} catch (Exception e) {

		}

		return resultMessage;
	}

}
