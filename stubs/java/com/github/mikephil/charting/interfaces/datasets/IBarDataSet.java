/* Stand-in for the MPAndroidChart library: the data set of a bar chart, as BarData hands it out. */
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
	int getEntryCount();

	/** Removes the entry at this position; false when there is none. */
	boolean removeEntry(int index);
}
