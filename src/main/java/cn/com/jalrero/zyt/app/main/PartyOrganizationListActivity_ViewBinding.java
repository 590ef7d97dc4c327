/*
 * Connects a PartyOrganizationListActivity to its layout on top of the base activity binding. The
 * constructor looks up the cTitle text view and routes debounced clicks on the r_title view to
 * gotoMainActivity, keeping that view so unbind can detach the listener, clear the field and then
 * let the superclass release its own bindings.
 */
package cn.com.jalrero.zyt.app.main;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PartyOrganizationListActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PartyOrganizationListActivity target;

  private View view7f0903df;

  public PartyOrganizationListActivity_ViewBinding(PartyOrganizationListActivity target) {
    // With no source given, lookups run against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PartyOrganizationListActivity_ViewBinding(final PartyOrganizationListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.cTitle = Utils.findRequiredViewAsType(source, R.id.c_title, "field 'cTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.r_title, "method 'gotoMainActivity'");
    view7f0903df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMainActivity();
      }
    });
  }

  @Override
  public void unbind() {
    PartyOrganizationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cTitle = null;

    view7f0903df.setOnClickListener(null);
    view7f0903df = null;

    super.unbind();
  }
}
