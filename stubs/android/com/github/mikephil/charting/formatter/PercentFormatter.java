// Stand-in for MPAndroidChart's PercentFormatter: writes a pie value as a percentage when its chart shows percent values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.#");
    private final PieChart pieChart;

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    /**
     * The chart hands over the share (for example 25 for a quarter) when it uses percent values,
     * which comes out as "25%"; otherwise the raw value is written without a sign.
     */
    @Override
    public String getFormattedValue(float value) {
        if (pieChart != null && !pieChart.isUsePercentValuesEnabled()) {
            return format.format(value);
        }
        return format.format(value) + "%";
    }
}
