/*
 * Looks up imgView in the inflated view and stores it in the fragment's imageView field; unbind
 * clears that reference exactly once.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class LargePortraitFragment_ViewBinding implements Unbinder {
    private LargePortraitFragment target;

    public LargePortraitFragment_ViewBinding(LargePortraitFragment target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LargePortraitFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
    }
}
