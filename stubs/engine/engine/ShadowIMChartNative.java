package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for IMChartNative, the charts' OpenGL render engine: it hands out and frees
 * engine handles; it draws nothing (a chart's surface is the render target, and no surface is
 * made here).
 */
@Implements(className = "com.torrerio.mapping.imChart.IMChartNative", isInAndroidSdk = false)
public class ShadowIMChartNative {

	@Implementation
	protected static long jni_New(float mapScale) {
		return Handles.put(new Object());
	}

	@Implementation
	protected static boolean jni_Dispose(long engine) {
		boolean known = Handles.get(engine) != null;
		Handles.remove(engine);
		return known;
	}
}
