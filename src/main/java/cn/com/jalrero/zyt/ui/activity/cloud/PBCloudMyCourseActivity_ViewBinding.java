/*
 * Binds PBCloudMyCourseActivity's list, total count, period, placeholder and swipe refresh views,
 * after the base binding has bound the inherited views. Every lookup is required and typed: a
 * missing id or a view of another class makes binding throw with a message naming the field. No
 * listeners are attached here. unbind nulls the five fields once, then unbinds the base, and a
 * second call throws.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PBCloudMyCourseActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PBCloudMyCourseActivity target;

  @UiThread
  public PBCloudMyCourseActivity_ViewBinding(PBCloudMyCourseActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PBCloudMyCourseActivity_ViewBinding(PBCloudMyCourseActivity target, View source) {
    super(target, source);

    this.target = target;

    target.coursesView = Utils.findRequiredViewAsType(source, R.id.coursesView, "field 'coursesView'", RecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.placeHolder, "field 'placeHolder'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PBCloudMyCourseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coursesView = null;
    target.sum = null;
    target.period = null;
    target.placeHolder = null;
    target.swipeRefreshLayout = null;

    super.unbind();
  }
}
