/*
 * Binds and releases the view pager and tab layout of a BaseTabActivity, layered over the parent
 * binding that handles the base activity's own views.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;

public class BaseTabActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private BaseTabActivity target;

  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target) {
    // With no source view given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mviewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    BaseTabActivity target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mviewPager = null;
    target.mTabLayout = null;

    // The child fields are cleared first, and then the parent releases its own.
    super.unbind();
  }
}
