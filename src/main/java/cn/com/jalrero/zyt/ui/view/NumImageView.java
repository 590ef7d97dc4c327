/*
 * Image with a count badge: a red circle with the number in white at the top right corner, drawn
 * over the image when the count is above 0 ("99+" above 99).
 */
package cn.com.jalrero.zyt.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class NumImageView extends AppCompatImageView {
    private int num;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumImageView(Context context) {
        this(context, null);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void addNum(int num) {
        setNum(this.num + num);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The badge's radius is a third of the smaller side; the text fills most of its height.
        float radius = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() - radius;
        float cy = radius;
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.9f : 1.2f));
        canvas.drawCircle(cx, cy, radius, circlePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
