/*
 * Loads a GeoLine into a line element by copying every part's points into one flat mPoints list
 * and recording each part's length in mParts. Any other geometry is rejected, and the element is
 * left unchanged.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2Ds;

public class DynamicLine extends DynamicElement {
	public DynamicLine() {
		super();
		mType = ElementType.LINE;
	}

	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		if (geometry != null) {
			GeometryType type = geometry.getType();
			if (type == GeometryType.GEOLINE && geometry instanceof GeoLine) {
				mPoints.clear();
				// The constructor's initial single 0 is discarded. Parts of 3 and 4 points give 7
				// points and mParts [3, 4].
				mParts.clear();
				GeoLine geoLine = (GeoLine) geometry;
				int count = geoLine.getPartCount();
				for (int i = 0; i < count; i++) {
					Point2Ds part = geoLine.getPart(i);
					int partLenth = part.getCount();
					for (int j = 0; j < partLenth; j++) {
						mPoints.add(part.getItem(j));
					}
					mParts.add(partLenth);
				}
				// Recomputes the extent from all copied points and notifies the view if the
				// element is attached.
				updateBounds();
				result = true;
			}
		}

		return result;
	}
}
