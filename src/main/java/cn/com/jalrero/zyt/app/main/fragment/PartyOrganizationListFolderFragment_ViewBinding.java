/*
 * Binds a PartyOrganizationListFolderFragment to its inflated layout. The constructor finds each
 * required view by id and casts it into the fragment's fields; Utils throws if a view is missing
 * or has the wrong type. It also makes a tap on the delete area call target.clearText(). unbind()
 * reverses all of it and may run only once.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class PartyOrganizationListFolderFragment_ViewBinding implements Unbinder {
  private PartyOrganizationListFolderFragment target;

  /**
   * Kept so unbind() can detach the click listener after the fragment's own field has been nulled.
   */
  private View rlSearchDeleteView;

  public PartyOrganizationListFolderFragment_ViewBinding(
      final PartyOrganizationListFolderFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_search_delete, "field 'rlSearchDelete' and method 'clearText'");
    target.rlSearchDelete = Utils.castView(view, R.id.rl_search_delete, "field 'rlSearchDelete'", RelativeLayout.class);
    rlSearchDeleteView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive in quick succession, so
    // clearText is not run several times for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText();
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PartyOrganizationListFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind() fail at the null check above.
    this.target = null;

    target.rlSearchDelete = null;
    target.llSearch = null;
    target.rvList = null;
    target.etContent = null;
    target.swipeRefreshLayout = null;

    // The listener is removed through the held view because target.rlSearchDelete was already set
    // to null above.
    rlSearchDeleteView.setOnClickListener(null);
    rlSearchDeleteView = null;
  }
}
