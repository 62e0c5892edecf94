package com.quadatix.app.application;

import android.app.Application;

/**
 * The app's Application: holds the page view that the runtime made, for the code that asks the
 * page to run script.
 */
public class AppApplication extends Application {
	private static AppApplication instance;
	private Object page;

	@Override public void onCreate() {
		super.onCreate();
		// Set here, so get() returns null until the application's onCreate has run.
		instance = this;
	}

	public static AppApplication get() {
		return instance;
	}

	public Object getPage() {
		return page;
	}

	public void setPage(Object page) {
		this.page = page;
	}
}
