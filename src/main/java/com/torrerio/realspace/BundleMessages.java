/*
 * Builds a message from an optional method-name line plus the text stored under a key in a named
 * resource bundle; if the lookup fails, only the method-name line or an empty string comes back.
 */
package com.torrerio.realspace;

import java.util.ResourceBundle;

class BundleMessages
{

    static String lookupMessage(String methodName, String errorKey,
        String messageBundle)
    {
        String message = "";
        if (methodName != null && methodName.trim().equals("") == false)
        {
            message = methodName.trim() + "\n";
        }
        try
        {
            ResourceBundle messages = ResourceBundle.getBundle(messageBundle);
            String errorMessage = messages.getString(errorKey);
            message += errorMessage;
        }
        catch (Exception e)
        {
            // 资源不存在时忽略
        }

        return message;
    }

}
