/*
 * Binds PmInfoActivity's views and click handlers. The constructor finds each required view in the
 * source tree, stores it in the activity's fields and attaches debouncing click listeners that
 * call the activity's handlers. The clickable views are also kept in this object's own fields, so
 * unbind can detach their listeners after clearing the activity's references. The base
 * WfcBaseActivity_ViewBinding is built first and torn down last.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PmInfoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private PmInfoActivity target;

    /**
     * The raw clickable views, kept only so unbind can remove their listeners.
     */
    private View portraitImageView;
    private View chatButton;
    private View voipChatButton;
    private View phoneText;

    public PmInfoActivity_ViewBinding(PmInfoActivity target) {
        // With no explicit root, the search covers the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PmInfoActivity_ViewBinding(PmInfoActivity target, View source) {
        // Base bindings are set up before this class fills in its own fields.
        super(target, source);

        this.target = target;

        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        View view;
        // The view is fetched as a plain View first, so the same instance gets both the typed
        // field and the listener. The message names the field and the method in any error Utils
        // reports for a missing view.
        view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'showLargePortrait'");
        target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        portraitImageView = view;
        // DebouncingOnClickListener ignores extra clicks that arrive in quick succession, so a
        // double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showLargePortrait();
            }
        });
        target.genderImageView = Utils.findRequiredViewAsType(source, R.id.genderImageView, "field 'genderImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
        target.chatButton = view;
        chatButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chat();
            }
        });
        view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
        target.voipChatButton = view;
        voipChatButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voipChat();
            }
        });
        // These rows are containers whose visibility afterViews toggles, so they bind as plain
        // Views.
        target.org = Utils.findRequiredView(source, R.id.org, "field 'org'");
        target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
        target.phone = Utils.findRequiredView(source, R.id.phone, "field 'phone'");
        target.orgTextView = Utils.findRequiredViewAsType(source, R.id.orgText, "field 'orgTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phoneText, "field 'phoneTextView' and method 'phone'");
        target.phoneTextView = Utils.castView(view, R.id.phoneText, "field 'phoneTextView'", TextView.class);
        phoneText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.phone();
            }
        });
    }

    @Override
    public void unbind() {
        PmInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated call fails at the check above.
        this.target = null;

        target.nameTextView = null;
        target.portraitImageView = null;
        target.genderImageView = null;
        target.chatButton = null;
        target.voipChatButton = null;
        target.org = null;
        target.title = null;
        target.phone = null;
        target.orgTextView = null;
        target.titleTextView = null;
        target.phoneTextView = null;

        // Listeners are removed through the views this binding kept, since the activity's fields
        // are already null.
        portraitImageView.setOnClickListener(null);
        portraitImageView = null;
        chatButton.setOnClickListener(null);
        chatButton = null;
        voipChatButton.setOnClickListener(null);
        voipChatButton = null;
        phoneText.setOnClickListener(null);
        phoneText = null;

        // Base teardown runs last, the reverse of the constructor order.
        super.unbind();
    }
}
