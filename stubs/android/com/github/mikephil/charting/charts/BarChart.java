// Stand-in for MPAndroidChart's BarChart: draws plain bars from a zero baseline with value labels and x-axis labels through the formatters.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final DecimalFormat plainFormat = new DecimalFormat("0.#");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF content) {
        BarData barData = getData();
        BarDataSet dataSet = barData.getDataSet();
        List<BarEntry> entries = dataSet.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (BarEntry entry : entries) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }
        // Each edge bar gets room for its full width here, while MPAndroidChart's BarChart, unless
        // setFitBars(true) is called, ends the x range at the lowest and highest x and cuts the
        // outer bars in half.
        float half = barData.getBarWidth() / 2f;
        float xStart = minX - Math.max(half, 0.5f);
        float xEnd = maxX + Math.max(half, 0.5f);
        // The values belong to the left axis; its minimum, when set, is the lower end of the range.
        Float axisMinimum = axisLeft.getAxisMinimum() != null ? axisLeft.getAxisMinimum() : axisRight.getAxisMinimum();
        float yStart = axisMinimum != null ? axisMinimum : Math.min(0f, minY);
        // The range ends exactly at the highest value, so the tallest bar reaches the top;
        // MPAndroidChart's YAxis adds 10% of the range above it by default.
        float yEnd = Math.max(maxY, yStart);
        if (yEnd <= yStart) {
            yEnd = yStart + 1f;
        }

        RectF plot = new RectF(content);
        float axisTextSize = dp(xAxis.getTextSize());
        if (xAxis.isEnabled()) {
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                plot.bottom -= axisTextSize * 2;
            } else {
                plot.top += axisTextSize * 2;
            }
        }
        float yTextSize = dp(10f);
        paint.setTextSize(yTextSize);
        String yStartText = plainFormat.format(yStart);
        String yEndText = plainFormat.format(yEnd);
        float yBand = Math.max(paint.measureText(yStartText), paint.measureText(yEndText)) + dp(4f);
        // Only the two ends of the range get labels and no horizontal grid lines are drawn,
        // whereas MPAndroidChart's YAxis by default draws up to six labels, each with a grid line.
        if (axisLeft.isEnabled()) {
            plot.left += yBand;
        }
        if (axisRight.isEnabled()) {
            plot.right -= yBand;
        }
        float valueTextSize = dp(dataSet.getValueTextSize());
        // Room above the highest bar for its value label.
        plot.top += valueTextSize * 1.5f;
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        // X labels: from the first multiple of the granularity, no closer than the granularity
        // and no more of them than the label count.
        float granularity = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float firstLabel = (float) Math.ceil(minX / granularity) * granularity;
        float step = granularity;
        int labelCount = xAxis.getLabelCount();
        if (labelCount > 1 && Math.floor((maxX - firstLabel) / step) + 1 > labelCount) {
            step = (float) Math.ceil((maxX - firstLabel) / (labelCount - 1) / granularity) * granularity;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (float x = firstLabel; x <= maxX + 1e-4f; x += step) {
                float px = toPx(x, xStart, xEnd, plot);
                canvas.drawLine(px, plot.top, px, plot.bottom, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        float base = Math.max(yStart, Math.min(0f, yEnd));
        float basePy = toPy(base, yStart, yEnd, plot);
        for (int i = 0; i < entries.size(); i++) {
            BarEntry entry = entries.get(i);
            float y = Math.max(yStart, Math.min(entry.getY(), yEnd));
            float py = toPy(y, yStart, yEnd, plot);
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(toPx(entry.getX() - half, xStart, xEnd, plot), Math.min(py, basePy),
                    toPx(entry.getX() + half, xStart, xEnd, plot), Math.max(py, basePy), paint);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize);
        paint.setColor(dataSet.getValueTextColor());
        ValueFormatter valueFormatter = dataSet.getValueFormatter();
        for (BarEntry entry : entries) {
            // A negative bar's label sits just above the baseline here; MPAndroidChart, which
            // draws values above bars by default, puts it below the bar's lower end.
            float top = Math.min(toPy(Math.max(yStart, Math.min(entry.getY(), yEnd)), yStart, yEnd, plot), basePy);
            canvas.drawText(valueFormatter.getFormattedValue(entry.getY()),
                    toPx(entry.getX(), xStart, xEnd, plot), top - dp(3f), paint);
        }

        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottom ? plot.bottom : plot.top;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawLine(plot.left, lineY, plot.right, lineY, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(axisTextSize);
            float baseline = bottom ? plot.bottom + axisTextSize * 1.4f : plot.top - axisTextSize * 0.6f;
            ValueFormatter axisFormatter = xAxis.getValueFormatter();
            for (float x = firstLabel; x <= maxX + 1e-4f; x += step) {
                String label = axisFormatter != null ? axisFormatter.getFormattedValue(x) : plainFormat.format(x);
                canvas.drawText(label, toPx(x, xStart, xEnd, plot), baseline, paint);
            }
        }

        paint.setColor(Color.BLACK);
        paint.setTextSize(yTextSize);
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(yEndText, plot.left - dp(2f), plot.top + yTextSize, paint);
            canvas.drawText(yStartText, plot.left - dp(2f), plot.bottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(yEndText, plot.right + dp(2f), plot.top + yTextSize, paint);
            canvas.drawText(yStartText, plot.right + dp(2f), plot.bottom, paint);
        }
    }

    private static float toPx(float x, float xStart, float xEnd, RectF plot) {
        return plot.left + (x - xStart) / (xEnd - xStart) * plot.width();
    }

    private static float toPy(float y, float yStart, float yEnd, RectF plot) {
        return plot.bottom - (y - yStart) / (yEnd - yStart) * plot.height();
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        BarDataSet dataSet = getData().getDataSet();
        colors.add(dataSet.getColor(0));
        labels.add(dataSet.getLabel());
    }
}
