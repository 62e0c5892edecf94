package com.torrerio.data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import android.content.Context;

/**
 * The SDK's settings for the process: licence, folders, drawing mode and language. No licence
 * verifier ships with the app, so no licence is ever valid.
 */
public class Environment {

	/** The language of the SDK's texts. */
	public enum Language {
		AUTO, CHINESE, ENGLISH
	}

	/**
	 * All settings are process-wide statics, shared by every caller.
	 */
	private static Context s_context = null;
	private static String s_licensePath = null;
	private static String s_appLicensePath = null;
	private static LicenseType s_licenseType = null;
	private static String s_temporaryPath = null;
	private static String s_webCacheDirectory = null;
	private static boolean s_isOpenGLMode = false;

	protected Environment() {
	}

	/** Loads the engine's Java wrapper; the engine here is the stand-in, which needs no loading. */
	protected static void LoadWrapJ() {
	}

	/**
	 * Keeps the application's context; the paths set before are used from then on (the folders of
	 * the absolute ones are made). Unpacks the
	 * SDK's resource packages (the app's assets under config/) into the config folder.
	 */
	public static void initialization(Context context) {
		// The application context, so holding it in a static keeps no activity alive.
		s_context = context.getApplicationContext();
		// Only paths set before this call get their folders made; later setters make none.
		for (String path : new String[] { s_licensePath, s_temporaryPath, s_webCacheDirectory }) {
			// Relative paths are left alone.
			if (path != null && new File(path).isAbsolute()) {
				new File(path).mkdirs();
			}
		}
		// This needs s_context, so it must come after the context is stored.
		unpackConfig("config", new File(getConfigFileDirectory()));
	}

	/** Copies an asset, or an asset folder's files, that the target doesn't have yet. */
	private static void unpackConfig(String asset, File target) {
		try {
			// An asset file lists no entries, while an asset folder lists its names.
			String[] names = s_context.getAssets().list(asset);
			for (String name : names) {
				unpackConfig(asset + "/" + name, new File(target, name));
			}
			// Existing files are never overwritten, so a newer asset does not replace an older
			// copy. An empty asset folder also lists nothing; opening it as a file fails, and the
			// IOException is ignored.
			if (names.length == 0 && !target.exists()) {
				target.getParentFile().mkdirs();
				try (InputStream in = s_context.getAssets().open(asset)) {
					Files.copy(in, target.toPath());
				}
			}
		} catch (IOException e) {
			// no such asset: nothing to unpack
		}
	}

	public static void setLicensePath(String path) {
		s_licensePath = path;
	}

	/** The folder of a licence that the app fetched itself (used with LicenseType.UUID). */
	public static void setAppLicensePath(String path) {
		s_appLicensePath = path;
	}

	public static void setLicenseType(LicenseType type) {
		s_licenseType = type;
	}

	public static void setTemporaryPath(String path) {
		s_temporaryPath = path;
	}

	public static void setWebCacheDirectory(String path) {
		s_webCacheDirectory = path;
	}

	/**
	 * Only stored here; initialization does not read it.
	 */
	public static void setOpenGLMode(boolean value) {
		s_isOpenGLMode = value;
	}

	public static boolean isOpenGLMode() {
		return s_isOpenGLMode;
	}

	/** No caller picks a language, so texts follow the system's. */
	public static Language getLanguage() {
		return Language.AUTO;
	}

	/** The SDK's folder in the app's files (the same one that keeps core.so), ending in '/'. */
	public static String getConfigFileDirectory() {
		// Throws NullPointerException before initialization, since s_context is still null.
		return s_context.getFilesDir().getAbsolutePath() + "/config/";
	}

	/**
	 * The phone's device id as saved before, else as the telephony service tells it (then saved);
	 * a device without one is known by the id kept in core.so.
	 */
	public static String getDeviceID() {
		// A saved id wins, so the same id comes back on later calls.
		String id = DeviceIdHelper.loadDeviceId(s_context);
		if (id == null) {
			DeviceIdHelper helper = DeviceIdHelper.getInstance(s_context);
			helper.initDeviceIds();
			// The second id is used only when the first is null.
			id = helper.getDeviceId() != null ? helper.getDeviceId() : helper.getDeviceId2();
			if (id != null) {
				DeviceIdHelper.saveDeviceId(s_context, id);
			}
		}
		// When both ids are null nothing is saved, so each call reads core.so again.
		return id != null ? id : CoreSoCache.readCoreSo(s_context);
	}

	public static LicenseStatus getLicenseStatus() {
		// A UUID licence is looked for in the app's licence folder. Every other type, null
		// included, uses the licence path.
		String path = s_licenseType == LicenseType.UUID ? s_appLicensePath : s_licensePath;
		boolean exists = false;
		File[] files = path == null ? null : new File(path).listFiles();
		if (files != null) {
			for (File file : files) {
				// Any file name containing ".slm" counts. A missing path, or one that is not a
				// folder, gives false.
				exists |= file.getName().contains(".slm");
			}
		}
		return new LicenseStatus(exists, false);
	}

	/** Checks a licence code; without a verifier none passes, so this is the current status. */
	public static LicenseStatus verifyLicenseCode(String licenseCode) {
		return getLicenseStatus();
	}
}
