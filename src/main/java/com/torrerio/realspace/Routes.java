/*
 * Wraps a native route collection taken from a fly manager and mirrors it in a Java list of Route
 * wrappers, so that list position i stands for native index i. The constructor gets the native
 * handle, and loadRoutes builds one wrapper per native route. Methods check that the handle is
 * non-zero before calling native code; a zero handle raises IllegalStateException. Changes go to
 * the native collection first (add, remove, clear, fromFile), and the Java list is updated only
 * when the native call succeeds, which keeps the two in step. clearHandle zeroes this handle and
 * passes the call on to every wrapper in the list.
 */
package com.torrerio.realspace;

import java.util.ArrayList;

public class Routes extends NativeHandleObject{
	
 /**
  * Wrapper list kept parallel to the native collection. loadRoutes fills it, and add and remove
  * update it. getRoute reads it while checking bounds against the native count.
  */
 ArrayList<Route> routes;
 
 /**
  * Passed to each Route wrapper so it can reach the scene. add checks it for null; loadRoutes and
  * getRoute assign it without a check.
  */
 FlyManager flyManager;
 
 protected Routes(FlyManager fManager)
 {
		// setHandle must run before loadRoutes, because getCount and jni_Get read the handle that
		// is set here.
		long handle=FlyManagerNative.jni_GetRoutesHandle(NativeHandleObject.getHandle(fManager));
		setHandle(handle);	
		routes=new ArrayList<Route>();
		flyManager=fManager;
		loadRoutes();
 }

private void loadRoutes()
{
	// The loop runs over the native count, so the wrapper list ends up with one entry per native
	// route, in native order.
	int count= getCount();	
	for(int i=0;i<count;i++)
    {
    	long routeHandle= RoutesNative.jni_Get(getHandle(), i);
    	Route route= new Route(routeHandle);
    	route.flyManager=flyManager;
    	 routes.add(route);
    }
	// With zero routes the guard skips setCurrentRoute, which would throw for index -1. With three
	// routes, index 2 becomes current.
	int ncount=routes.size();
	if (ncount>0)
	{
		// the last loaded route becomes the current one
		setCurrentRoute(ncount-1);
	}
	
}

/**
 * Empties only the Java list and leaves the native collection as it is. The null check covers
 * calls made before the list exists.
 */
private void clearRouteList()
{
	if ( routes!=null)
	{
		routes.clear();
	}
}
	public int getCount()
	{
		// A zero handle means clearHandle has run, either through finalize or directly.
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("getCount", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Reads the count from native code, not from routes.size(). Callers use it as the upper
		// bound for index checks.
		return RoutesNative.jni_GetCount(getHandle());
	}

	
	public int getCurrentRouteIndex()
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("getCurrentRouteIndex", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
	  return RoutesNative.jni_GetCurrentRouteIndex(getHandle());
	}
	
	public void setCurrentRoute(int current)
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("setCurrentRouteIndex", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		int count= getCount();
		// Valid indices are 0 to count-1. With a count of 3, indices 0, 1 and 2 pass, while 3 or
		// -1 throws IndexOutOfBoundsException before any native call.
		if(current<0||current>=count)
    	{
    		String message=BundleText.lookupMessage("setCurrentRouteIndex", "Global_IndexOutOfBounds", "realspace_resources");
    		throw new IndexOutOfBoundsException(message);
    	}
		RoutesNative.jni_SetCurrentRouteIndex(getHandle(), current);
	}
	
	public void clear()
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("clear", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// The native collection is cleared before the Java list, so both end up empty.
		RoutesNative.jni_Clear(getHandle());
		clearRouteList();
	}
	
	public String getRouteName(int index)
	{
		// Gets its disposal and bounds checks from getRoute.
		return getRoute(index).getName();
	}
	
	Route getRoute(int index)
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("get", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		int count= getCount();
		// Bounds are checked against the native count, but the element is read from the Java list.
		// The code therefore relies on the list holding at least count entries.
		if(index<0||index>=count)
    	{
    		String message=BundleText.lookupMessage("get", "Global_IndexOutOfBounds", "realspace_resources");
    		throw new IndexOutOfBoundsException(message);
    	}		
		Route route=routes.get(index);
		// The current fly manager is reassigned on every access.
		route.flyManager=flyManager;	
		return route;
	}
	

	public boolean fromFile(String fileName)
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("fromFile", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if(fileName ==null)
		{
			String message=BundleText.lookupMessage("fromFile", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		boolean result= RoutesNative.jni_FromFile(getHandle(), fileName);
		// On success the native collection is replaced, so every wrapper is rebuilt and the
		// current route, if there is one, is attached to the scene. On false the old list is kept.
		if(result)
		{
			clearRouteList();
			loadRoutes();
			// The current index comes from native code after the reload. Checking it against
			// routes.size() means a negative or out-of-range index attaches no scene.
			int index= getCurrentRouteIndex();
			if(index>=0&&index<routes.size())
			{
				Route route= routes.get(index);
				route.setScene(flyManager.getScene());
			}
		}
		return result;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Clears only if the handle is still set, so a handle that is already zero is not
		// processed twice.
		if(getHandle()!=0)
		{
			clearHandle();
		}
	}
	
	@Override
	protected void clearHandle() {
		
		// The handle is zeroed first so that this object reports as disposed; then each Route
		// wrapper is cleared too.
		setHandle(0);
		int count= routes.size();
		for(int i=0;i<count;i++)
		{
			Route route= routes.get(i);
			route.clearHandle();
		}
	
	}
	
	public int indexOf(String name)
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("indexOf", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if(name ==null)
		{
			String message=BundleText.lookupMessage("indexOf", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		// A blank name such as "  " returns -1 without a search. The null test here repeats the
		// check above.
		if(name == null || name.trim().length()==0)
		{
		   return -1;
		}
		int searchResult = -1;
		int count=getCount();
		// Linear search that ignores case and returns the first match. With routes "Tour" and
		// "tour", searching "TOUR" returns 0.
		for(int i=0;i<count;i++)
		{
			// getRoute repeats the handle and bounds checks on every pass.
			String routeName=getRoute(i).getName();
			if(name.equalsIgnoreCase(routeName))
			{
				searchResult = i;
				break;
			}
		}
		
		return searchResult;
	}
	
	public boolean contains(String name)
	{
		if(getHandle()==0)
		{
			String message=BundleText.lookupMessage("contains", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		return (indexOf(name)!=-1);
	}
	
	public int add(Route value)
	{
		if (getHandle()==0)
		{
			String message=BundleText.lookupMessage("add", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		if (value==null)
		{
			String message=BundleText.lookupMessage("add", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The duplicate test ignores case, so adding "Tour" when "tour" exists throws. A route
		// with a null name makes indexOf throw IllegalArgumentException.
		if (contains(value.getName()))
	    {
			String message=BundleText.lookupMessage("add", "Route_IsAlreadyExist", "realspace_resources");
			throw new IllegalArgumentException(message);
	    }
		
		int result=-1;
		
		// newRoute, not value, is the object stored in both the native collection and the Java
		// list.
		Route newRoute= new Route(value);
		long routeHandle= NativeHandleObject.getHandle(newRoute);
		// If the new wrapper has a zero handle, -1 is returned and nothing is changed.
		if(routeHandle==0)
			return result;
		
		// The native result is returned as it is. A result of -1 returns before the Java list is
		// touched.
		result=RoutesNative.jni_Add(getHandle(), routeHandle);
		if(result==-1)
		{
			return result;
		}
		routes.add(newRoute);
		// The scene and fly manager are attached only when a fly manager is present. Both the new
		// wrapper and value receive the fly manager.
		if(flyManager!=null)
		{
			newRoute.setScene(flyManager.getScene());
		    newRoute.flyManager=flyManager;
		    value.flyManager=flyManager;
		}
	
		return result;

	}
	
	public  boolean remove(int index)
	{
		if (getHandle()==0)
		{
			String message=BundleText.lookupMessage("remove", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		int count= getCount();
		if(index<0||index>=count)
    	{
    		String message=BundleText.lookupMessage("remove", "Global_IndexOutOfBounds", "realspace_resources");
    		throw new IndexOutOfBoundsException(message);
    	}
		// getRoute repeats the handle and bounds checks made just above.
		Route item = getRoute(index);
		if (item==null)
		{
			String message=BundleText.lookupMessage("remove", "Global_ArgumentNull", "realspace_resources");
			throw new IllegalArgumentException(message);
		}
		if (NativeHandleObject.getHandle(item)==0)
		{
			String message=BundleText.lookupMessage("remove", "Handle_ObjectHasBeenDisposed", "realspace_resources");
			throw new IllegalStateException(message);
		}
		// Native removal comes first. On success, the Java entry at the same index is removed,
		// later entries shift down by one, and the removed wrapper's handle is cleared.
		boolean result=RoutesNative.jni_Remove(getHandle(), index);
		if(result)
		{
	        routes.remove(index);
	        item.clearHandle();
		}

	    return	result;
	}
}
