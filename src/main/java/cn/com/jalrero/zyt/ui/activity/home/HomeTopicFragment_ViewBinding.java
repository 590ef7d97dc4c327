/*
 * Looks up the topic page's list, slider area, five dots, ViewPager, dots container and refresh
 * layout by id, and assigns them to the fragment's fields. unbind clears them. The plain
 * findRequiredView returns an untyped View, while the typed lookups also check the class.
 */
package cn.com.jalrero.zyt.ui.activity.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;

public class HomeTopicFragment_ViewBinding implements Unbinder {
  private HomeTopicFragment target;

  @UiThread
  public HomeTopicFragment_ViewBinding(HomeTopicFragment target, View source) {
    this.target = target;

    target.itemsView = Utils.findRequiredViewAsType(source, R.id.topic_items, "field 'itemsView'", RecyclerView.class);
    target.sliderLayout = Utils.findRequiredView(source, R.id.sliderLayout, "field 'sliderLayout'");
    target.s1 = Utils.findRequiredView(source, R.id.s1, "field 's1'");
    target.s2 = Utils.findRequiredView(source, R.id.s2, "field 's2'");
    target.s3 = Utils.findRequiredView(source, R.id.s3, "field 's3'");
    target.s4 = Utils.findRequiredView(source, R.id.s4, "field 's4'");
    target.s5 = Utils.findRequiredView(source, R.id.s5, "field 's5'");
    target.sliders = Utils.findRequiredViewAsType(source, R.id.sliders, "field 'sliders'", ViewPager.class);
    target.sliderDotsLayout = Utils.findRequiredView(source, R.id.sliderDotsLayout, "field 'sliderDotsLayout'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a repeated unbind throws instead of clearing the
    // fields twice.
    HomeTopicFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      target.itemsView = null;
      target.sliderLayout = null;
      target.s1 = null;
      target.s2 = null;
      target.s3 = null;
      target.s4 = null;
      target.s5 = null;
      target.sliders = null;
      target.sliderDotsLayout = null;
      target.swipeRefreshLayout = null;
    }
  }
}
