/*
 * Connects a GovernmentCloudFragment to an inflated view. The constructor fills the fragment's
 * four bound view fields and attaches debounced click listeners to six views, three calling
 * showDailyWork and three calling showSupervisionWork. Each clicked view is kept in its own field
 * so unbind can remove its listener. Unbind nulls the fragment fields and these references, and
 * throws if the bindings were already cleared.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class GovernmentCloudFragment_ViewBinding implements Unbinder {
  private GovernmentCloudFragment target;

  private View view7f09046b;

  private View view7f090171;

  private View view7f090173;

  private View view7f09046e;

  private View view7f0904b5;

  private View view7f0904b3;

  /**
   * Every lookup is required, so the source view must contain all ten ids or binding fails with an
   * exception naming the field or method.
   */
  public GovernmentCloudFragment_ViewBinding(final GovernmentCloudFragment target, View source) {
    this.target = target;

    // One local is reused for each listener view before it is stored in its field.
    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.topicView = Utils.findRequiredViewAsType(source, R.id.topics, "field 'topicView'", RecyclerView.class);
    target.supervisionWorkNum = Utils.findRequiredViewAsType(source, R.id.supervisionWorkNum, "field 'supervisionWorkNum'", TextView.class);
    target.dailyWorkNum = Utils.findRequiredViewAsType(source, R.id.dailyWorkNum, "field 'dailyWorkNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showDailyWork, "method 'showDailyWork'");
    view7f09046b = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap does not run
    // the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDailyWork();
      }
    });
    // A second view mapped to the same handler; all three daily views behave the same.
    view = Utils.findRequiredView(source, R.id.dailyWorkLl, "method 'showDailyWork'");
    view7f090171 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDailyWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.dailyWorkTitle, "method 'showDailyWork'");
    view7f090173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDailyWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.showSupervisionWork, "method 'showSupervisionWork'");
    view7f09046e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSupervisionWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.supervisionWorkTitle, "method 'showSupervisionWork'");
    view7f0904b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSupervisionWork();
      }
    });
    view = Utils.findRequiredView(source, R.id.supervisionWorkLl, "method 'showSupervisionWork'");
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSupervisionWork();
      }
    });
  }

  @Override
  public void unbind() {
    GovernmentCloudFragment target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.topicView = null;
    target.supervisionWorkNum = null;
    target.dailyWorkNum = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous classes
    // that capture it.
    view7f09046b.setOnClickListener(null);
    view7f09046b = null;
    view7f090171.setOnClickListener(null);
    view7f090171 = null;
    view7f090173.setOnClickListener(null);
    view7f090173 = null;
    view7f09046e.setOnClickListener(null);
    view7f09046e = null;
    view7f0904b5.setOnClickListener(null);
    view7f0904b5 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
  }
}
