/*
 * One row of an options list (settings, "me" page). It lays out the children the layout gives it
 * in a row.
 */
package cn.brimetec.chat.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OptionItemView extends LinearLayout {

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
