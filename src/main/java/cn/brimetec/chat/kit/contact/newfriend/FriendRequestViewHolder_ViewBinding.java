/*
 * Looks up the friend-request row's views in the given source view and assigns them to the
 * holder's fields. It also wires the accept button's clicks to the holder's accept method. unbind
 * later clears those fields and detaches the listener, and may be called only once per binding.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;

public class FriendRequestViewHolder_ViewBinding implements Unbinder {
  private FriendRequestViewHolder target;

  /**
   * Kept separately from target.acceptButton so unbind can still detach the click listener after
   * the holder's fields are nulled.
   */
  private View acceptButtonView;

  public FriendRequestViewHolder_ViewBinding(final FriendRequestViewHolder target, View source) {
    this.target = target;

    View view;
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.introTextView = Utils.findRequiredViewAsType(source, R.id.introTextView, "field 'introTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acceptButton, "field 'acceptButton' and method 'accept'");
    target.acceptButton = Utils.castView(view, R.id.acceptButton, "field 'acceptButton'", Button.class);
    acceptButtonView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks calls accept once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accept();
      }
    });
    target.acceptStatusTextView = Utils.findRequiredViewAsType(source, R.id.acceptStatusTextView, "field 'acceptStatusTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendRequestViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.nameTextView = null;
    target.introTextView = null;
    target.acceptButton = null;
    target.acceptStatusTextView = null;

    // Detaching the listener stops the anonymous class from calling accept on the holder once it
    // is unbound.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
  }
}
