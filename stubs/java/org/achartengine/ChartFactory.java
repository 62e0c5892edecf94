/* Stand-in for the AChartEngine chart library: builds chart views. */
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.DialChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;

public class ChartFactory {
	public static GraphicalView getDialChartView(Context context, CategorySeries dataset, DialRenderer renderer) {
		// Unlike AChartEngine, skips the item/renderer count check.
		GraphicalView view = new GraphicalView(context, new DialChart(dataset, renderer));
		view.setBackgroundColor(renderer.getBackgroundColor());
		return view;
	}
}
