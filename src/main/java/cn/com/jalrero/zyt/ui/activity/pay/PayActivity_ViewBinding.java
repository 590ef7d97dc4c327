/*
 * Links PayActivity's amount field, two labels and three payment buttons to the views of the
 * inflated layout, and routes each button's click to the matching handler. Each button view is
 * stored twice, in the activity field and in a private field here, so unbind can still remove its
 * listener after the activity fields are nulled.
 */
package cn.com.jalrero.zyt.ui.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PayActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private PayActivity target;

  private View aliPayView;

  private View unionPayView;

  private View weChatView;

  public PayActivity_ViewBinding(PayActivity target) {
    // Searches ids within the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.duesNameTextView = Utils.findRequiredViewAsType(source, R.id.duesNameTextView, "field 'duesNameTextView'", TextView.class);
    target.duesOrgText = Utils.findRequiredViewAsType(source, R.id.duesOrgText, "field 'duesOrgText'", TextView.class);
    target.duesMoneyInput = Utils.findRequiredViewAsType(source, R.id.dues_money_input, "field 'duesMoneyInput'", EditText.class);
    // Each button id is both a required field and a click target; a missing id throws with the
    // description given here.
    view = Utils.findRequiredView(source, R.id.duesByALiPay, "field 'duesByALiPay' and method 'duesByALiPay'");
    target.duesByALiPay = view;
    aliPayView = view;
    // DebouncingOnClickListener drops taps that follow the first too quickly, so one tap starts
    // one order request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.duesByALiPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.duesByUnionPay, "field 'duesByUnionPay' and method 'duesByUnionPay'");
    target.duesByUnionPay = view;
    unionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.duesByUnionPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.duesByWeChat, "field 'duesByWeChat' and method 'duesByWeChat'");
    target.duesByWeChat = view;
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.duesByWeChat();
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.duesNameTextView = null;
    target.duesOrgText = null;
    target.duesMoneyInput = null;
    target.duesByALiPay = null;
    target.duesByUnionPay = null;
    target.duesByWeChat = null;

    // Listeners are removed through the private copies, since the activity's fields were already
    // nulled above.
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;

    super.unbind();
  }
}
