// Stand-in for MPAndroidChart's BarData: holds the bar chart's data set and the bar width.
package com.github.mikephil.charting.data;

public class BarData {

    private final BarDataSet dataSet;
    private float barWidth = 0.85f;

    public BarData(BarDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }

    /**
     * The width is in x units: 1 makes neighbouring bars at x = i and x = i + 1 touch.
     */
    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
