package com.torrerio.plugin;

/**
 * 位置变化监听器，由 {@link LocationManagePlugin} 在收到新的定位时调用。
 */
public interface LocationChangedListener {
	/**
	 * 位置变化
	 * @param oldGPSData 上一次的定位，第一次定位时为 null
	 * @param newGPSData 新的定位
	 */
	public abstract void locationChanged(LocationManagePlugin.GPSData oldGPSData, LocationManagePlugin.GPSData newGPSData);

	/**
	 * 位置变化
	 * @param oldGPSData 上一次的定位，第一次定位时为 null
	 * @param newGPSData 新的定位
	 * @param isValidGPS 新的定位是否有效
	 */
	public abstract void locationChanged(LocationManagePlugin.GPSData oldGPSData, LocationManagePlugin.GPSData newGPSData, boolean isValidGPS);
}
