package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Stand-in for the crash-report service's client: there is no report server here. */
public class CrashReport {
	public static void initCrashReport(Context context, String appId, boolean debug) {
		// Only logs; the real client starts crash reporting.
		if (debug) {
			Log.d("CrashReport", "init " + appId + ": no report server");
		}
	}
}
