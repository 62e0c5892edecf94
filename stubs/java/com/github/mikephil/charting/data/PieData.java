/* Stand-in for the MPAndroidChart library: the data of a pie chart (one data set). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {
	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, new ArrayList<PieDataSet>());
		setDataSet(dataSet);
	}

	public void setDataSet(PieDataSet dataSet) {
		getDataSets().clear();
		addDataSet(dataSet);
	}

	public PieDataSet getDataSet() {
		return getDataSets().isEmpty() ? null : getDataSetByIndex(0);
	}
}
