package engine;

import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

/**
 * Robolectric shadow of LocationManager, not part of the engine stand-in: Robolectric's own
 * shadow, with the GpsStatus calls as Android makes them for the app's target. Listeners are
 * taken when the application targets SDK 30 or lower (otherwise refused as Robolectric does),
 * getGpsStatus answers the last GNSS status simulated (empty before any), and a simulated GNSS
 * status also reaches the GpsStatus listeners as GPS_EVENT_SATELLITE_STATUS.
 */
@Implements(LocationManager.class)
public class ShadowGpsStatusLocationManager extends ShadowLocationManager {

	private GnssStatus gnssStatus = new GnssStatus.Builder().build();

	private static boolean gpsStatusAllowed() {
		return RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion <= 30;
	}

	@SuppressWarnings("unchecked")
	private Set<GpsStatus.Listener> listeners() {
		return (Set<GpsStatus.Listener>) ReflectionHelpers.getField(this, "gpsStatusListeners");
	}

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		if (!gpsStatusAllowed()) {
			return super.addGpsStatusListener(listener);
		}
		synchronized (listeners()) {
			listeners().add(listener);
		}
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		if (!gpsStatusAllowed()) {
			super.removeGpsStatusListener(listener);
			return;
		}
		synchronized (listeners()) {
			listeners().remove(listener);
		}
	}

	@Implementation
	protected GpsStatus getGpsStatus(GpsStatus status) {
		// Android throws UnsupportedOperationException here for targets above SDK 30; this stub
		// answers at any target, with time to first fix always 0.
		if (status == null) {
			return GpsStatus.create(gnssStatus, 0);
		}
		ReflectionHelpers.callInstanceMethod(status, "setStatus",
				ReflectionHelpers.ClassParameter.from(GnssStatus.class, gnssStatus),
				ReflectionHelpers.ClassParameter.from(int.class, 0));
		return status;
	}

	@Override
	public void simulateGnssStatus(GnssStatus status) {
		gnssStatus = status;
		super.simulateGnssStatus(status);
		for (GpsStatus.Listener listener : getGpsStatusListeners()) {
			listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
		}
	}
}
