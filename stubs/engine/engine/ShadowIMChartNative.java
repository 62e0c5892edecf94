package engine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for IMChartNative, the charts' OpenGL render engine: it hands out and frees
 * engine handles; it draws nothing (a chart's surface is the render target, and no surface is
 * made here). A polymer chart's screen points are clustered as the dynamic layer's polymerizer
 * does (cells ShadowPolymerizerNative.CELL_PIXELS wide, two or more points a cluster); a long
 * press finds a cluster whose cell holds it. A relation is found by a long press within the
 * tolerance of its centre point.
 */
@Implements(className = "com.torrerio.mapping.imChart.IMChartNative", isInAndroidSdk = false)
public class ShadowIMChartNative {

	static class Engine {
		/** The cells (column, row) of the clusters last worked out. */
		List<List<Long>> clusters = new ArrayList<List<Long>>();
	}

	@Implementation
	protected static long jni_New(float mapScale) {
		return Handles.put(new Engine());
	}

	@Implementation
	protected static boolean jni_Dispose(long engine) {
		boolean known = Handles.get(engine) != null;
		Handles.remove(engine);
		return known;
	}

	/** The points' pixels come in vertexArray (x) and pointOlds (y). */
	@Implementation
	protected static void jni_PolymerProcess(long engine, long selectID, float[] vertexArray, float[] pointOlds,
			float[] angles, float[] pcolorArray, int pointCount, int pointDark, double scale) {
		List<double[]> points = new ArrayList<double[]>();
		for (int i = 0; i < pointCount; i++) {
			points.add(new double[] { vertexArray[i], pointOlds[i] });
		}
		((Engine) Handles.get(engine)).clusters = new ArrayList<List<Long>>(
				ShadowPolymerizerNative.clusters(points, ShadowPolymerizerNative.CELL_PIXELS).keySet());
	}

	@Implementation
	protected static boolean jni_TestPolymerPointClick(long engine, float dxScale, float dyScale, float dTouchPoint) {
		return ((Engine) Handles.get(engine)).clusters
				.contains(ShadowPolymerizerNative.cell(dxScale, dyScale, ShadowPolymerizerNative.CELL_PIXELS));
	}

	/**
	 * The pixels of the centre and its related points in pointxyArray (x) and pointVxyArray (y),
	 * the centre first; the long press at (zoom, xspan), yspan its tolerance.
	 */
	@Implementation
	protected static boolean jni_RelationProcess(long engine, int index, float[] pointxyArray, float[] pointVxyArray,
			String[] textureTextArray, int pointCount, float zoom, float xspan, float yspan, boolean useCache) {
		return Math.hypot(pointxyArray[0] - zoom, pointVxyArray[0] - xspan) <= yspan;
	}
}
