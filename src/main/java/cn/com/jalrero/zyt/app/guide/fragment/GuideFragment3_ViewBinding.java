/*
 * Binds GuideFragment3's background ImageView and its guideEnter LinearLayout from a root view the
 * caller supplies, and sets both fields to null on unbind. Both lookups are required and typed, so
 * a missing id or a wrong view class fails when binding. Binding has to run before the fragment
 * reads these fields.
 */
package cn.com.jalrero.zyt.app.guide.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  public GuideFragment3_ViewBinding(GuideFragment3 target, View source) {
    this.target = target;

    target.guideFragmentBg = Utils.findRequiredViewAsType(source, R.id.guide_fragment_bg, "field 'guideFragmentBg'", ImageView.class);
    target.guideEnter = Utils.findRequiredViewAsType(source, R.id.guide_enter, "field 'guideEnter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws.
    this.target = null;

    target.guideFragmentBg = null;
    target.guideEnter = null;
  }
}
