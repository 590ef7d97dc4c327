/*
 * Binds GuideFragment2's background ImageView from a root view that the caller supplies, and sets
 * it to null on unbind. The lookup is required and typed, so a missing id or a view that is not an
 * ImageView fails at bind time.
 */
package cn.com.jalrero.zyt.app.guide.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class GuideFragment2_ViewBinding implements Unbinder {
  private GuideFragment2 target;

  public GuideFragment2_ViewBinding(GuideFragment2 target, View source) {
    this.target = target;

    target.guideFragmentBg = Utils.findRequiredViewAsType(source, R.id.guide_fragment_bg, "field 'guideFragmentBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideFragment2 target = this.target;
    // Once target is cleared, any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideFragmentBg = null;
  }
}
