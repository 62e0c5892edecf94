/*
 * Loads layouts, drawables and a theme from a separate package file at pluginPath instead of the
 * app's own resources. getPluginResources builds an AssetManager by reflection, then a Resources
 * object on top of it, and caches both in static fields shared by every caller. inflateLayout
 * briefly points the activity's resources and theme at the plugin, inflates, then puts the
 * originals back. setPluginPath and pluginEnabled must be set before the first plugin lookup,
 * because the asset manager is built only once.
 */
package com.torrerio.realspace;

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

class NaviResources {
	/**
	 * Built from pluginPath on first plugin use and never rebuilt, so later path changes have no
	 * effect.
	 */
	private static AssetManager assetManager = null;
	//组件的Resources
	private static Resources pluginResources = null;
	//当前应用
	private static Resources originalResources = null;
	
	// 组件资源功能是否开启
	public static boolean pluginEnabled = false;

	// 默认组件文件名
	private static String pluginFileName = "NaviLib.apk";
	/**
	 * Computed once at class load from the external storage root.
	 */
	private static String storageDir = Environment.getExternalStorageDirectory()+"/";	
	private static String pluginPath = storageDir + pluginFileName;
	
	// 组件的资源主题
	private static Resources.Theme pluginTheme = null;
	/**
	 * Holds the activity's own theme while the plugin theme is swapped in.
	 */
	private static Resources.Theme originalTheme = null;

	private static Field themeField = null;
	private static Field resourcesField = null;

    /**
     * 设置组件存储路径
     * @param path
     */
	public static void setPluginPath (String path) {
		pluginPath = path;
	}
	
	/**
     * 获取Resources，如果没开启组件功能，返回当前应用的Resources，否则返回组件内的Resources
     * 
     * @param context 当前应用的Context
     * @return Resources
     */
	public static Resources getPluginResources (Context context) {
		Resources resources;
		
        // With the plugin enabled, the shared pluginResources is built once, creating assetManager
        // first if it does not exist yet, and reused on later calls.
        if (!pluginEnabled) {
            // With the plugin off, the context's own Resources are returned each call and nothing
            // is cached.
            resources = context.getResources();
        } else {
            if (assetManager == null) {
                assetManager = createAssetManager();
            }
            if (pluginResources == null) {
                pluginResources = createResources(context, assetManager);
            }
            resources = pluginResources;
        }
        return resources;
	}
	
	/**
	 * 根据Xml Res创建View， 确保View能正确加载Theme
	 * 
	 * @param context 当前应用的Context
	 * @param resource 被创建的View的Xml Res
	 * @param root 被创建的View的父容器 
	 * @return View
	 */
	
	public static View inflateLayout (Context context, int resource, ViewGroup root) {
		View layout;
		if (!pluginEnabled) {
			layout = LayoutInflater.from(context).inflate(
					getPluginResources(context).getXml(resource), root);
		}else {
			// The plugin branch casts context to Activity, so a non-Activity context fails here.
			// While the swap is in place, the XML's attributes and drawables resolve against the
			// plugin, and restore runs only if the swap succeeded.
			boolean hook = hookActivity((Activity) context);
			// On the first call, hookActivity goes through createTheme, which builds
			// pluginResources while it is still null.
			XmlResourceParser parser = pluginResources.getXml(resource);
			layout = LayoutInflater.from(context).inflate(parser, root);
			if (hook) restoreActivity((Activity) context);
			parser.close();
		}

		return layout;
	}
	
	/**
	 * 创建组件的AssetManager
	 * 
	 * @return AssetManager
	 */
	private static AssetManager createAssetManager () {
		try {
			// On any failure the stack trace is printed and the previous assetManager, possibly
			// null, is returned.
			AssetManager am = AssetManager.class.newInstance();
			am.getClass().getMethod("addAssetPath", String.class).invoke(am, pluginPath);
            assetManager = am;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assetManager;
	}
	
    /**
     * 创建组件的Resources
     * 
     * @param context
     * @param assetManager
     * @return Resources
     */
	private static Resources createResources (Context context, AssetManager assetManager) {
		Resources res = context.getResources();
		// Uses the app's display metrics and configuration, so plugin resources are picked for the
		// same density and locale.
		pluginResources = new Resources(NaviResources.assetManager, res.getDisplayMetrics(), res.getConfiguration());
		return pluginResources;
	}
	
	/**
	 * 注入组件的ContextImpl资源中以及Activity中
	 * 
	 * @param activity
	 * @return boolean 
	 */
	private static boolean hookActivity (Activity activity) {
		// Returns true only when both swaps completed. The originals are read before the set calls
		// so that restoreActivity can put them back.
		boolean hook = false;
		try {
			if (themeField == null) {
				themeField = getThemeField();
			}

			if (resourcesField == null) {
				resourcesField = getResourcesField();
			}

			if (pluginTheme == null) {
				pluginTheme = createTheme(activity);
			}

			Context baseContext = activity.getBaseContext();
			originalResources = (Resources) resourcesField.get(baseContext);
			originalTheme = (Resources.Theme) themeField.get(activity);
			resourcesField.set(baseContext, pluginResources);
			themeField.set(activity, pluginTheme);
			hook = true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return hook;
	}
	
	/**
	 * 创建组件的Theme
	 * 
	 * @param activity
	 * @return Theme
	 */
	private static Resources.Theme createTheme (Activity activity) {
		// Applies the platform's base Theme style with force=true on a new theme from the plugin
		// resources.
		if (pluginTheme == null) {
			if (assetManager == null) {
				assetManager = createAssetManager();
			}
			if (pluginResources == null) {
				pluginResources = createResources(activity, assetManager);
			}
			pluginTheme = pluginResources.newTheme();
			int resTheme = getResourceId("com.android.internal.R.style.Theme");
			pluginTheme.applyStyle(resTheme, true);
		}
		return pluginTheme;
	}
	
	/**
	 * 通过反射获主题字段
	 * 
	 * @return Field
	 */
	private static Field getThemeField () {
		try {
			// mTheme is declared on ContextThemeWrapper, which Activity extends. Any failure is
			// swallowed and null is returned.
			themeField = Class.forName("android.view.ContextThemeWrapper").getDeclaredField("mTheme");
			themeField.setAccessible(true);
		} catch (Throwable e) {
			
		}
		return themeField;
	}
	
	/**
	 * 通过反射获资源字段
	 * 
	 * @return Field
	 */
	private static Field getResourcesField () {
		try {
			// mResources belongs to the activity's base context; on failure the field stays null.
			resourcesField = Class.forName("android.app.ContextImpl").getDeclaredField("mResources");
			resourcesField.setAccessible(true);
		} catch (Throwable e) {
		}
		return resourcesField;
	}
	
	/**
	 * 通过className获资源Id
	 * 
	 * @param className
	 * @return Id
	 */
	public static int getResourceId (String className) {
		// Returns -1 on any failure, for example a name without ".R.".
		// "com.android.internal.R.style.Theme" splits into package "com.android.internal", type
		// "style" and field "Theme", so the static int Theme of com.android.internal.R$style is
		// read.
		int resId = -1;
		try {
			String packageName = className.substring(0, className.indexOf(".R."));
			String fieldName = className.substring(className.lastIndexOf(".") + 1, className.length());
			className = className.substring(0, className.lastIndexOf("."));
			String fieldType = className.substring(className.lastIndexOf(".") + 1, className.length());
			Class cls = Class.forName(packageName + ".R" + "$" + fieldType);
			Field field = cls.getDeclaredField(fieldName);
			resId = field.getInt(null);
		} catch (Throwable e) {
		}
		return resId;
	}

    /**
     * 恢复注入的ContextImpl资源以及Activity
     * 
     * @param activity
     */
	private static void restoreActivity (Activity activity) {
        // Null means no swap is pending; the finally block clears it, so a second call is a no-op.
        if (originalResources == null) {
            return;
        }

        try {
            resourcesField.set(activity.getBaseContext(), originalResources);
            themeField.set(activity, originalTheme);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            originalResources = null;
        }

    }

}
