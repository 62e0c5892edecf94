/*
 * Holds one slice's value, which PieChart.addData uses as the entry.
 */
package com.torrerio.mapping.imChart;

public class PieChartData extends ChartData {

	double mValue = 0;

	public void setValue(double value) {
		mValue = value;
	}
}
