/* Stand-in for the AChartEngine chart library: a line chart whose lines are smoothed curves. */
package org.achartengine.chart;

import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CubicLineChart extends LineChart {
	private final float mSmoothness;

	/** smoothness: how far (share of the neighbours' distance) the curve's control points reach. */
	public CubicLineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, float smoothness) {
		super(dataset, renderer);
		mSmoothness = smoothness;
	}

	@Override
	protected void addSegment(Path path, float[] pts, int i) {
		int n = pts.length / 2;
		int prev = Math.max(i - 2, 0), next = Math.min(i + 1, n - 1);
		float s = mSmoothness;
		path.cubicTo(pts[2 * i - 2] + (pts[2 * i] - pts[2 * prev]) * s, pts[2 * i - 1] + (pts[2 * i + 1] - pts[2 * prev + 1]) * s,
				pts[2 * i] - (pts[2 * next] - pts[2 * i - 2]) * s, pts[2 * i + 1] - (pts[2 * next + 1] - pts[2 * i - 1]) * s,
				pts[2 * i], pts[2 * i + 1]);
	}
}
