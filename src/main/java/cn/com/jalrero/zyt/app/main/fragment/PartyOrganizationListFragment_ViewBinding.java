/*
 * Binds a PartyOrganizationListFragment to its inflated layout by finding each required view by id
 * and assigning it to the fragment's fields. Utils throws if a view is missing or has the wrong
 * type. No click listeners are attached, so unbind() only nulls the fields. It may run once,
 * because target is cleared before the fields.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class PartyOrganizationListFragment_ViewBinding implements Unbinder {
  private PartyOrganizationListFragment target;

  public PartyOrganizationListFragment_ViewBinding(PartyOrganizationListFragment target,
      View source) {
    this.target = target;

    // No click handler is attached here; the fragment's text watcher controls this view's
    // visibility.
    target.rlSearchDelete = Utils.findRequiredViewAsType(source, R.id.rl_search_delete, "field 'rlSearchDelete'", RelativeLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.rvParts = Utils.findRequiredViewAsType(source, R.id.rv_parts, "field 'rvParts'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PartyOrganizationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw at the check above.
    this.target = null;

    target.rlSearchDelete = null;
    target.llSearch = null;
    target.tvUser = null;
    target.rvList = null;
    target.rvParts = null;
    target.etContent = null;
    target.swipeRefreshLayout = null;
  }
}
