package com.torrerio.data;

/**
 * A coordinate system: longitude/latitude on the WGS 1984 spheroid, or plane coordinates with
 * no tie to the earth. A new one is longitude/latitude.
 */
public class PrjCoordSys extends InternalHandleDisposable {

	public PrjCoordSys() {
		setHandle(PrjCoordSysNative.jni_New(), true);
	}

	/**
	 * With isDisposable false, the engine object belongs elsewhere and dispose() throws.
	 */
	private PrjCoordSys(long handle, boolean isDisposable) {
		setHandle(handle, isDisposable);
	}

	/**
	 * Public so code outside this package can pass the handle on; it is 0 once the system is
	 * disposed.
	 */
	@Override
	public long getHandle() {
		return super.getHandle();
	}

	public PrjCoordSysType getType() {
		return (PrjCoordSysType) Enum.internalParseUGCValue(PrjCoordSysType.class,
				PrjCoordSysNative.jni_GetType(handle("getType()")));
	}

	public void setType(PrjCoordSysType value) {
		PrjCoordSysNative.jni_SetType(handle("setType(PrjCoordSysType value)"), Enum.internalGetUGCValue(value));
	}

	/** The geographic system under this one; null for a system not tied to the earth. */
	public GeoCoordSys getGeoCoordSys() {
		// Reads the type from the engine, so a disposed system throws IllegalStateException here.
		return getType() == PrjCoordSysType.PCS_NON_EARTH ? null : new GeoCoordSys();
	}

	@Override
	public void dispose() {
		if (!getIsDisposable()) {
			String message = InternalResource.loadString("dispose()", "Handle_UndisposableObject", "data_resources");
			throw new UnsupportedOperationException(message);
		}
		if (getHandle() != 0) {
			PrjCoordSysNative.jni_Delete(getHandle());
			setHandle(0);
			clearHandle();
		}
	}

	protected static PrjCoordSys createInstance(long handle, boolean isDisposable) {
		return new PrjCoordSys(handle, isDisposable);
	}

	/**
	 * Every engine call goes through this check, so a disposed system throws naming the method
	 * instead of passing 0 to the engine.
	 */
	private long handle(String method) {
		if (getHandle() == 0) {
			String message = InternalResource.loadString(method, "Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(message);
		}
		return getHandle();
	}
}
