/*
 * Connects GovernmentMeFragment's annotated fields and click handlers to views inside its inflated
 * layout. The constructor looks up each id in the source view and stores the view in the matching
 * fragment field. For clickable ids it also installs a listener that calls the matching fragment
 * method. The five clickable views are also kept in this object's own fields, so unbind can detach
 * their listeners after the fragment's fields are cleared. unbind may run only once per binding.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;
import cn.brimetec.chat.kit.widget.OptionItemView;

public class GovernmentMeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already released.
   */
  private GovernmentMeFragment target;

  private View settingView;
  private View portraitView;
  private View myQrCodeView;
  private View collectView;
  private View remindView;

  @UiThread
  public GovernmentMeFragment_ViewBinding(final GovernmentMeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has another type; the quoted text
    // names the field or method in that error message.
    target.meBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'meBanner'", LinearLayout.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.delimiterTextView = Utils.findRequiredViewAsType(source, R.id.delimiter, "field 'delimiterTextView'", TextView.class);
    target.myQrCodeBtn = Utils.findRequiredViewAsType(source, R.id.myQrCodeBtn, "field 'myQrCodeBtn'", FrameLayout.class);
    // The settings row is both a field and a click target, so it is found once, cast to
    // OptionItemView and then given its listener.
    view = Utils.findRequiredView(source, R.id.settingOptionItemView, "field 'settingOptionItem' and method 'setting'");
    target.settingOptionItem = Utils.castView(view, R.id.settingOptionItemView, "field 'settingOptionItem'", OptionItemView.class);
    settingView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap starts only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setting();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.orgTextView = Utils.findRequiredViewAsType(source, R.id.org, "field 'orgTextView'", TextView.class);
    target.integralLayout = Utils.findRequiredView(source, R.id.integralLayout, "field 'integralLayout'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The portrait is already held in a field, but its click handler is attached through a
    // separate lookup of the same id.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "method 'showLargePortrait'");
    portraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showLargePortrait();
      }
    });
    // The QR button is likewise looked up a second time for its click handler.
    view = Utils.findRequiredView(source, R.id.myQrCodeBtn, "method 'showMyQrCode'");
    myQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMyQrCode();
      }
    });
    // The collect and remind rows have no fragment field; they are looked up only to attach click
    // handlers.
    view = Utils.findRequiredView(source, R.id.collectOptionItemView, "method 'showCollect'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.remindOptionItemView, "method 'showRemind'");
    remindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showRemind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GovernmentMeFragment target = this.target;
    // A second call throws rather than passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released.
    target.meBanner = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.delimiterTextView = null;
    target.myQrCodeBtn = null;
    target.settingOptionItem = null;
    target.titleTextView = null;
    target.orgTextView = null;
    target.integralLayout = null;
    target.swipeRefreshLayout = null;

    // Removing the listeners stops the views from keeping a reference back to the fragment.
    settingView.setOnClickListener(null);
    settingView = null;
    portraitView.setOnClickListener(null);
    portraitView = null;
    myQrCodeView.setOnClickListener(null);
    myQrCodeView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    remindView.setOnClickListener(null);
    remindView = null;
  }
}
