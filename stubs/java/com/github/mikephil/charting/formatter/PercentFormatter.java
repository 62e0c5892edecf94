/* Stand-in for the MPAndroidChart library: writes a value as a percentage with one decimal. */
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {
	public String getFormattedValue(float value) {
		// No thousands grouping, unlike the library.
		return String.format(Locale.ROOT, "%.1f %%", value);
	}
}
