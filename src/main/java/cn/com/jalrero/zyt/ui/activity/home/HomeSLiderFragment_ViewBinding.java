/*
 * Finds the fragment's slider image and title views in the inflated layout and assigns them to its
 * fields, then sets them back to null on unbind. findRequiredViewAsType fails when no view has
 * that id or the view has another type.
 */
package cn.com.jalrero.zyt.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class HomeSLiderFragment_ViewBinding implements Unbinder {
    private HomeSLiderFragment target;

    @UiThread
    public HomeSLiderFragment_ViewBinding(HomeSLiderFragment target, View source) {
        this.target = target;

        target.sliderImgView = Utils.findRequiredViewAsType(source, R.id.sliderImg, "field 'sliderImgView'", ImageView.class);
        target.sliderTitleTextView = Utils.findRequiredViewAsType(source, R.id.sliderTitle, "field 'sliderTitleTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is nulled on the first unbind, so a second call takes this branch and throws.
        HomeSLiderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.sliderImgView = null;
            target.sliderTitleTextView = null;
        }
    }
}
