package engine;

import com.torrerio.realspace.FlyManager;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for the fly manager: flies the current route from its start stop to the last
 * (again and again for a looping route), each leg timed as Scene3D.Fly says, moving the scene's
 * camera to each stop it reaches, and tells the FlyManager of every status change.
 */
@Implements(className = "com.torrerio.realspace.FlyManagerNative", isInAndroidSdk = false)
public class ShadowFlyManagerNative {

	private static Scene3D.Fly fly(long handle) {
		return Handles.get(handle);
	}

	@Implementation
	protected static long jni_New() {
		return Handles.put(new Scene3D.Fly());
	}

	@Implementation
	protected static void jni_NewSelfEventHandle(long handle, FlyManager flyManager) {
		fly(handle).manager = flyManager;
	}

	@Implementation
	protected static long jni_GetRoutesHandle(long handle) {
		return Handles.put(fly(handle).routes);
	}

	@Implementation
	protected static void jni_SetScene(long handle, long scene) {
		fly(handle).scene = Handles.get(scene);
	}

	@Implementation
	protected static void jni_Play(long handle) {
		Scene3D.Fly fly = fly(handle);
		if (fly.status != Scene3D.Fly.PLAY && fly.route() != null && !fly.route().stops.list.isEmpty()) {
			if (fly.status == Scene3D.Fly.STOP) {
				fly.arrived = -1;
			}
			setStatus(fly, Scene3D.Fly.PLAY);
			jni_GetNewArrivedStopIndex(handle);
		}
	}

	@Implementation
	protected static void jni_Pause(long handle) {
		if (fly(handle).status == Scene3D.Fly.PLAY) {
			setStatus(fly(handle), Scene3D.Fly.PAUSE);
		}
	}

	@Implementation
	protected static void jni_Stop(long handle) {
		if (fly(handle).status != Scene3D.Fly.STOP) {
			setStatus(fly(handle), Scene3D.Fly.STOP);
		}
	}

	/** The stop reached since the last call (-1 if none); the flight stops at the last stop. */
	@Implementation
	protected static synchronized int jni_GetNewArrivedStopIndex(long handle) {
		Scene3D.Fly fly = fly(handle);
		if (fly.status != Scene3D.Fly.PLAY) {
			return -1;
		}
		double[] arrivals = fly.arrivals();
		double t = fly.elapsed();
		int last = arrivals.length - 1;
		int reached = fly.route().stops.start;
		while (reached < last && arrivals[reached + 1] <= t) {
			reached++;
		}
		int result = -1;
		if (reached > fly.arrived) {
			fly.arrived = reached;
			fly.moveTo(reached);
			result = reached;
		}
		if (reached == last) {
			if (fly.route().loop) {
				fly.restart();
			} else {
				setStatus(fly, Scene3D.Fly.STOP);
			}
		}
		return result;
	}

	/** Seconds the current route takes. */
	@Implementation
	protected static double jni_GetDuration(long handle) {
		return fly(handle).duration();
	}

	/** The part of the current route flown, 0 to 1. */
	@Implementation
	protected static double jni_GetProgress(long handle) {
		double duration = fly(handle).duration();
		return duration > 0 ? Math.min(1, fly(handle).elapsed() / duration) : 0;
	}

	@Implementation
	protected static int jni_GetCurrentStopIndex(long handle) {
		return fly(handle).arrived;
	}

	@Implementation
	protected static int jni_GetFlyStatus(long handle) {
		return fly(handle).status;
	}

	private static void setStatus(Scene3D.Fly fly, int status) {
		int old = fly.setStatus(status);
		ReflectionHelpers.callStaticMethod(FlyManager.class, "flyStatusChangedCallBack",
				ClassParameter.from(FlyManager.class, fly.manager), ClassParameter.from(int.class, old),
				ClassParameter.from(int.class, status));
	}
}
