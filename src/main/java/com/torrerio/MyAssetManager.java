package com.torrerio;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the app's assets through the context given to init.
 */
public class MyAssetManager {
	private static MyAssetManager sInstance = null;
	/**
	 * Package-private so that DefaultDataConfiguration can pass this context to its superclass.
	 */
	final Context mContext;

	private MyAssetManager(Context context) {
		mContext = context;
	}

	/**
	 * Each call replaces the instance. getInstance returns null until the first call.
	 */
	public static void init(Context context) {
		sInstance = new MyAssetManager(context);
	}

	public static MyAssetManager getInstance() {
		return sInstance;
	}

	/** Names in the asset folder dir; none when it can't be listed. */
	public String[] openDir(String dir) {
		try {
			return mContext.getAssets().list(dir);
		} catch (IOException e) {
			return new String[0];
		}
	}

	/** The asset's stream, or null when there is no such asset. */
	public InputStream open(String name) {
		try {
			return mContext.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}
}
