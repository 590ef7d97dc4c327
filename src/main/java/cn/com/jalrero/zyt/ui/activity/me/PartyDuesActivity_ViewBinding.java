/*
 * Connects PartyDuesActivity's two click handlers to the R.id.tv_title and
 * R.id.myPartyDuesCertificate views through ButterKnife listeners, and removes the listeners on
 * unbind. No views are assigned to activity fields; the views are kept here only so their
 * listeners can be detached later.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PartyDuesActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private PartyDuesActivity target;

    private View viewf27;

    private View viewd87;

    public PartyDuesActivity_ViewBinding(PartyDuesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PartyDuesActivity_ViewBinding(final PartyDuesActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'payDues'");
        viewf27 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payDues();
            }
        });
        view = Utils.findRequiredView(source, R.id.myPartyDuesCertificate, "method 'duesHistory'");
        viewd87 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.duesHistory();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners drops their references to the activity, which the click callbacks
        // hold through target.
        viewf27.setOnClickListener(null);
        viewf27 = null;
        viewd87.setOnClickListener(null);
        viewd87 = null;

        super.unbind();
    }
}
