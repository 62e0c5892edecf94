/*
 * Stand-in for the MPAndroidChart library: told which value a chart now marks, (-1, -1) for none.
 * A tap or highLight(h, true) tells at once; other highlight changes tell at the next draw.
 */
package com.github.mikephil.charting.listener;

public interface OnChartHighLightListener {
	void onChartHighLighted(int dataSetIndex, int index);
}
