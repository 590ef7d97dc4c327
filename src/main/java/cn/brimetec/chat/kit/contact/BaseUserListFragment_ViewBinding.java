/*
 * Binds BaseUserListFragment's list and loading indicator from the inflated source. Subclass
 * bindings call this constructor first and unbind last.
 */
package cn.brimetec.chat.kit.contact;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

/**
 * Copies the fragment's two views out of the inflated layout into its package-private fields, and
 * clears them again on unbind so the fragment holds no views once its view is gone;
 * BaseUserListFragment.onDestroyView calls unbind once and then drops the Unbinder.
 */
public class BaseUserListFragment_ViewBinding implements Unbinder {
  private BaseUserListFragment target;

  @UiThread
  public BaseUserListFragment_ViewBinding(BaseUserListFragment target, View source) {
    this.target = target;

    // A required lookup throws when the layout lacks the id or the view has another type, so every
    // contentLayout of a subclass must contain both views.
    target.usersRecyclerView = Utils.findRequiredViewAsType(source, R.id.usersRecyclerView, "field 'usersRecyclerView'", RecyclerView.class);
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseUserListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersRecyclerView = null;
    target.loadingProgressBar = null;
  }
}
