/*
 * Screen-size conversions.
 */
package cn.brimetec.chat.kit.third.utils;

import android.content.Context;

public class UIUtils {

    /**
     * dp to whole pixels for the context's display, rounded to the nearest pixel.
     */
    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
