// Stand-in for SmartTable's FontStyle: text size and colour of a part of the table.
package com.bin.david.form.data.style;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public class FontStyle {

    private int textSize;
    private int textColor = Color.GRAY;

    public void setTextSpSize(Context context, int sp) {
        this.textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The size in pixels; 0 until a size is set, and the table then uses 14sp.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
