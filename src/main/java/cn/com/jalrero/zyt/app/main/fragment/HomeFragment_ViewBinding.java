/*
 * Connects HomeFragment's four annotated fields to views in its inflated layout and clears them
 * again; no click handlers are bound. Each lookup throws if its id is absent or has another type.
 * unbind throws if called twice, because it nulls target on the first call.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mviewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mviewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.integralTv = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'integralTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment release the old view hierarchy after its view is
    // destroyed.
    target.mviewPager = null;
    target.mTabLayout = null;
    target.integralTv = null;
    target.toolbar = null;
  }
}
