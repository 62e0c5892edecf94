package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Stand-in for the push service's client: there is no push server here, so no registration. */
public class JPushInterface {
	private static boolean debug;

	public static void setDebugMode(boolean on) {
		debug = on;
	}

	public static void init(Context context) {
		if (debug) {
			Log.d("JPush", "init " + context.getPackageName() + ": no push server");
		}
	}

	/**
	 * Always empty here; the real client returns the ID its server assigned.
	 */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
