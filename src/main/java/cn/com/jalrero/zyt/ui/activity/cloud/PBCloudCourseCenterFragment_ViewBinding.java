/*
 * Binds the fragment's itemsView recycler from the inflated view and clears it on unbind(); a
 * missing or mistyped view fails at bind time, and unbinding twice throws IllegalStateException.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;

public class PBCloudCourseCenterFragment_ViewBinding implements Unbinder {
  private PBCloudCourseCenterFragment target;

  @UiThread
  public PBCloudCourseCenterFragment_ViewBinding(PBCloudCourseCenterFragment target, View source) {
    this.target = target;

    target.itemsView = Utils.findRequiredViewAsType(source, R.id.itemsView, "field 'itemsView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PBCloudCourseCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call is caught by the check above.
    this.target = null;

    target.itemsView = null;
  }
}
