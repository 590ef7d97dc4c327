/*
 * Attaches debouncing click listeners to the party and government login views, which forward to
 * partyLogin and governmentLogin. No fields of the activity are set. unbind throws if it was
 * already called, then removes both listeners and drops the saved view references. Binding must
 * run before either button can reach the activity.
 */
package cn.com.jalrero.zyt.app.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class LoginIdentitySelectActivity_ViewBinding implements Unbinder {
  private LoginIdentitySelectActivity target;

  private View partyLoginView;

  private View governmentLoginView;

  public LoginIdentitySelectActivity_ViewBinding(LoginIdentitySelectActivity target) {
    // With no root given, the lookup starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginIdentitySelectActivity_ViewBinding(final LoginIdentitySelectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.partyLogin, "method 'partyLogin'");
    partyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partyLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.governmentLogin, "method 'governmentLogin'");
    governmentLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.governmentLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // The stored target is checked and cleared directly; there are no activity fields to reset, so
    // no local copy is taken.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous objects that hold the activity.
    partyLoginView.setOnClickListener(null);
    partyLoginView = null;
    governmentLoginView.setOnClickListener(null);
    governmentLoginView = null;
  }
}
