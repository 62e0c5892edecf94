/*
 * Loads a GeoRegion into a polygon element by copying every part's points into one flat mPoints
 * list and recording each part's length in mParts. Other geometry types are rejected, and the
 * element is left unchanged.
 */
package com.torrerio.mapping.dyn;

import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2Ds;

public class DynamicPolygon extends DynamicElement{

	public DynamicPolygon() {
		super();
		mType = ElementType.POLYGON;
	}

	@Override
	public boolean fromGeometry(Geometry geometry) {
		boolean result = false;
		if (geometry != null) {
			GeometryType type = geometry.getType();
			if (type == GeometryType.GEOREGION && geometry instanceof GeoRegion) {
				mPoints.clear();
				// mParts is rebuilt from the region. Two rings of 5 and 4 points give 9 points and
				// mParts [5, 4].
				mParts.clear();
				GeoRegion geoRegion = (GeoRegion)geometry;
                int count = geoRegion.getPartCount();
    			
    			for (int i = 0; i < count; i++) {
    				Point2Ds part = geoRegion.getPart(i);
    				int partLenth = part.getCount();
    				for (int j = 0; j< partLenth; j++) {
    					mPoints.add(part.getItem(j));
    				}
    				mParts.add(partLenth);
    			}  
    			// Recomputes the extent over all rings and notifies an attached view.
    			updateBounds();//更新bounds
				result = true;
			}
		}		
		return result;
	}

}
