/*
 * Base chart record: a label, a colour, values, and a geoID defaulting to -1, which BarChart
 * treats as no map feature.
 */
package com.torrerio.mapping.imChart;

import java.util.ArrayList;

public abstract class ChartData {

    String mLabel = "";
    int mColor = -1;
    int mGeoID = -1;
    ArrayList<Double> mValues = new ArrayList<Double>();

    ChartData() {
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setGeoID(int geoID) {
        mGeoID = geoID;
    }

    public void setColor(int color) {
        mColor = color;
    }

}
