/*
 * Wraps one native route stop behind a long handle and forwards each property read or write to
 * RouteStopNative. Angles cross the native boundary in radians but are exposed here in degrees,
 * and the style is cached on the Java side. A wrapper either owns a stop it created or cloned and
 * frees it through dispose, or wraps a handle given out by RouteStops, which detaches it with
 * clearHandle when the stop leaves the collection. Every accessor checks the handle first, so a
 * detached wrapper throws IllegalStateException instead of passing zero to native code.
 */
package com.torrerio.realspace;

import com.torrerio.data.AltitudeMode;
import com.torrerio.data.GeoStyle3D;

/**
 * 
 * @ClassName RouteStop
 * @Description:FlyRoute中的飞行停靠点。
 */
public class RouteStop extends NativeObject {

	// construct
	/**
	 * @构造函数
	 */
	public RouteStop() {
		// Allocates a new native stop; dispose is the only method in this class that calls
		// jni_Delete, so the caller must call it to free the stop.
		setHandle(RouteStopNative.jni_New(), true);
	}

	/**
	 * @obj-RouteStop obj
	 * @构造函数
	 */

	public RouteStop(RouteStop obj) {
		// Builds a separate wrapper over a native clone of obj, with the flag true; a null or
		// disposed obj is rejected by the two-argument constructor.
		this(obj, true);
	}

	/**
	 * 通过jni方式构造
	 * @param handle-long
	 */
	protected RouteStop(long handle) {
		// Wraps an existing native handle, such as one RouteStops reads with jni_Get, using the
		// flag false instead of the true used by the public constructors.
		setHandle(handle, false);
	}


	/**
	 * Shared by the copy constructor, which passes true, and by RouteStops.add and insert, which
	 * pass false; the flag goes unchanged to setHandle along with the cloned handle.
	 */
	protected RouteStop(RouteStop obj, boolean flag) {
		if (obj == null) {
			String message = BundleText.lookupMessage("routeStop",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// A zero handle marks a disposed or detached source, so it is rejected before zero can
		// reach jni_Clone.
		if (obj.getHandle() == 0) {
			String message = BundleText.lookupMessage("routeStop",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalArgumentException(message);
		}		
		setHandle(RouteStopNative.jni_Clone(obj.getHandle()), flag);
	}


	/**
	 * Assigned by RouteStops when it loads stops and each time get(int) returns one.
	 */
	FlyManager m_FlyManager;

	// get
	/**
	* Camera对应的站点相机信息。<br>
	* CoordinateSystem参数未使用。<br>
	* 
	 * @return
	 */
	public Camera getCamera() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getCamera()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Native code fills six slots in the order setCamera sends them: longitude, latitude,
		// altitude, altitude mode code, heading and tilt, with the four angles in radians.
		double[] cameraValues = new double[6];
		long handle = RouteStopNative.jni_GetCamera(getHandle(), cameraValues);
		Camera camera = null;
		// A zero return means the stop has no camera, so the method returns null rather than
		// building one from unfilled slots.
		if (handle != 0) {
			// The mode arrives as a double and is truncated to int before UgcEnums maps it to an
			// AltitudeMode constant.
			int altitudeModeValue = (int) cameraValues[3];
			AltitudeMode altitudeMode = (AltitudeMode) UgcEnums
					.parse(AltitudeMode.class, altitudeModeValue);
			// Radians become degrees by multiplying by 180/π, so 0.5236 gives about 30.0; the
			// altitude in slot 2 is passed through unchanged.
			camera = new Camera(cameraValues[0] * (180 / Math.PI),
					cameraValues[1] * (180 / Math.PI), cameraValues[2],
					altitudeMode, cameraValues[4] * (180 / Math.PI),
					cameraValues[5] * (180 / Math.PI));
		}
		return camera;
	}

	/**
	 * Camera对应的站点相机信息。<br>
	 * CoordinateSystem参数未使用。<br>
	 * 
	 * @param camera 站点相机
	 */
	public void setCamera(Camera camera) {
		if (getHandle() == 0) {
			String message = BundleText
					.lookupMessage("setCamera(camera)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}

		if (camera == null) {
			String message = BundleText.lookupMessage("camera",
					"Global_ArgumentNull", "realspace_resources");
			throw new NullPointerException(message);
		}
		// Inverse of getCamera: degrees are multiplied by π/180, so a heading of 90 is sent as
		// about 1.5708, and the altitude mode is sent as its UgcEnums code.
		RouteStopNative.jni_SetCameraValue(getHandle(),
				camera.getLongitude() * (Math.PI / 180),
				camera.getLatitude() * (Math.PI / 180), camera.getAltitude(),
				UgcEnums.getUGCValue(camera.getAltitudeMode()),
				camera.getHeading() * (Math.PI / 180),
				camera.getTilt() * (Math.PI / 180));
	}

	/**
	 * 获取对象GeoStyle3D
	 * @return GeoStyle3D
	 */
	GeoStyle3D style;
	/**
	 * The cached field is shared with setStyle and clearHandle; if native code returns a zero
	 * style handle, the cache stays null and the next call asks native code again.
	 */
	public GeoStyle3D getStyle() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getStyle()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The style is cached after the first read and replaced by setStyle. Other native changes
		// are not reflected until the cache is cleared.
		if (style == null) {
			long nativeHandle = RouteStopNative.jni_GetStyle(getHandle());
			if (nativeHandle != 0) {
				// Built once and reused, so repeated calls return the same GeoStyle3D object.
				style = GeoStyle3DFactory.fromHandle(nativeHandle);
			}
		}
		return style;
	}

	/**
	 * 设置对象GeoStyle3D
	 * @param value 对象GeoStyle3D
	 */
	public void setStyle(GeoStyle3D value) {
		if (getHandle() == 0) {
			String innerMessage = BundleText.lookupMessage("setStyle",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(innerMessage);
		}
		if (value == null) {
			String innerMessage = BundleText.lookupMessage("setStyle",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(innerMessage);
		}
		// Native code receives a clone, not the caller's object, and that same clone is cached, so
		// getStyle afterwards returns the object whose handle went to jni_SetStyle.
		GeoStyle3D newStyle = value.clone();
		RouteStopNative.jni_SetStyle(getHandle(), NativeHandleObject.getHandle(newStyle));
		style = newStyle;
	}

	// 站点飞行总时长=move+rotation
	/**
	* 全程飞行时间,站点间飞行时间＋站点间的转弯时间。
	* 站点间转弯时长等于Turn Time乘以缩放系数的最小值。
	 * @return----浮点型
	 */
	public double getDuration() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getDuration()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Read directly from native code on every call, with no caching, unlike the style.
		return RouteStopNative.jni_GetDuration(getHandle());
	}

	/**
	* 全程飞行时间，站点间飞行时间＋站点间的转弯时间。
	* 站点间转弯时长等于Turn Time乘以缩放系数的最小值。
	* @param 浮点型
	 */
	public void setDuration(double value) {
		if (getHandle() == 0) {
			String message = BundleText
					.lookupMessage("setDuration(double value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Zero and negative durations are rejected, so 0.0 throws while 0.001 is forwarded.
		if (value <= 0) {
			String message = BundleText.lookupMessage("value",
					"Argument_ShouldBePositive", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetDuration(getHandle(), value);
	}

	/**
	* 站点间的转弯时间。
	 * @return double
	 */
	public double getRotationDuration() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getRotationDuration()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		return RouteStopNative.jni_GetRotationDuration(getHandle());
	}

	/**
	* 站点到飞往下一个站点之间暂停的时间。
	 * @return double
	 */
	public double getWaitTime() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getWaitTime()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		return RouteStopNative.jni_GetWaitTime(getHandle());
	}

	/**
	* 站点到飞往下一个站点之间暂停的时间。
	 * @param value double
	 */
	public void setWaitTime(double value) {
		if (getHandle() == 0) {
			String message = BundleText
					.lookupMessage("setWaitTime(double value)",
							"Handle_ObjectHasBeenDisposed",
							"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Same positivity rule as setDuration: a wait of 0 throws, so a stop with no pause cannot
		// be set through this method.
		if (value <= 0) {
			String message = BundleText.lookupMessage("value",
					"Argument_ShouldBePositive", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetWaitTime(getHandle(), value);
	}

	/**
	* 获取当前站点是否排除掉。
	 * @return boolean
	 */
	public boolean isExcluded() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("isExcluded()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		return RouteStopNative.jni_GetIsExcluded(getHandle());
	}

	/**
	* 设置当前站点是否排除掉。
	 * @param value true or false
	 */
	public void setExcluded(boolean value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setExcluded(boolean value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		RouteStopNative.jni_SetIsExcluded(getHandle(), value);
	}

	/**
	* 站点名称。
	 * @return String
	 */
	public String getName() {

		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getName()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		// RouteStops.indexOf compares this value case-insensitively to find stops by name.
		return RouteStopNative.jni_GetName(getHandle());
	}

	/**
	* 站点名称。
	 * @param value
	 */
	public void setName(String value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setName(String value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Null is rejected, but an empty string is passed through, even though RouteStops.indexOf
		// treats a blank name as never found.
		if (value == null) {
			String message = BundleText.lookupMessage("setName",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteStopNative.jni_SetName(getHandle(), value);
	}

	/**
	* 获取下一站点的飞行速度。
	 * @return double
	 */
	public double getSpeed() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getSpeed()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetSpeed(getHandle());
	}

	/**
	* 下一站点的飞行速度。
	 * @param value-双精度型
	 */
	public void setSpeed(double value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setSpeed(double value)", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}		
		// Unlike setDuration and setWaitTime, this method has no range check, and neither do
		// setTurnTime and setAngularSpeed; any value, including zero or a negative one, is
		// forwarded.
		RouteStopNative.jni_SetSpeed(getHandle(), value);
	}

	/**
	* 站点间的转弯时间。
	* @return double
	 */
	public double getTurnTime() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getTurnTime()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_GetTurnTime(getHandle());
	}

	/**
	* 站点间的转弯时间。
	* @param value-double
	 */
	public void setTurnTime(double value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setTurnTime(double value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetTurnTime(getHandle(), value);
	}

	/**
	* 获取是否站点间飞行时间由速度参数决定，或由缩放系数决定。
	* @return boolean
	 */
	public boolean isSlowTurning() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("isTurnSlowly()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return RouteStopNative.jni_IsTurnSlowly(getHandle());
	}

	/**
	* 设置站点间飞行时间是否由速度参数决定，或由缩放系数决定。
	 * @param value-boolean
	 */
	public void setSlowTurning(boolean value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setTurnSlowly(boolean value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetTurnSlowly(getHandle(), value);
	}

	/**
	* 获取当前站点与下一站点转弯处的最大角速度。
	 * @return double
	 */
	public double getAngularSpeed() {

		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("getAngularSpeed()",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}

		return RouteStopNative.jni_GetAngularSpeed(getHandle());
	}

	/**
	* 设置当前站点与下一站点转弯处的最大角速度。
	 * @param value double
	 */
	public void setAngularSpeed(double value) {

		if (getHandle() == 0) {
			String message = BundleText.lookupMessage(
					"setAngularSpeed(double value)",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteStopNative.jni_SetAngularSpeed(getHandle(), value);
	}

	
	/**
	 * 释放指定的资源
	 */
	@Override
	public void dispose() {
		// Throws for wrappers whose getIsDisposable is false and leaves the native stop untouched.
		if (getIsDisposable() == false) {
			String message = BundleText
					.lookupMessage("dispose()", "Handle_UndisposableObject",
							"realspace_resources");
			throw new UnsupportedOperationException(message);
		}
		// A second dispose finds the handle already zero and does nothing.
		if (getHandle() != 0) {
			RouteStopNative.jni_Delete(getHandle());
			// clearHandle also disposes the cached style, then zeroes the handle so later calls
			// throw.
			clearHandle();
		}
	}

	
	/**
	 * 对外接口中使用string类型。
	 * @return 导出XML字符串
	 */
	public String toXML() {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("toXML",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		
		return RouteStopNative.jni_ToXML(getHandle());
	}

	/**
	 * 从XML导入。
	 * @param value
	 *            XML字符串(string类型)
	 * @return 是否成功(boolean类型)
	 */
	public boolean fromXML(String value) {
		if (getHandle() == 0) {
			String message = BundleText.lookupMessage("fromXML",
					"Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value == null) {
			String message = BundleText.lookupMessage("fromXML",
					"Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}		

		// A failed import is reported only by the returned false, not by an exception.
		return RouteStopNative.jni_FromXML(getHandle(), value);
	}


	/**
	 * Detaches the wrapper without calling jni_Delete: dispose calls it after deleting, and
	 * RouteStops calls it after removing or clearing stops natively. The cached style is disposed
	 * before the handle is zeroed.
	 */
	@Override
	protected void clearHandle() {
		if (style != null) {
			style.dispose();
		}
		
		setHandle(0);
	}
}
