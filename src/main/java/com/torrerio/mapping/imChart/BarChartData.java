/*
 * Holds one default-mode bar record as parallel lists of colours, labels and the inherited values,
 * one triple per data set, with the first label and colour mirrored into the base mLabel and
 * mColor. addData fills all three lists together, while setColor, setLabel and addValue fill one
 * list each, so the sizes must match before BarChart.addData accepts the record as its first.
 */
package com.torrerio.mapping.imChart;

import java.util.ArrayList;

public class BarChartData extends ChartData {

    ArrayList<Integer> mColors = new ArrayList<Integer>();

    ArrayList<String> mLabels = new ArrayList<String>();

    void addValue(double value) {
        mValues.add(value);
    }

    /**
     * 移除指定索引对应的值
     *
     * @param index 指定的索引
     * @return 删除成功返回true
     */
    boolean removeSingleValue(int index) {
        boolean isRemoved = false;
        if (index > -1 && index < mValues.size()) {
            Double d = mValues.remove(index);
            if (d != null) {
                isRemoved = true;
            }
        }
        return isRemoved;
    }


    @Override
    public void setColor(int color) {
        mColors.add(color);
        if (mColors.size() == 1) {
            super.setColor(color);
        }
    }

    @Override
    public void setLabel(String label) {
        if (label != null) {
            mLabels.add(label);
            if (mLabels.size() == 1) {
                super.setLabel(label);
            }
        }
    }

    /**
     * A null label skips the whole call, so all three lists keep the same length.
     */
    public void addData(String label, int color, double value) {
        if (label != null) {
            mLabels.add(label);
            mColors.add(color);
            mValues.add(value);
            if (mLabels.size() == 1) {
                super.setLabel(label);
                super.setColor(color);
            }
        }
    }

    boolean removeColor(int index) {
        boolean isRemoved = false;
        if (index > -1 && index < mColors.size()) {
            Integer d = mColors.remove(index);
            if (d != null) {
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    boolean removeLabel(int index) {
        boolean isRemoved = false;
        if (index > -1 && index < mLabels.size()) {
            String d = mLabels.remove(index);
            if (d != null) {
                isRemoved = true;
            }
        }
        return isRemoved;
    }

    /**
     * Removes this index from every list that has it: colours, labels and values.
     * Lists too short to hold the index are left untouched.
     */
    public boolean remove(int index) {
        // Each list is checked on its own, so the result is true if any one list lost an element.
        boolean isRemoved = false;
        if (removeColor(index)) {
            isRemoved = true;
        }
        if (removeLabel(index)) {
            isRemoved = true;
        }
        if (removeSingleValue(index)) {
            isRemoved = true;
        }
        return isRemoved;
    }

    public void clear() {
        mColors.clear();
        mLabels.clear();
        mValues.clear();
    }

}
