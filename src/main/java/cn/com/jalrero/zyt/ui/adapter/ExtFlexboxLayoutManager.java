/*
 * FlexboxLayoutManager that accepts any child LayoutParams by converting them to
 * FlexboxLayoutManager.LayoutParams; the constructors only forward to the parent.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

/**
 * The type Ext flexbox layout manager.
 */
public class ExtFlexboxLayoutManager extends FlexboxLayoutManager {
    /**
     * Instantiates a new Ext flexbox layout manager.
     *
     * @param context the context
     */
    public ExtFlexboxLayoutManager(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Ext flexbox layout manager.
     *
     * @param context       the context
     * @param flexDirection the flex direction
     */
    public ExtFlexboxLayoutManager(Context context, int flexDirection) {
        super(context, flexDirection);
    }

    /**
     * Instantiates a new Ext flexbox layout manager.
     *
     * @param context       the context
     * @param flexDirection the flex direction
     * @param flexWrap      the flex wrap
     */
    public ExtFlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        super(context, flexDirection, flexWrap);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // RecyclerView.LayoutParams is tested first because it is itself a MarginLayoutParams.
        // Each branch uses the most specific copy constructor so margins carry over; a plain
        // ViewGroup.LayoutParams has no margins, so only its width and height are copied.
        return lp instanceof RecyclerView.LayoutParams
                ? new FlexboxLayoutManager.LayoutParams((RecyclerView.LayoutParams) lp)
                : (lp instanceof ViewGroup.MarginLayoutParams
                ? new FlexboxLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                : new FlexboxLayoutManager.LayoutParams(lp));
    }


}
