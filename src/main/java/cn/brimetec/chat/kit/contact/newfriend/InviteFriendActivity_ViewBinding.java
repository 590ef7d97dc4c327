/*
 * Binds the invite screen's intro text and clear button to the activity, on top of the base
 * activity bindings made by the superclass. unbind clears this class's references first and then
 * delegates to the superclass.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class InviteFriendActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private InviteFriendActivity target;

  private View clearButtonView;

  public InviteFriendActivity_ViewBinding(InviteFriendActivity target) {
    // With no source given, the activity's window decor view is used as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.introTextView = Utils.findRequiredViewAsType(source, R.id.introTextView, "field 'introTextView'", TextView.class);
    // The clear button is looked up only to attach a click handler, and no activity field receives
    // it.
    view = Utils.findRequiredView(source, R.id.clearImageButton, "method 'clear'");
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTextView = null;

    clearButtonView.setOnClickListener(null);
    clearButtonView = null;

    // The base bindings are released last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
