/*
 * Lazily created singleton that reads one or two telephony device identifiers into instance fields
 * for its getters, plus static helpers that store a string in SharedPreferences as hex of its
 * Java-serialized bytes. getInstance has to run before initDeviceIds because it sets the static
 * context used to obtain the TelephonyManager. The getters return null until initDeviceIds has
 * run. saveDeviceId and loadDeviceId do not use the singleton and round-trip through bytesToHex
 * and hexToBytes.
 */
package com.torrerio.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

@SuppressWarnings("WeakerAccess")
class DeviceIdHelper {

	private final static String TAG = DeviceIdHelper.class.getSimpleName();
	private static DeviceIdHelper instance = null;
	private String deviceId = null;
	private String deviceId2 = null;
	/**
	 * Replaced on every getInstance call, so the most recent caller's context is the one used.
	 */
	private static Context appContext;
	private final static String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	private DeviceIdHelper() {

	}

	public static synchronized DeviceIdHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdHelper();
		}
		appContext = context;
		return instance;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceId2() {
		return deviceId2;
	}

	@SuppressWarnings("ResourceType")
	public void initDeviceIds() {
		TelephonyManager telephonyManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Above API level 20 the int-slot getDeviceId is called for slot 1 and then slot 0. Below
		// that the no-argument form fills deviceId and deviceId2 becomes null. A failure on the
		// first call skips the second, and both fields keep their earlier values.
		if (Build.VERSION.SDK_INT > 20) {
			try {
				instance.deviceId = callTelephonyMethod(appContext,
						"getDeviceId", 1);
				instance.deviceId2 = callTelephonyMethod(appContext,
						"getDeviceId", 0);
			} catch (DeviceIdException e) {
				e.printStackTrace();
			}
		} else {
			instance.deviceId = telephonyManager.getDeviceId();
			instance.deviceId2 = null;
		}
	}

	@SuppressWarnings("rawtypes")
	private static String callTelephonyMethod(Context context,
			String methodName, int slotId) throws DeviceIdException {
		// Uses the static appContext, not the context parameter.
		TelephonyManager telephonyManager = (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String result = null;
		int simId = slotId;
		try {
			// getMethod searches public methods, including inherited ones, of the runtime class.
			Class telephonyClass = Class.forName(telephonyManager.getClass()
					.getName());
			Method method = telephonyClass.getMethod(methodName, int.class);
			// A null return leaves the result null; any reflection failure is rethrown as
			// DeviceIdException carrying the method name.
			Object simObj = method.invoke(telephonyManager, simId);
			if (simObj != null) {
				result = simObj.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DeviceIdException(methodName);
		}
		return result;
	}

	public static void saveDeviceId(Context context, String deviceId) {
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"deviceid_save", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// Serializing the String means the stored hex also holds the object stream header, not
			// only the characters.
			oos.writeObject(deviceId);
			byte[] data = baos.toByteArray();
			String dataStr = bytesToHex(data);
			editor.putString("DEVICEID", dataStr);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String loadDeviceId(Context context) {
		String result = null;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"deviceid_save", Context.MODE_PRIVATE);
			if (sp.contains("DEVICEID")) {
				String dataStr = sp.getString("DEVICEID", "");
				// A missing or empty entry yields null. Invalid hex makes hexToBytes return null,
				// so the stream constructor throws, the exception is caught and the result is
				// null.
				if (!TextUtils.isEmpty(dataStr)) {
					byte[] data = hexToBytes(dataStr);
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					ObjectInputStream ois = new ObjectInputStream(bais);
					result = ois.readObject().toString();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String bytesToHex(byte[] bytes) {
		if (bytes == null)
			return null;
		if (bytes.length == 0)
			return "";

		StringBuffer buf = new StringBuffer(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 255 maps the signed byte into 0..255. For example byte -1 becomes "ff"
			// and then "FF", and byte 10 becomes "a" and is padded to "0A".
			String s = Integer.toHexString(bytes[i] & 255);
			if (s.length() < 2) {
				buf.append(0);
			}
			buf.append(s.toUpperCase());
		}
		return buf.toString();
	}

	public static byte[] hexToBytes(String hex) {
		// Uppercasing lets lowercase digits pass the range checks. An odd length returns null.
		String hexStr = hex.toUpperCase().trim();
		if (hexStr.length() % 2 != 0)
			return null;
		byte[] bytes = new byte[hexStr.length() / 2];
		for (int i = 0; i < hexStr.length(); i++) {
			int piece = 0;
			char c = hexStr.charAt(i);
			int ascii = (int) c;
			// 48 to 57 are '0' to '9' and 65 to 70 are 'A' to 'F'. For "1F", '1' gives 1*16 and
			// 'F' adds 15, so the byte is 31.
			if (ascii >= 48 && ascii <= 57) {

				piece += (ascii - 48) * 16;
			} else if (ascii >= 65 && ascii <= 70) {
				piece += (ascii - 65 + 10) * 16;
			} else {
				return null;
			}
			// i is also advanced here, so each pass consumes one pair and i/2 is the pair's index:
			// i=1 gives 0, i=3 gives 1.
			c = hexStr.charAt(++i);
			ascii = (int) c;
			if (ascii >= 48 && ascii <= 57) {
				piece += ascii - 48;
			} else if (ascii >= 65 && ascii <= 70) {
				piece += ascii - 65 + 10;
			} else {
				return null;
			}

			bytes[i / 2] = (byte) piece;
		}
		return bytes;
	}

	/**
	 * Checked, so callers of callTelephonyMethod must handle it.
	 */
	static class DeviceIdException extends Exception {

		public DeviceIdException(String msg) {
			super(msg);
		}
	}
}
