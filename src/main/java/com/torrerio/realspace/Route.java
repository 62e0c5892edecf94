/*
 * Wraps a native route object held as a long handle, passing each property read or write to a
 * static function in RouteNative. Every public instance method except dispose first checks that
 * the handle is nonzero. If it is zero, the method throws IllegalStateException with a message
 * looked up through BundleText in the "realspace_resources" bundle. Null string or line arguments
 * are rejected with IllegalArgumentException before any native call. The no-argument and copy
 * constructors create native objects that this wrapper owns and may delete in dispose, while the
 * handle constructor wraps an existing object. The stops collection is fetched lazily, cached, and
 * dropped together with the route's handle.
 */
package com.torrerio.realspace;

import com.torrerio.data.GeoLine3D;

/**
 * 路径对象。 Route 表示一条路径，包含以下几部分的信息：
 * <ul>
 * <li>拐点的集合。</li>
 * <li>设置路径中飞行运动的属性，包括航时角、倾斜角，速度，高度等。</li>
 * <li>路径的可视化属性，视景中，路径拐点，航线，路径的名称等</li>
 * </ul>
 */

public class Route extends NativeObject
{
	/**
	 * Cached wrapper built on the first getStops call; clearHandle clears and drops it so it does
	 * not outlive the route's handle.
	 */
	RouteStops routeStops;
	/**
	 * Handed to the stops collection on every getStops call, so the collection always carries the
	 * route's current value.
	 */
	FlyManager flyManager;

	/**
	 * Route类的构造函数。
	 */

	public Route()
	{
		super();
		// The native side allocates a fresh route, and the true flag marks this wrapper as the one
		// allowed to release it in dispose.
		long handle = RouteNative.jni_New();
		setHandle(handle, true);
	}

	/**
	 * Route类的复制构造函数。
	 */

	public Route(Route rhs)
	{
		super();
		// A disposed source is an argument error here, so this throws IllegalArgumentException
		// rather than the IllegalStateException used by the instance methods.
		if (rhs.getHandle()==0)
		{
			String message = BundleText.lookupMessage("route","Handle_ObjectHasBeenDisposed",
				"realspace_resources");
				throw new IllegalArgumentException(message);
		}
		// The native clone is a separate object with its own handle, so later changes to either
		// route do not reach the other through this wrapper.
		long handle = RouteNative.jni_Clone(rhs.getHandle());
		this.setHandle(handle, true);
	}

	/**
	 * 根据句柄构造路径对象，该对象不可释放。
	 * @param  handle   路径对象的句柄。
	 */

	protected Route(long handle)
	{
		super();
		// The false flag matches the javadoc's "not releasable"; dispose checks getIsDisposable
		// and throws UnsupportedOperationException for such wrappers.
		this.setHandle(handle, false);

	}

	/**
	 * 将当前对象输出成 XML 字符串。
	 * @return  当前对象的 XML 对象。
	 */

	public String toXML()
	{
		if (this.getHandle() == 0)
		{
			String message = BundleText.lookupMessage("toXML()", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The XML text is produced entirely on the native side; this method adds only the
		// disposed-handle check.
		return RouteNative.jni_ToXML(this.getHandle());
	}

	/**
	 * 根据传入的 XML 参数，将 XML 对象转换为当前对象。
	 * @param  xml   XML 对象。
	 * @return   转换成功返回 true，否则返回 false。
	 */

	public boolean fromXML(String xml)
	{
		boolean result = false;
		if (this.getHandle() == 0)
		{
			String message = BundleText.lookupMessage("fromXML", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Null is caught here so the native parser never receives a null string; a malformed but
		// non-null string is reported through the false return instead.
		if (xml == null)
		{
			String message = BundleText.lookupMessage("fromXML", "Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		result = RouteNative.jni_FromXML(this.getHandle(),xml);
		return result;
	}

	/**
	 * 获取一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前高度。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前高度。 </p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前高度。 </p>
	 * @return   一个布尔值。
	 */

	public boolean isAltitudeFixed()
	{
		boolean result= false;
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("isAltitudeFixed", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
				throw new IllegalStateException(message);
		}
		// The fixed-altitude, fixed-heading and fixed-tilt flags are independent, and each is read
		// and written through its own native pair.
		result=RouteNative.jni_GetIsAltitudeFixed(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前高度。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前高度。 </p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前高度。 </p>
	 * @param  value   表示是否保持当前高度。
	 */

	public void setAltitudeFixed(boolean value)
	{
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("setAltitudeFixed", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsAltitudeFixed(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前航时角。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前航时角。 </p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前航时角。 </p>
	 * @return   一个布尔值。
	 */

	public boolean isHeadingFixed()
	{
		boolean result= false;
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("isHeadingFixed", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		result=RouteNative.jni_GetIsHeadingFixed(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前航时角。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前航时角。 </p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前航时角。 </p>
	 * @param  value   表示是否保持当前航时角。
	 */

	public void setHeadingFixed(boolean value)
	{
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("setHeadingFixed", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsHeadingFixed(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值指示是否显示视景中的路径线。
	 * <p> true表示在视景中显示路径线。</p>
	 * <p> false表示在视景中隐藏路径线。</p>
	 * @return   一个布尔值。
	 */

	public boolean isLinesVisible()
	{
		boolean result= false;
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("isLinesVisible", "Handle_ObjectHasBeenDisposed",
					"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Line visibility and stop visibility are separate native flags, so hiding the lines
		// leaves the stops visible.
		result=RouteNative.jni_GetIsLinesVisible(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值指示是否显示视景中的路径线。
	 * <p> true表示在视景中显示路径线。</p>
	 * <p> false表示在视景中隐藏路径线。</p>
	 * @param  value   是否显示视景中的路径线。
	 */

	public void setLinesVisible(boolean value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setLinesVisible", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsLinesVisible(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值指示是否显示视景中的路径拐点。
	 * <p> true表示在视景中显示路径拐点。</p>
	 *  <p> false表示在视景中不显示路径拐点。</p>
	 * @return   一个布尔值。
	 */

	public boolean isStopsVisible()
	{
	boolean result= false;
	if(this.getHandle()==0)
	{
		String message = BundleText.lookupMessage("isStopsVisible", "Handle_ObjectHasBeenDisposed",
			"realspace_resources");
		throw new IllegalStateException(message);
	}
	result=RouteNative.jni_GetIsStopsVisible(this.getHandle());
	return result;
	}

	/**
	 * 设置一个值，该值指示是否显示视景中的路径拐点。
	 * <p> true表示在视景中显示路径拐点。</p>
	 *  <p> false表示在视景中不显示路径拐点。</p>
	 * @param  value   是否显示路径拐点。
	 */

	public void setStopsVisible(boolean value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setStopsVisible", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsStopsVisible(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前倾斜角。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前倾斜角。</p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前倾斜角。</p>
	 * @return   一个布尔值。
	 */

	public boolean isTiltFixed()
	{
		boolean result= false;
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("isTiltFixed()", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
				throw new IllegalStateException(message);
		}
		result=RouteNative.jni_GetIsTiltFixed(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值指示在飞行时飞行器对当前路径节点进行转向后是否继续保持当前倾斜角。
	 * <p> true表示飞行器在对当前路径节点进行转向后保持当前倾斜角。</p>
	 * <p> false表示飞行器在对当前路径节点进行转向后不保持当前倾斜角。</p>
	 * @param  value   是否保持当前倾斜角。
	 */

	public void setTiltFixed(boolean value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setTiltFixed(boolean value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsTiltFixed(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值指示是否要沿路径进行循环飞行。
	 * <p> true表示按照路径循环进行飞行。</p>
	 * <p> false表示在按照路径进行循环飞行结束后不再进行飞行。</p>
	 * @return   是否要按照路径循环进行飞行。
	 */

	public boolean isFlyingLoop()
	{
		boolean result= false;
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("isFlyCircle()", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		// This only reports the native loop flag; whether flying actually repeats is decided where
		// the route is flown.
		result=RouteNative.jni_GetIsFlyingLoop(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值指示是否要沿路径进行循环飞行。
	 * <p> true表示按照路径循环进行飞行。</p>
	 * <p> false表示在按照路径进行循环飞行结束后不再进行飞行。</p>
	 * @param  value   是否按照路径循环进行飞行。
	 */

	public void setFlyingLoop(boolean value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setFlyCircle(boolean value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsFlyingLoop(this.getHandle(),value);
	}

	/**
	 * 获取一个值，该值用于指示是否需要按照路径飞行。
	 * <p> true表示按照路径进行飞行。</p>
	 * <p> false表示不按照路径进行飞行。</p>
	 * @return   是否按照路径飞行。
	 */

	public boolean isFlyAlongTheRoute()
	{
		boolean result= false;
		if(this.getHandle()==0)
	{
		String message = BundleText.lookupMessage("setFlyCircle(boolean value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
	}
		// Independent of the loop flag, so a route can be flown along once or in a loop.
		result=RouteNative.jni_GetIsFlyAlongTheRoute(this.getHandle());
		return result;
	}

	/**
	 * 设置一个值，该值用于指示是否需要按照路径飞行。
	 * <p> true表示按照路径进行飞行。</p>
	 * <p> false表示不按照路径进行飞行。</p>
	 * @param  value   是否按照路径飞行。
	 */

	public void setFlyAlongTheRoute(boolean value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setFlyAlongLine(boolean value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		RouteNative.jni_SetIsFlyAlongTheRoute(this.getHandle(),value);
	}

	/**
	 * 获取整条路径的飞行速度。
	 * @return   整条路径的飞行速度。
	 */

	public double getSpeed()
	{
		double result=0.0;
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("getGlobalSpeed()", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		// The value is returned exactly as the native side stores it, with no unit conversion in
		// Java.
		result=RouteNative.jni_GetSpeed(this.getHandle());
		return result;
	}

	/**
	 *设置整条路径的飞行速度。
	 * @param  value   整条路径的飞行速度。
	 */

	public void setSpeed(double value)
	{
		if(this.getHandle()==0)
		{
		String message = BundleText.lookupMessage("setGlobalSpeed(double value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		// The speed is passed through unchanged, and it applies to the whole route rather than to
		// a single stop.
		RouteNative.jni_SetSpeed(this.getHandle(),value);
	}

	/**
	 * 获取路径的名称。
	 * @return   路径的名称。
	 */

	public String getName()
	{
		String value = null;
		if (this.getHandle() == 0)
		{
		String message = BundleText.lookupMessage("getName()", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
		throw new IllegalStateException(message);
		}
		value = RouteNative.jni_GetName(this.getHandle());
		return value;
	}

	/**
	 * 设置路径的名称。
	 * @param  value   路径的名称。
	 */

	public void setName(String value)
	{
		if (this.getHandle() == 0)
		{
			String message = BundleText.lookupMessage("setName(String value)", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
			throw new IllegalStateException(message);
		}
		// Null names are rejected before the native call; an empty string passes the check.
		if(value==null)
		{
			String message = BundleText.lookupMessage("setName", "Global_ArgumentNull",
					"realspace_resources");
			throw new IllegalArgumentException(message);
		}
		RouteNative.jni_SetName(this.getHandle(),value);
	}

	/**
	 * 释放该对象所占用的资源。
	 */

	@Override
	public void dispose()
	{
		// The disposability check comes before the handle check, so a wrapper made from a borrowed
		// handle throws even when that handle is already zero.
		if (!(this.getIsDisposable()))
		{
		String message = BundleText.lookupMessage("dispose()", "Handle_UndisposableObject",
				"realspace_resources");
		throw new UnsupportedOperationException(message);
		}

		// After the first dispose the handle is zero, so later calls skip the native delete and do
		// nothing.
		if (this.getHandle() != 0)
		{
		RouteNative.jni_Delete(this.getHandle());
		this.clearHandle();
		}
	}

	/**
	 * 清除路径对象的所有句柄。
	 */

	@Override
	protected void clearHandle()
	{
		// The cached stops wrapper holds a handle obtained through this route, so it is cleared
		// and released first, and a later getStops cannot return it.
		if (routeStops!=null)
		{
		this.routeStops.clearHandle();
		this.routeStops=null;
		}
		// A zero handle makes every later accessor throw IllegalStateException instead of reaching
		// native code.
		this.setHandle(0);
	}

	/**
	 * 设置 Scene 和 Route 的关联关系。
	 * @param  value   Scene 对象。
	 */

	protected void setScene(Scene value)
	{
		// A null scene is silently ignored and leaves any existing link unchanged; this method
		// does not check this route's own handle.
		if(value!=null)
		{
			RouteNative.jni_SetScene(this.getHandle(),NativeHandleObject.getHandle(value));
		}
	}

	/**
	 * 获取路径拐点的集合 RouteStops 对象。
	 * @return   路径拐点的集合 RouteStops 对象。
	 */

	public RouteStops getStops()
	{
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("getRouteStops", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
			throw new IllegalStateException(message);
		}
		// The native stops handle is fetched only once; later calls return the same RouteStops
		// instance until clearHandle resets the cache.
		if(this.routeStops==null)
		{
			long handle=RouteNative.jni_GetRouteStops(this.getHandle());
			if(handle!=0)
			{
				this.routeStops=new RouteStops(handle);
			}
		}
		// This runs on every call, not just the first, so a flyManager assigned after the stops
		// were cached still reaches them.
		this.routeStops.m_FlyManager=this.flyManager;
		return routeStops;
	}

	/**
	 * 根据 GeoLine3D 对象设置当前路径。若执行失败，返回 false。
	 * @param  geoLine3D   三维线对象。
	 * @return   执行成功返回 true，否则返回 false。
	 */

	public boolean fromGeoLine3D(GeoLine3D geoLine3D)
	{
		boolean result = false;
		if(this.getHandle()==0)
		{
			String message = BundleText.lookupMessage("fromGeoLine3D", "Handle_ObjectHasBeenDisposed",
				"realspace_resources");
			throw new IllegalStateException(message);
		}
		if(geoLine3D==null)
		{
			String message= BundleText.lookupMessage("fromGeoLine3D", "Global_ArgumentNull",
					"realspace_resources");
					throw new IllegalArgumentException(message);
		}
		// A new GeoLine3D is built from the argument and its handle is passed to the native call,
		// so the native side never receives the caller's own object handle.
		GeoLine3D line = new GeoLine3D(geoLine3D);
		// The false result is returned as is; no exception is raised when the native conversion
		// fails.
		result=RouteNative.jni_FromGeoLine3D(this.getHandle(),NativeHandleObject.getHandle(line));
		return result;
	}

}
