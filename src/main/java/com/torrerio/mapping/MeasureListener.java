/*
 * Receives a measured angle, length or area value with the last point.
 */
package com.torrerio.mapping;

import com.torrerio.data.Point;

public interface MeasureListener {
	void angleMeasured(double mResult,Point lastPoint);
	void lengthMeasured(double mResult,Point lastPoint);
	void areaMeasured(double mResult,Point lastPoint);
}
