package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Engine stand-in for a route analysis parameter: keeps what the Java side sets. Nodes and points
 * replace each other, as the stops are given by one or the other.
 */
@Implements(className = "com.torrerio.analyst.networkanalyst.TransportationAnalystParameterNative", isInAndroidSdk = false)
public class ShadowTransportationAnalystParameterNative {
	public static class Parameter {
		public int[] nodes, barrierNodes, barrierEdges;
		public double[] xs, ys, barrierXs, barrierYs;
		public String weightName, turnField;
		public boolean routes, nodesReturn, edges, stops;

		void reset() {
			nodes = barrierNodes = barrierEdges = new int[0];
			xs = ys = barrierXs = barrierYs = new double[0];
			weightName = turnField = "";
			routes = nodesReturn = edges = stops = false;
		}
	}

	@Implementation
	protected static long jni_New() {
		Parameter p = new Parameter();
		p.reset();
		return Handles.put(p);
	}

	@Implementation
	protected static void jni_Delete(long handle) {
		Handles.remove(handle);
	}

	@Implementation
	protected static void jni_Reset(long handle) {
		((Parameter) Handles.get(handle)).reset();
	}

	@Implementation
	protected static void jni_SetNodes(long handle, int[] nodes) {
		Parameter p = Handles.get(handle);
		p.nodes = nodes.clone();
		p.xs = p.ys = new double[0];
	}

	@Implementation
	protected static void jni_SetPoints(long handle, double[] xs, double[] ys) {
		Parameter p = Handles.get(handle);
		p.xs = xs.clone();
		p.ys = ys.clone();
		p.nodes = new int[0];
	}

	@Implementation
	protected static void jni_SetWeightName(long handle, String name) {
		((Parameter) Handles.get(handle)).weightName = name;
	}

	@Implementation
	protected static void jni_SetTurnWeightField(long handle, String turnWeightField) {
		((Parameter) Handles.get(handle)).turnField = turnWeightField;
	}

	@Implementation
	protected static void jni_SetBarrierNodes(long handle, int[] barrierNodes) {
		((Parameter) Handles.get(handle)).barrierNodes = barrierNodes.clone();
	}

	@Implementation
	protected static void jni_SetBarrierEdges(long handle, int[] barrierEdges) {
		((Parameter) Handles.get(handle)).barrierEdges = barrierEdges.clone();
	}

	@Implementation
	protected static void jni_SetBarrierPoints(long handle, double[] xs, double[] ys) {
		Parameter p = Handles.get(handle);
		p.barrierXs = xs.clone();
		p.barrierYs = ys.clone();
	}

	@Implementation
	protected static void jni_SetIsRoutesReturn(long handle, boolean isReturn) {
		((Parameter) Handles.get(handle)).routes = isReturn;
	}

	@Implementation
	protected static void jni_SetIsNodesReturn(long handle, boolean isReturn) {
		((Parameter) Handles.get(handle)).nodesReturn = isReturn;
	}

	@Implementation
	protected static void jni_SetIsEdgesReturn(long handle, boolean isReturn) {
		((Parameter) Handles.get(handle)).edges = isReturn;
	}

	@Implementation
	protected static void jni_SetIsStopsReturn(long handle, boolean isReturn) {
		((Parameter) Handles.get(handle)).stops = isReturn;
	}
}
