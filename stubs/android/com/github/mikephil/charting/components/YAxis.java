// Stand-in for MPAndroidChart's YAxis: the lower end of the value range and whether the axis labels are drawn.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private Float axisMinimum;

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /**
     * Null until setAxisMinimum is called: the chart then starts the range at the smaller of 0
     * and the lowest value.
     */
    public Float getAxisMinimum() {
        return axisMinimum;
    }
}
