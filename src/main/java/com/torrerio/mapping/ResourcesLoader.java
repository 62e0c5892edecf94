package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * Finds the mapping views' layouts and drawables (com.torrerio.mapping.R): in the resource jar set
 * by setResourcesPath when mIsJar is on and that file exists, otherwise in the app's own
 * resources, where the build puts them.
 */
public class ResourcesLoader {
	public static boolean mIsJar = false;
	private static String mResourcesPath = null;
	private static String mLoadedPath = null;
	private static AssetManager mAssets = null;

	public static void setResourcesPath(String path) {
		mResourcesPath = path;
	}

	public static Resources getResources(Context context) {
		Resources r = context.getResources();
		// Falls back to the app's resources unless jar mode is on and the path names an existing
		// file.
		if (!mIsJar || mResourcesPath == null || !new File(mResourcesPath).isFile()) {
			return r;
		}
		// The AssetManager is built once per path and reused until setResourcesPath names another
		// one.
		if (!mResourcesPath.equals(mLoadedPath)) {
			try {
				// addAssetPath is reached by reflection; any failure returns the app's resources
				// and keeps the previous assets.
				AssetManager assets = AssetManager.class.newInstance();
				AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, mResourcesPath);
				mAssets = assets;
				mLoadedPath = mResourcesPath;
			} catch (Exception e) {
				return r;
			}
		}
		// A new Resources each call, over the cached assets, with the context's current metrics
		// and configuration.
		return new Resources(mAssets, r.getDisplayMetrics(), r.getConfiguration());
	}

	public static View findbyid(Context context, int layout, ViewGroup root) {
		return LayoutInflater.from(context).inflate(getResources(context).getLayout(layout), root);
	}

	public static View findbyid(Context context, int layout, ViewGroup root, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(getResources(context).getLayout(layout), root, attachToRoot);
	}
}
