/* Stand-in for the MPAndroidChart library: the chart's own legend (a row of data set labels at the bottom). */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
