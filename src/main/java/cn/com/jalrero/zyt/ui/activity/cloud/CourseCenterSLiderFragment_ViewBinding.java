/*
 * Binds the fragment's image and title fields to the views with ids sliderImg and sliderTitle
 * inside the given root view, and clears both fields again on unbind.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class CourseCenterSLiderFragment_ViewBinding implements Unbinder {
  private CourseCenterSLiderFragment target;

  public CourseCenterSLiderFragment_ViewBinding(CourseCenterSLiderFragment target, View source) {
    this.target = target;

    target.sliderImgView = Utils.findRequiredViewAsType(source, R.id.sliderImg, "field 'sliderImgView'", ImageView.class);
    target.sliderTitleTextView = Utils.findRequiredViewAsType(source, R.id.sliderTitle, "field 'sliderTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseCenterSLiderFragment target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderImgView = null;
    target.sliderTitleTextView = null;
  }
}
