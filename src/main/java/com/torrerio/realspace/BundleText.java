/*
 * Builds an error message: a trimmed, non-blank method name becomes the first line, and the text
 * found under the key in the named resource bundle is appended after it.
 */
package com.torrerio.realspace;

import java.util.ResourceBundle;

class BundleText
{

    /**
     * 通过资源文件中的errorkey，得到对应的提示信息。
     * 
     * @param methodName
     *            引起错误的方法名称
     * @param errorKey
     *            错误码的键。
     * @param messageBundle
     *            表示资源文件的名称。
     */
    static String lookupMessage(String methodName, String errorKey, String messageBundle)
    {
        String message = "";
        if (methodName != null && methodName.trim().equals("") == false)
        {
            message = methodName.trim() + "\n";
        }
        // Any lookup failure is swallowed, so with method name get(int index) and a missing key
        // the result is just get(int index) followed by a newline.
        try
        {
            ResourceBundle messages = ResourceBundle.getBundle(messageBundle);
            String errorMessage = messages.getString(errorKey);
            message += errorMessage;
        }
        catch (Exception e)
        {

        }
        return message;
    }
}
