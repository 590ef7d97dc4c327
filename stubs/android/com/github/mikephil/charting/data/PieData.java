// Stand-in for MPAndroidChart's PieData: holds the pie's data set and sets its value-label style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        dataSet.setValueFormatter(valueFormatter);
    }

    public void setValueTextSize(float valueTextSize) {
        dataSet.setValueTextSize(valueTextSize);
    }

    public void setValueTextColor(int valueTextColor) {
        dataSet.setValueTextColor(valueTextColor);
    }
}
