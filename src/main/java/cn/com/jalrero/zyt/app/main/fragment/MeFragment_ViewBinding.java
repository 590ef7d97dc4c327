/*
 * Connects MeFragment to its inflated layout: the constructor looks up each view by id, casts it
 * to the field's type, stores it in the fragment and attaches debounced click listeners that call
 * the fragment's handler methods. A missing id or a wrong view type fails at bind time with a
 * message naming the field or method. The clickable views are also held here so unbind can detach
 * their listeners; unbind then clears every reference and may be called at most once per binding.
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

/**
 * Holds the fragment until unbind; a null target marks the binding as already cleared.
 */
public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Each Click field keeps the view whose listener was set, so unbind can remove it; that
     * listener refers to target and would otherwise keep the fragment reachable from the view.
     */
    private View portraitImageViewClick;
    private View myOrgOptionItemViewClick;
    private View partyDuesOptionItemViewClick;
    private View evaluateOptionItemViewClick;
    private View myInfoOptionItemViewClick;
    private View myQrCodeBtnClick;
    private View settingOptionItemClick;
    private View integralRuleItemViewClick;
    private View testVideoClick;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source, so
        // every id listed here must exist in the layout.
        target.meLinearLayout = Utils.findRequiredViewAsType(source, R.id.meLinearLayout, "field 'meLinearLayout'", LinearLayout.class);
        target.meBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'meBanner'", LinearLayout.class);
        View view;
        // The description names both the field and the click method, so a failure message points
        // at both uses of this id.
        view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'showLargePortrait'");
        // castView fails here when the view is not an ImageView, instead of a ClassCastException
        // surfacing later in the fragment.
        target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        portraitImageViewClick = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on a later
        // main-thread post, which stops a double tap from opening a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showLargePortrait();
            }
        });

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.delimiterTextView = Utils.findRequiredViewAsType(source, R.id.delimiter, "field 'delimiterTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.myOrgOptionItemView, "field 'myOrgOptionItemView' and method 'myOrganization'");
        target.myOrgOptionItemView = Utils.castView(view, R.id.myOrgOptionItemView, "field 'myOrgOptionItemView'", OptionItemView.class);
        myOrgOptionItemViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myOrganization();
            }
        });

        view = Utils.findRequiredView(source, R.id.partyDuesOptionItemView, "field 'partyDuesOptionItemView' and method 'partyDues'");
        target.partyDuesOptionItemView = Utils.castView(view, R.id.partyDuesOptionItemView, "field 'partyDuesOptionItemView'", OptionItemView.class);
        partyDuesOptionItemViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.partyDues();
            }
        });

        view = Utils.findRequiredView(source, R.id.evaluateOptionItemView, "field 'evaluateOptionItemView' and method 'evaluate'");
        target.evaluateOptionItemView = Utils.castView(view, R.id.evaluateOptionItemView, "field 'evaluateOptionItemView'", OptionItemView.class);
        evaluateOptionItemViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.evaluate();
            }
        });

        view = Utils.findRequiredView(source, R.id.myInfoOptionItemView, "field 'myInfoOptionItemView' and method 'myInfo'");
        target.myInfoOptionItemView = Utils.castView(view, R.id.myInfoOptionItemView, "field 'myInfoOptionItemView'", OptionItemView.class);
        myInfoOptionItemViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.myInfo();
            }
        });

        view = Utils.findRequiredView(source, R.id.myQrCodeBtn, "field 'myQrCodeBtn' and method 'showMyQrCode'");
        target.myQrCodeBtn = Utils.castView(view, R.id.myQrCodeBtn, "field 'myQrCodeBtn'", FrameLayout.class);
        myQrCodeBtnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showMyQrCode();
            }
        });

        view = Utils.findRequiredView(source, R.id.settingOptionItemView, "field 'settingOptionItem' and method 'setting'");
        target.settingOptionItem = Utils.castView(view, R.id.settingOptionItemView, "field 'settingOptionItem'", OptionItemView.class);
        settingOptionItemClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setting();
            }
        });

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.orgTextView = Utils.findRequiredViewAsType(source, R.id.org, "field 'orgTextView'", TextView. class);
        target.integralTextView = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integralTextView'", TextView. class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

        // These two ids are only click targets with no fragment field, so only the listener
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.integralRuleItemView, "method 'showIntegralRule'");
        integralRuleItemViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showIntegralRule();
            }
        });

        view = Utils.findRequiredView(source, R.id.testVideo, "method 'testVideo'");
        testVideoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.testVideo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field cleared before anything else, so a second
        // call hits the null check and throws.
        MeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's view fields lets the old view hierarchy be collected even while
        // the fragment instance itself lives on.
        target.meLinearLayout = null;
        target.meBanner = null;
        target.portraitImageView = null;
        target.nameTextView = null;
        target.delimiterTextView = null;
        target.myOrgOptionItemView = null;
        target.partyDuesOptionItemView = null;
        target.evaluateOptionItemView = null;
        target.myInfoOptionItemView = null;
        target.myQrCodeBtn = null;
        target.settingOptionItem = null;

        target.titleTextView = null;
        target.orgTextView = null;
        target.integralTextView = null;
        target.swipeRefreshLayout = null;

        // Listeners are removed before the references are dropped; each step relies on the
        // constructor having completed, since these fields are set only there.
        portraitImageViewClick.setOnClickListener(null);
        portraitImageViewClick = null;
        myOrgOptionItemViewClick.setOnClickListener(null);
        myOrgOptionItemViewClick = null;
        partyDuesOptionItemViewClick.setOnClickListener(null);
        partyDuesOptionItemViewClick = null;
        evaluateOptionItemViewClick.setOnClickListener(null);
        evaluateOptionItemViewClick = null;
        myInfoOptionItemViewClick.setOnClickListener(null);
        myInfoOptionItemViewClick = null;
        myQrCodeBtnClick.setOnClickListener(null);
        myQrCodeBtnClick = null;
        settingOptionItemClick.setOnClickListener(null);
        settingOptionItemClick = null;
        integralRuleItemViewClick.setOnClickListener(null);
        integralRuleItemViewClick = null;
        testVideoClick.setOnClickListener(null);
        testVideoClick = null;
    }
}
