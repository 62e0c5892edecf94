/*
 * Holds the extreme finite double and float values; the minimums are the negated maximums, not the
 * smallest positive values.
 */
package com.torrerio.analyst.networkanalyst;

import com.torrerio.data.Toolkit;

/**
 * The global constants class,only for internal using.
 * 
 */
class NumericConstants extends Toolkit {
	static double MAX_DOUBLE_VALUE = Double.MAX_VALUE;
	static double MIN_DOUBLE_VALUE = -Double.MAX_VALUE;
	static float MAX_FLOAT_VALUE = Float.MAX_VALUE;
	static float MIN_FLOAT_VALUE = -Float.MAX_VALUE;
}
