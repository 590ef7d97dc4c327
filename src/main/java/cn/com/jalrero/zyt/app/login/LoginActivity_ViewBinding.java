/*
 * Wires LoginActivity's annotated fields and handlers to the views under a given root. Each
 * required view is cast to its field's type. TextWatchers forward afterTextChanged to
 * inputPhoneNumber and inputPassword, and debouncing click listeners forward to login,
 * retrievePassword, register, showServiceAgreement and showPrivacyPolicy. Each view that gets a
 * listener, and each watcher, is kept in this binding, so unbind can detach exactly those. unbind
 * sets the activity's fields to null, removes the listeners and throws if called twice.
 */
package cn.com.jalrero.zyt.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * A watcher can only be removed by passing the same instance that was added, so each watcher is
   * stored next to its view.
   */
  private View phoneNumberEditTextView;

  private TextWatcher phoneNumberEditTextWatcher;

  private View passwordEditTextView;

  private TextWatcher passwordEditTextWatcher;

  private View loginButtonView;

  private View retrievePasswordView;

  private View registerView;

  private View serviceAgreementView;

  private View privacyPolicyView;

  /**
   * With no root given, lookups start at the activity window's decor view.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The view serves both a field and a method, so it is found once and then cast. The message
    // names both in case the id is missing.
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'inputPhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberEditTextView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
    // inputPhoneNumber; the other two callbacks are left empty.
    phoneNumberEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPhoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.passwordEditText, "field 'passwordEditText' and method 'inputPassword'");
    target.passwordEditText = Utils.castView(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    passwordEditTextView = view;
    // Same pattern as the phone watcher, forwarding to inputPassword.
    passwordEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPassword(p0);
      }
    };
    ((TextView) view).addTextChangedListener(passwordEditTextWatcher);
    // togglePwd, split, errorTip, title, checkBox and partyRadio are fields only; no listener is
    // attached to them here.
    target.togglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'togglePwd'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before its posted reset runs, so
    // a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The view id retrievePassword is bound to the field findPassword; the message uses the field
    // name.
    view = Utils.findRequiredView(source, R.id.retrievePassword, "field 'findPassword' and method 'retrievePassword'");
    target.findPassword = Utils.castView(view, R.id.retrievePassword, "field 'findPassword'", TextView.class);
    retrievePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retrievePassword();
      }
    });
    target.split = Utils.findRequiredViewAsType(source, R.id.split, "field 'split'", TextView.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.errorTip = Utils.findRequiredViewAsType(source, R.id.errorTip, "field 'errorTip'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checked, "field 'checkBox'", CheckBox.class);
    target.partyRadio = Utils.findRequiredViewAsType(source, R.id.rb_party, "field 'partyRadio'", RadioButton.class);
    // serviceAgreement and privacyPolicy have no field in the activity, so only the view reference
    // for unbinding is kept.
    view = Utils.findRequiredView(source, R.id.serviceAgreement, "method 'showServiceAgreement'");
    serviceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showServiceAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "method 'showPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPrivacyPolicy();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared first, so a second unbind finds null and throws.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The detach steps below use this binding's own saved view references, so they still work
    // after the activity's fields are set to null.
    target.phoneNumberEditText = null;
    target.passwordEditText = null;
    target.togglePwd = null;
    target.loginButton = null;
    target.findPassword = null;
    target.split = null;
    target.register = null;
    target.errorTip = null;
    target.title = null;
    target.checkBox = null;
    target.partyRadio = null;

    ((TextView) phoneNumberEditTextView).removeTextChangedListener(phoneNumberEditTextWatcher);
    phoneNumberEditTextWatcher = null;
    phoneNumberEditTextView = null;
    ((TextView) passwordEditTextView).removeTextChangedListener(passwordEditTextWatcher);
    passwordEditTextWatcher = null;
    passwordEditTextView = null;
    // Clearing the click listener drops the anonymous listener that holds the activity.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    retrievePasswordView.setOnClickListener(null);
    retrievePasswordView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    serviceAgreementView.setOnClickListener(null);
    serviceAgreementView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
  }
}
