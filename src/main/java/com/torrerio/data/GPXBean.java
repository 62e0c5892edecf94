package com.torrerio.data;

/**
 * @brief GPX文件里trkpt的bean类。
 */
public class GPXBean {
	/**
	 * Plain holder for one track point; defaults stay 0 or null when the GPX file omits a value.
	 */
	private double lat = 0.0;// 纬度
	private double lon = 0.0;// 经度
	/**
	 * Elevation is stored as float, so it has less precision than the coordinates.
	 */
	private float ele = 0;// 高程
	/**
	 * Time is kept as the raw text from the file, with no parsing or validation.
	 */
	private String time = null;// 时间

	/**
	 * @brief 获取轨迹点的纬度。
	 * @return 返回轨迹点的纬度。
	 */
	public double getLat() {
		return lat;
	}

	/**
	 * @brief 设置轨迹点的纬度。
	 */
	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * @brief 获取轨迹点的经度。
	 * @return 返回轨迹点的经度。
	 */
	public double getLon() {
		return lon;
	}

	/**
	 * @brief 设置轨迹点的经度。
	 */
	public void setLon(double lon) {
		this.lon = lon;
	}

	/**
	 * @brief 获取轨迹点的高程。
	 * @return 返回轨迹点的高程。
	 */
	public float getEle() {
		return ele;
	}

	/**
	 * @brief 设置轨迹点的高程。
	 */
	public void setEle(float ele) {
		this.ele = ele;
	}

	/**
	 * @brief 获取轨迹点的时间。
	 * @return 返回轨迹点时间。
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @brief 设置轨迹点的时间。
	 */
	public void setTime(String time) {
		this.time = time;
	}

}
