/*
 * Binds the fourteen views PBCloudWorkDetailActivity declares: the title bar views, the task
 * detail text views and the content WebView. This happens after the base binding has bound the
 * inherited views. Each lookup is required and typed, so a missing id or a view of another class
 * makes binding throw with a message naming the field. No click listeners are attached here.
 * unbind runs once: it drops the target reference first, then nulls every field so the activity no
 * longer holds the views, and finally unbinds the base.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PBCloudWorkDetailActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private PBCloudWorkDetailActivity target;

    @UiThread
    public PBCloudWorkDetailActivity_ViewBinding(PBCloudWorkDetailActivity target) {
        // Looks up views from the window's decor view, so the activity's content view must already
        // be set for the required lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PBCloudWorkDetailActivity_ViewBinding(PBCloudWorkDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.taskId = Utils.findRequiredViewAsType(source, R.id.taskId, "field 'taskId'", TextView.class);
        target.taskType = Utils.findRequiredViewAsType(source, R.id.taskType, "field 'taskType'", TextView.class);
        target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", WebView.class);
        target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
        target.org = Utils.findRequiredViewAsType(source, R.id.org, "field 'org'", TextView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.dutyType = Utils.findRequiredViewAsType(source, R.id.dutyType, "field 'dutyType'", TextView.class);
        target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
        target.contactTel = Utils.findRequiredViewAsType(source, R.id.contactTel, "field 'contactTel'", TextView.class);
    }

    @Override
    public void unbind() {
        PBCloudWorkDetailActivity target = this.target;
        // A null target means unbind already ran; calling it again throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.title = null;
        target.taskId = null;
        target.taskType = null;
        target.leader = null;
        target.content = null;
        target.feedback = null;
        target.org = null;
        target.startTime = null;
        target.endTime = null;
        target.dutyType = null;
        target.contact = null;
        target.contactTel = null;

        // The base binding is released last, the reverse of the constructor order.
        super.unbind();
    }
}
