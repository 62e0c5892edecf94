package com.torrerio.mapping;

import android.content.Context;

import com.torrerio.data.Dataset;
import com.torrerio.data.Toolkit;
import com.torrerio.data.Workspace;

/**
 * This package's numeric limits and helpers. The MIN values are the most negative finite values.
 */
class InternalToolkitMapping extends Toolkit {
	/**
	 * This is the most negative finite float, not Float.MIN_VALUE, which is the smallest positive
	 * float.
	 */
	static final double FLT_MIN_VALUE = -Float.MAX_VALUE;
	static final double FLT_MAX_VALUE = Float.MAX_VALUE;
	static final double DBL_MIN_VALUE = -Double.MAX_VALUE;
	static final double DBL_MAX_VALUE = Double.MAX_VALUE;

	private InternalToolkitMapping() {
	}

	/** Density-independent pixels to pixels, rounded. */
	public static int dip2px(float dipValue, Context context) {
		// For example, 10 dip at density 1.5 gives 15 + 0.5, which is truncated to 15.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The workspace's dataset object for the engine's dataset handle. */
	public static Dataset toMangedDataset(Workspace workspace, long datasetHandle) {
		return Toolkit.toMangedDataset(workspace, datasetHandle);
	}
}
