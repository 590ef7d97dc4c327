// Stand-in for MPAndroidChart's Chart base: a View that keeps its data, legend and description and draws them with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D> extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private D data;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Draws the data inside the given area.
     */
    protected abstract void drawContent(Canvas canvas, RectF content);

    /**
     * Fills the colours and labels the legend shows, one pair per key.
     */
    protected abstract void collectLegend(List<Integer> colors, List<String> labels);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(),
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float textSize = dp(10f);
        boolean showLegend = data != null && legend.isEnabled();
        boolean showDescription = description.isEnabled() && !TextUtils.isEmpty(description.getText());
        // Legend (left) and description (right) share one line under the content.
        float footerTop = content.bottom - textSize * 2;
        if (showLegend || showDescription) {
            content.bottom = footerTop;
        }
        // With no data the content area stays blank, whereas MPAndroidChart's Chart writes its
        // no-data text in the middle of the view.
        if (data != null && content.width() > 0 && content.height() > 0) {
            drawContent(canvas, content);
        }
        float baseline = footerTop + textSize * 1.4f;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        if (showLegend) {
            List<Integer> colors = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            collectLegend(colors, labels);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft();
            for (int i = 0; i < colors.size(); i++) {
                paint.setColor(colors.get(i));
                canvas.drawRect(x, baseline - textSize, x + textSize, baseline, paint);
                x += textSize * 1.5f;
                String label = labels.get(i) == null ? "" : labels.get(i);
                paint.setColor(Color.BLACK);
                canvas.drawText(label, x, baseline, paint);
                x += paint.measureText(label) + textSize;
            }
        }
        if (showDescription) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), baseline, paint);
        }
    }
}
