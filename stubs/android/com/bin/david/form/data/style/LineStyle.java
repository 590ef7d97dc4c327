// Stand-in for SmartTable's LineStyle: the colour of a part's grid lines and whether its cells are filled with that colour.
package com.bin.david.form.data.style;

import android.graphics.Color;

public class LineStyle {

    private boolean fill;
    private int color = Color.LTGRAY;

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public boolean isFill() {
        return fill;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
