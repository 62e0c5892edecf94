/*
 * Receives GPS fixes from Android's LocationManager and passes each one to every registered
 * LocationChangedListener. openGpsDevice registers an internal LocationListener for the GPS
 * provider on the main looper, so fixes are handled on the main thread, and closeGpsDevice removes
 * that registration. Each fix becomes a new GPSData that replaces the last one, and the replaced
 * one is handed to listeners as the old fix.
 */
package com.torrerio.plugin;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Vector;

/**
 * 定位管理：从 Android 的 LocationManager 接收 GPS 定位，并转给位置变化监听器。
 */
public class LocationManagePlugin {

	/**
	 * 一次定位
	 */
	public static class GPSData {
		/** 经度 */
		public double dLongitude;
		/** 纬度 */
		public double dLatitude;
		/** 精度（米），0 表示未知 */
		public double dAccuracy;
	}

	/**
	 * Set only after a successful request, so closeGpsDevice knows which manager to unregister
	 * from.
	 */
	private LocationManager mLocationManager = null;
	/**
	 * Null until the first fix arrives, so the first listener call gets null as the old fix.
	 */
	private GPSData mLastData = null;
	/**
	 * Vector is a synchronized list, so adding listeners from another thread doesn't break the
	 * main-thread loop over them.
	 */
	private Vector<LocationChangedListener> mListeners = new Vector<LocationChangedListener>();

	private LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			GPSData data = new GPSData();
			data.dLongitude = location.getLongitude();
			data.dLatitude = location.getLatitude();
			data.dAccuracy = location.hasAccuracy() ? location.getAccuracy() : 0;
			// The previous fix is taken before it is overwritten, so listeners get both the old
			// and the new fix.
			GPSData old = mLastData;
			mLastData = data;
			// A fix counts as valid when it carries a position inside the longitude/latitude range.
			boolean valid = Math.abs(data.dLongitude) <= 180 && Math.abs(data.dLatitude) <= 90;
			// Each listener gets both overloads for each fix, the two-argument one first; two
			// listeners mean four calls per fix.
			for (int i = 0; i < mListeners.size(); i++) {
				mListeners.get(i).locationChanged(old, data);
				mListeners.get(i).locationChanged(old, data, valid);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationManagePlugin() {
	}

	/**
	 * 打开GPS设备，开始接收定位；重复打开时沿用已有的请求。
	 * @param locationManager 系统定位服务
	 * @return 是否成功
	 */
	public boolean openGpsDevice(LocationManager locationManager) {
		if (locationManager == null) {
			return false;
		}
		try {
			// Asks for updates at most every 1000 ms, with no minimum distance between fixes.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0,
					mLocationListener, Looper.getMainLooper());
		} catch (RuntimeException e) {
			// No GPS provider, or no permission to use it.
			return false;
		}
		// Stored only once the request succeeded, so a failed open leaves any earlier manager in
		// place.
		mLocationManager = locationManager;
		return true;
	}

	/**
	 * 关闭GPS设备，停止接收定位
	 */
	public void closeGpsDevice() {
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(mLocationListener);
			// Cleared so that a second close does nothing.
			mLocationManager = null;
		}
	}

	public void addLocationChangedListener(LocationChangedListener listener) {
		// Null is ignored, but duplicates are not, so a listener added twice is called twice for
		// each fix.
		if (listener != null) {
			mListeners.add(listener);
		}
	}
}
