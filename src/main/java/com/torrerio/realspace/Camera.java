/*
 * Holds one viewpoint as plain mutable fields: longitude, latitude, altitude in metres, heading
 * and tilt in degrees, and an altitude reference mode. Setters reject out-of-range values with an
 * IllegalStateException whose text comes from BundleText, while the constructors assign fields
 * without those checks. Two package-level static helpers convert between altitude and a
 * tilt-dependent view distance on a sphere of radius 6378137 m. Feature3D uses them when passing
 * cameras to and from native code.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;

/**
 * Camera 类用于描述摄像机的视口位置。 实际上是观察点属性的集合。
 */
public class Camera {

	private double altitude;

	private double heading;

	private double latitude;

	private double longitude;

	private double tilt;

	/**
	 * RELATIVE_TO_GROUND is only the default for the no-argument constructor; the three-argument
	 * constructor passes ABSOLUTE instead.
	 */
	private AltitudeMode altitudeMode = AltitudeMode.RELATIVE_TO_GROUND;

	public Camera() {
	}

	/**
	 * Camera 类的构造函数，使用传入的参数构造一个 Camera 对象 。
	 * 
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param altitude
	 *            高度（米）
	 * @param altitudeMode
	 *            高度参照模式
	 * @param heading
	 *            方向角（角度）
	 * @param tilt
	 *            倾斜角（角度）
	 */
	public Camera(double longitude, double latitude, double altitude,
			AltitudeMode altitudeMode, double heading, double tilt) {
		// Fields are assigned directly, so a heading of 400 or a null mode is accepted here even
		// though the setters would throw for them.
		this.altitude = altitude;
		this.latitude = latitude;
		this.heading = heading;
		this.tilt = tilt;
		this.longitude = longitude;
		this.altitudeMode = altitudeMode;
	}

	/**
	 * 拷贝构造函数。
	 * 
	 * @param camera
	 *            源Camera对象
	 */
	public Camera(Camera camera) {
		// Copies through the getters, so the new camera starts with the same six values and shares
		// the same AltitudeMode constant.
		this(camera.getLongitude(), camera.getLatitude(), camera.getAltitude(),
				camera.getAltitudeMode(), camera.getHeading(), camera.getTilt());
	}

	/**
	 * Camera 类的构造函数，使用传入的参数构造一个 Camera 对象。参数包括经度，纬度和高度。
	 * 方向角和倾斜角默认为0。高度模式默认为ABSOLUTE。
	 * 
	 * @param longitude
	 *            要设置的 camera 的经度。
	 * @param latitude
	 *            要设置的 camera 的纬度。
	 * @param altitude
	 *            要设置的 camera 的高度。
	 */
	public Camera(double longitude, double latitude, double altitude) {
		this(longitude, latitude, altitude, AltitudeMode.ABSOLUTE, 0, 0);
	}

	/**
	 * 取得摄像机的位置（高度）。
	 * 
	 * @return 返回摄像机的位置值（米）。
	 */
	public double getAltitude() {
		return altitude;
	}

	/**
	 * 设置摄像机的位置（高度）。
	 * 
	 * @param z
	 *            要设置的摄像机的位置值 （米）。
	 */
	public void setAltitude(double z) {
		this.altitude = z;
	}

	/**
	 * 取得方向角（角度）。
	 * 
	 * @return 返回摄像机的方向角（角度）。
	 */
	public double getHeading() {
		return heading;
	}

	/**
	 * 设置摄像机的方向角（角度）。
	 * 
	 * @param value
	 *            要设置的摄像机的方向角。
	 * 
	 */
	public void setHeading(double value) {
		// Bounds are inclusive: 0 and 360 are accepted, while -0.1 or 360.5 throw.
		if (value < 0 || value > 360) {
			String message = BundleText.lookupMessage("value",
					"Camera_HeadingOutOfRange", "realspace_resources");

			throw new IllegalStateException(message);
		}
		this.heading = value;
	}

	/**
	 * 取得纬度。
	 * 
	 * @return 返回摄像机的纬度。
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 设置摄像机的纬度。
	 * 
	 * @param value
	 *            要设置的摄像机的纬度。
	 */
	public void setLatitude(double value) {
		// Inclusive range: -90 and 90 are valid, and 90.01 throws.
		if (value < -90.0 || value > 90.0) {
			String message = BundleText.lookupMessage("value",
					"Camera_LatitudeOutOfRange", "realspace_resources");

			throw new IllegalStateException(message);
		}
		this.latitude = value;
	}

	/**
	 * 取得经度。
	 * 
	 * @return 返回摄像机的经度。
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * 设置摄像机的经度。
	 * 
	 * @param value
	 *            要设置的摄像机的经度。
	 */
	public void setLongitude(double value) {
		// Inclusive range -180 to 180; 180.5 throws.
		if (value < -180.0 || value > 180.0) {
			String message = BundleText.lookupMessage("value",
					"Camera_LongitudeOutOfRange", "realspace_resources");

			throw new IllegalStateException(message);
		}
		this.longitude = value;
	}

	/**
	 * 取得倾斜角。
	 * 
	 * @return 返回摄像机的倾斜角。
	 */
	public double getTilt() {
		return tilt;
	}

	/**
	 * 设置摄像机的倾斜角。
	 * 
	 * @param value
	 *            要设置的摄像机的倾斜角。
	 */
	public void setTilt(double value) {
		// Tilt accepts -180 to 180 inclusive, a different range from heading's 0 to 360.
		if (value < -180.0 || value > 180.0) {
			String message = BundleText.lookupMessage("value",
					"Camera_TiltOutOfRange", "realspace_resources");

			throw new IllegalStateException(message);
		}
		this.tilt = value;
	}

	/**
	 * 取得高度参照模式。
	 * 
	 * @return 返回摄像机的高度参照模式。
	 */
	public AltitudeMode getAltitudeMode() {
		return altitudeMode;
	}

	/**
	 * 设置高度参照模式。
	 * 
	 * @param value
	 *            要设置的摄像机的高度参照模式。
	 */
	public void setAltitudeMode(AltitudeMode value) {
		// A null mode is reported as IllegalStateException, not NullPointerException.
		if (value == null) {
			String message = BundleText.lookupMessage("value",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalStateException(message);
		}
		this.altitudeMode = value;
	}

	@Override
	public String toString() {
		// Lists altitude, heading, latitude, longitude and tilt, and leaves out the altitude mode.
		StringBuffer buffer = new StringBuffer();
		buffer.append("{");
		buffer.append("Altitude=");
		buffer.append(this.getAltitude());
		buffer.append(",");
		buffer.append("Heading=");
		buffer.append(this.getHeading());
		buffer.append(",");
		buffer.append("Latitude=");
		buffer.append(this.getLatitude());
		buffer.append(",");
		buffer.append("Longitude=");
		buffer.append(this.getLongitude());
		buffer.append(",");
		buffer.append("Tilt=");
		buffer.append(this.getTilt());
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Turns an altitude and a tilt in degrees into the view distance stored natively. tiltRadian
	 * is π minus the tilt, so tilt 0 gives cos = -1.
	 */
	static double computeDistance(double altitude, double tilt) {
		double radius = 6378137;
		double tiltRadian = Math.PI - Math.PI / 180.0 * tilt;
		double cosValue = Math.cos(tiltRadian);
		// Reduces to R·cos + sqrt((R+a)² − R²·sin²). At tilt 0 the result equals the altitude. At
		// tilt 90 with a = 1000 it is sqrt(6379137² − 6378137²) ≈ 112948 m.
		double distance = radius * (cosValue + 1) + Math.sqrt((radius + altitude) * (radius + altitude) + radius * radius * (cosValue * cosValue - 1)) - radius;
		return distance;
	}

	/**
	 * Inverse of computeDistance for the same tilt, used when reading a camera back from native
	 * values.
	 */
	static double computeAltitude(double distance, double tilt) {
		double radius = 6378137;
		double tiltRadian = Math.PI - Math.PI / 180.0 * tilt;
		double cosValue = Math.cos(tiltRadian);
		// Equals distance − R·cos. At tilt 0 this is distance + R, so the altitude returned equals
		// the distance.
		double newTemp = distance + radius - radius * (cosValue + 1);
		double altitude = Math.sqrt(newTemp * newTemp - radius * radius
				* (cosValue * cosValue - 1))
				- radius;

		return altitude;
	}

}
