package com.torrerio.data;

/**
 * Small helpers shared by the SDK: number comparison, angles and the engine's last error.
 */
public class Toolkit {
	private static final double EPSILON = 1e-10;

	protected Toolkit() {
	}

	/** True when value is zero within 1e-10. */
	public static boolean isZero(double value) {
		return Math.abs(value) < EPSILON;
	}

	/**
	 * The angle in degrees (0 to 180) between the line from start1 to end1 and the line from
	 * start2 to end2.
	 */
	public static double calcAngleWithLines(Point start1, Point end1, Point start2, Point end2) {
		double x1 = end1.getX() - start1.getX();
		double y1 = end1.getY() - start1.getY();
		double x2 = end2.getX() - start2.getX();
		double y2 = end2.getY() - start2.getY();
		// atan2 of the cross and dot products gives a signed angle, and abs folds it to 0 to 180;
		// lines (1, 0) and (0, 1) give atan2(1, 0), which is 90.
		return Math.toDegrees(Math.abs(Math.atan2(x1 * y2 - y1 * x2, x1 * x2 + y1 * y2)));
	}

	public static void clearErrors() {
		ToolkitNative.jni_ClearErrors();
	}

	/** The message of the engine's last failed call since clearErrors, or an empty string. */
	public static String getLastError() {
		return ToolkitNative.jni_GetLastError();
	}

	/** The workspace's facade of the engine dataset with the given handle, null when it has none. */
	protected static Dataset toMangedDataset(Workspace workspace, long datasetHandle) {
		// Compares handles across every dataset of every datasource, so the facade already in the
		// workspace is returned, not a new one.
		for (Datasource datasource : workspace.getDatasources().m_datasources) {
			Datasets datasets = datasource.getDatasets();
			for (int i = 0; i < datasets.getCount(); i++) {
				if (InternalHandle.getHandle(datasets.get(i)) == datasetHandle) {
					return datasets.get(i);
				}
			}
		}
		return null;
	}
}
