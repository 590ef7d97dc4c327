/*
 * Binds the carousel container, the ViewPager and the five dot views of the course center screen
 * on top of the BaseTabActivity bindings, without any click handlers. Each lookup fails at bind
 * time if its id is missing, so the layout must contain all seven views. unbind() nulls them once
 * and then hands over to the superclass.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.BaseTabActivity_ViewBinding;

public class PBCloudCourseCenterActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  private PBCloudCourseCenterActivity target;

  @UiThread
  public PBCloudCourseCenterActivity_ViewBinding(PBCloudCourseCenterActivity target) {
    // Without an explicit source view, the activity's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudCourseCenterActivity_ViewBinding(PBCloudCourseCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.sliderLayout = Utils.findRequiredView(source, R.id.sliderLayout, "field 'sliderLayout'");
    target.sliders = Utils.findRequiredViewAsType(source, R.id.sliders, "field 'sliders'", ViewPager.class);
    target.s1 = Utils.findRequiredView(source, R.id.s1, "field 's1'");
    target.s2 = Utils.findRequiredView(source, R.id.s2, "field 's2'");
    target.s3 = Utils.findRequiredView(source, R.id.s3, "field 's3'");
    target.s4 = Utils.findRequiredView(source, R.id.s4, "field 's4'");
    target.s5 = Utils.findRequiredView(source, R.id.s5, "field 's5'");
  }

  @Override
  public void unbind() {
    PBCloudCourseCenterActivity target = this.target;
    // Calling unbind() twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sliderLayout = null;
    target.sliders = null;
    target.s1 = null;
    target.s2 = null;
    target.s3 = null;
    target.s4 = null;
    target.s5 = null;

    // Superclass bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
