/*
 * Binds the activity's pbCloudRecyclerview field on top of the base activity bindings, and on
 * unbind clears that field before the base class clears its own.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PBCloudActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PBCloudActivity target;

  public PBCloudActivity_ViewBinding(PBCloudActivity target) {
    // Without an explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PBCloudActivity_ViewBinding(PBCloudActivity target, View source) {
    super(target, source);
    this.target = target;

    target.pbCloudRecyclerview = Utils.findRequiredViewAsType(source, R.id.pbCloudRecyclerview, "field 'pbCloudRecyclerview'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    PBCloudActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbCloudRecyclerview = null;

    super.unbind();
  }
}
