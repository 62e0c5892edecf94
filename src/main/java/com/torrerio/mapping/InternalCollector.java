package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.mapping.collector.Collector;

/**
 * Internal class exposing the Collector factory to this package
 */
class InternalCollector extends Collector {
	/**
	 * Only the context is passed on; the mapView argument is not used.
	 */
	public InternalCollector(Context context, MapView mapView) {
		super(context);
	}
	
	/**
	 * Lets this package reach the Collector factory by native handle and map handle.
	 */
	public static Collector createInstance(long handle, Context context, long lMapHandle) {
		return Collector.createInstance(handle, context, lMapHandle);
	}
}
