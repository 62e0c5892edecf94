package com.torrerio.mapping;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layouts and drawables of the SDK's views. Here they are built into the app's own resources
 * (com.torrerio.mapping.R), so the context's resources serve whether or not the views ask for the
 * resource jar.
 */
public class ResourcesLoader {
	/** Set by the views that want their resources from the resource jar. */
	public static boolean mIsJar = false;

	protected ResourcesLoader() {
	}

	/** The resource jar's path; no jar ships with the app. */
	public static void setResourcesPath(String path) {
	}

	public static Resources getResources(Context context) {
		return context.getResources();
	}

	public static View findbyid(Context context, int layoutId, ViewGroup root) {
		return LayoutInflater.from(context).inflate(layoutId, root);
	}

	public static View findbyid(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
		return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
	}
}
