// Stand-in for MPAndroidChart's PieChart: draws plain pie slices with their value labels, as raw values or as percentages of the whole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean usePercentValues = false;
    private boolean drawHole = true;
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When on, each slice's value label is given its share of the whole in percent (25 for a
     * quarter) instead of its raw value.
     */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
        invalidate();
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    /**
     * The pie is drawn from the top clockwise; this only records whether the user may turn it.
     */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF content) {
        PieDataSet dataSet = getData().getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        if (total <= 0f) {
            return;
        }
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        paint.setStyle(Paint.Style.FILL);
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        // Only a white hole of half the radius is drawn, whereas MPAndroidChart by default also
        // draws a translucent ring around the hole out to 55% of the radius.
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }

        float labelRadius = drawHole ? radius * 0.75f : radius * 0.6f;
        float textSize = dp(dataSet.getValueTextSize());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        float centerShift = -(paint.ascent() + paint.descent()) / 2f;
        angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = Math.abs(entry.getValue()) / total * 360f;
            if (sweep > 0f) {
                double middle = Math.toRadians(angle + sweep / 2f);
                float x = cx + labelRadius * (float) Math.cos(middle);
                float y = cy + labelRadius * (float) Math.sin(middle);
                float shown = usePercentValues ? Math.abs(entry.getValue()) / total * 100f : entry.getValue();
                paint.setColor(dataSet.getValueTextColor());
                canvas.drawText(dataSet.getValueFormatter().getFormattedValue(shown), x, y + centerShift, paint);
                if (drawEntryLabels && !TextUtils.isEmpty(entry.getLabel())) {
                    paint.setColor(Color.WHITE);
                    canvas.drawText(entry.getLabel(), x, y + centerShift + textSize * 1.2f, paint);
                }
            }
            angle += sweep;
        }
    }

    @Override
    protected void collectLegend(List<Integer> colors, List<String> labels) {
        PieDataSet dataSet = getData().getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        for (int i = 0; i < entries.size(); i++) {
            colors.add(dataSet.getColor(i));
            labels.add(entries.get(i).getLabel());
        }
    }
}
