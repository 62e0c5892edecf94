/*
 * Loads layouts and resources from a separate APK file on device storage instead of the app's own
 * package when useApkResources is set. An AssetManager pointed at apkPath through reflection backs
 * a Resources object and a theme, all cached in static fields shared by every caller. To inflate,
 * hookActivity swaps the activity's base-context resources and its theme for the APK ones through
 * reflected private fields. The layout is then inflated, and recoverActivity puts the saved
 * originals back. The path must be set before the first hook, because the asset manager and theme
 * are only built while they are still null.
 */
package com.torrerio.indoor3d;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

class ApkResourceLoader {

	private static AssetManager asset = null;
	private static Resources resources = null;
	private static Resources defaultResources = null;
	/**
	 * When false, getApkResources and inflateView use the context's own resources and skip all
	 * reflection.
	 */
	public static boolean useApkResources = false;
	private static String apkName = "NaviLib.apk";
	private static String externalRoot = Environment
			.getExternalStorageDirectory() + "/";
	/**
	 * Read only by createAssetManager, so changing it after the asset manager exists has no
	 * effect.
	 */
	private static String apkPath = externalRoot + apkName; // SD卡中APK的路径
	private static Resources.Theme theme = null;
	/**
	 * Holds the activity's original theme between hookActivity and recoverActivity.
	 */
	private static Resources.Theme defaultTheme = null;
	/**
	 * Reflected private fields, looked up once and then reused for every hook.
	 */
	private static Field themeField = null;
	private static Field resourcesField = null;

	public static void setApkPath(String path) {
		apkPath = path;
	}

	/**
	 * 获取APK资源，要和inflateView配合使用
	 * 
	 */
	public static Resources getApkResources(Context context) {
		if (!useApkResources) {
			return context.getResources();
		}
		// Builds a fresh Resources over the static asset manager with the context's current
		// metrics and configuration, replacing the cached one. The asset manager is only created
		// during the first inflateView hook, so this depends on that having run.
		Resources r = context.getResources();
		resources = new Resources(asset, r.getDisplayMetrics(),
				r.getConfiguration());

		return resources;
	}

	/**
	 * 引入APK资源
	 * 
	 */
	public static View inflateView(Context context, int resource,
			ViewGroup root) {
		if (!useApkResources) {
			return LayoutInflater.from(context).inflate(
					getApkResources(context).getXml(resource), root);
		}
		// False means a reflection step threw, and restoring is then skipped.
		boolean needRecover = hookActivity((Activity) context);
		// Parsed from the APK resources, so the layout id must be one that the APK defines.
		XmlResourceParser parser = resources.getXml(resource);
		View v = LayoutInflater.from(context).inflate(parser, root);
		if (needRecover) {
			recoverActivity((Activity) context);
		}
		// Closed only after inflation has consumed the parser.
		parser.close();
		return v;
	}

	/**
	 * 创建AssetManager
	 */
	private static AssetManager createAssetManager() {
		try {
			// addAssetPath is not public API, so it is reached by reflection. On failure the
			// previous asset value, possibly null, is returned.
			AssetManager assetMag = AssetManager.class.newInstance();
			Method method = assetMag.getClass().getMethod("addAssetPath",
					String.class);
			method.invoke(assetMag, apkPath);
			asset = assetMag;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return asset;
	}

	/**
	 * 创建Resources
	 */
	private static Resources createResources(Context context,
			AssetManager assetsMag) {
		Resources r = context.getResources();
		resources = new Resources(asset, r.getDisplayMetrics(),
				r.getConfiguration());
		return resources;
	}

	/**
	 * 钩住Activity
	 */
	private static boolean hookActivity(Activity activity) {
		boolean res = false;
		try {

			if (themeField == null) {
				themeField = findThemeField();
			}

			if (resourcesField == null) {
				resourcesField = findResourcesField();
			}

			// Created once; the first call also builds the asset manager and the APK Resources.
			if (theme == null) {
				theme = createTheme(activity);
			}

			Context baseContext = activity.getBaseContext();
			// Saves the originals before overwriting them, so that recoverActivity can restore
			// them. They are read on every hook because the activity can differ between calls.
			defaultResources = (Resources) resourcesField.get(baseContext);
			defaultTheme = (Resources.Theme) themeField.get(activity);

			// From here until recoverActivity, resource lookups through this activity's base
			// context go to the APK.
			resourcesField.set(baseContext, resources);
			themeField.set(activity, theme);
			res = true;
		} catch (Throwable e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	/**
	 * 创建Theme
	 */
	private static Resources.Theme createTheme(Activity activity) {
		if (theme == null) {
			if (asset == null) {
				asset = createAssetManager();
			}

			if (resources == null) {
				resources = createResources(activity, asset);
			}

			theme = resources.newTheme();

			// Resolves to -1 if the class or field cannot be found.
			int themeId = resolveResourceId("com.android.internal.R.style.Theme");

			theme.applyStyle(themeId, true);
		}

		return theme;
	}

	private static Field findThemeField() {
		try {
			Class<?> clazz = Class.forName("android.view.ContextThemeWrapper");
			// Any failure is swallowed and leaves the field null. hookActivity then throws on it
			// and returns false.
			themeField = clazz.getDeclaredField("mTheme");
			themeField.setAccessible(true);
		} catch (Throwable e) {
		}
		return themeField;
	}

	private static Field findResourcesField() {
		try {
			Class<?> clazz = Class.forName("android.app.ContextImpl");
			resourcesField = clazz.getDeclaredField("mResources");
			resourcesField.setAccessible(true);
		} catch (Throwable e) {
		}
		return resourcesField;
	}

	/**
	 * Example: "com.android.internal.R.style.Theme" gives the class prefix
	 * "com.android.internal.R" and the name "Theme". The segment before the last dot is "style",
	 * so the static int field Theme of class "com.android.internal.R$style" is read. Any failure
	 * yields -1.
	 */
	public static int resolveResourceId(String resourceString) {
		int resourceId = -1;
		try {
			int resourceTypeIndex = resourceString.indexOf(".R.") + 2;
			String resourceTypeString = resourceString.substring(0,
					resourceTypeIndex);
			int rindex = resourceString.lastIndexOf(".");
			String resourceNameString = resourceString.substring(
					rindex + 1, resourceString.length());
			String r = resourceString.substring(0, rindex);
			Class<?> resourceClass = Class.forName(resourceTypeString
					+ "$"
					+ r.substring(r.lastIndexOf(".") + 1, r.length()));
			Field field = resourceClass.getDeclaredField(resourceNameString);
			resourceId = field.getInt(null);
		} catch (Throwable e) {
		}
		return resourceId;
	}

	/**
	 * 恢复Activity
	 */
	private static void recoverActivity(Activity activity) {
		// Nothing was saved by a hook, so there is nothing to restore.
		if (defaultResources == null)
			return;
		try {
			Context baseContext = activity.getBaseContext();

			resourcesField.set(baseContext, defaultResources);
			themeField.set(activity, defaultTheme);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Cleared even if restoring threw, so a repeated call without a new hook does nothing.
			defaultResources = null;
		}
	}

}
