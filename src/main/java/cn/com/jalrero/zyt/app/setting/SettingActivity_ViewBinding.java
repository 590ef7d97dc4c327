/*
 * Connects SettingActivity's annotated fields and click handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view and assigns the fields the
 * activity reads. It attaches debouncing click listeners that forward to exit, switchIdentity,
 * versionUpdate and msgNotifySetting. unbind clears the fields and listeners, then the parent's
 * bindings.
 */
package cn.com.jalrero.zyt.app.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.app.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first in unbind; null means the bindings were already
     * released.
     */
    private SettingActivity target;

    /**
     * Each view field keeps a clicked view so unbind can remove its listener; view7f0901cb holds
     * the exit item.
     */
    private View view7f0901cb;

    private View view7f0904bb;

    private View view7f090565;

    private View view7f09033f;

    public SettingActivity_ViewBinding(SettingActivity target) {
        // Binding against the decor view searches the activity's whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the description names the field and
        // method that need it.
        view = Utils.findRequiredView(source, R.id.exitOptionItemView, "field 'exitOptionItemView' and method 'exit'");
        target.exitOptionItemView = Utils.castView(view, R.id.exitOptionItemView, "field 'exitOptionItemView'", TextView.class);
        view7f0901cb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        view = Utils.findRequiredView(source, R.id.switchOptionItemView, "field 'switchOptionItemView' and method 'switchIdentity'");
        target.switchOptionItemView = Utils.castView(view, R.id.switchOptionItemView, "field 'switchOptionItemView'", TextView.class);
        view7f0904bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchIdentity();
            }
        });
        // The version view has no click handler, so it is only looked up and cast.
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.versionUpdateOptionItemView, "method 'versionUpdate'");
        view7f090565 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.versionUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.notificationOptionItemView, "method 'msgNotifySetting'");
        view7f09033f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.msgNotifySetting();
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.exitOptionItemView = null;
        target.switchOptionItemView = null;
        target.versionTv = null;

        // The listeners are removed so the views no longer reference this binding or the activity.
        view7f0901cb.setOnClickListener(null);
        view7f0901cb = null;
        view7f0904bb.setOnClickListener(null);
        view7f0904bb = null;
        view7f090565.setOnClickListener(null);
        view7f090565 = null;
        view7f09033f.setOnClickListener(null);
        view7f09033f = null;

        // The parent's bindings are released last, after this class's own.
        super.unbind();
    }
}
