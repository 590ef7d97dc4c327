/*
 * Fills GuideActivity's pager field and three dot fields from a view tree, and clears them again
 * on unbind. Each lookup is required, so a missing id fails at bind time with the quoted field
 * name in the message. The stored target is set to null first, so a second unbind throws.
 */
package cn.com.jalrero.zyt.app.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    // With no root given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.g1 = Utils.findRequiredView(source, R.id.g1, "field 'g1'");
    target.g2 = Utils.findRequiredView(source, R.id.g2, "field 'g2'");
    target.g3 = Utils.findRequiredView(source, R.id.g3, "field 'g3'");
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.g1 = null;
    target.g2 = null;
    target.g3 = null;
  }
}
