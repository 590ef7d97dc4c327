/*
 * Butter Knife binding for the course view activity: the constructor finds the required WebView by
 * id in the source view and stores it in the activity's field, and unbind clears that field before
 * the base binding clears its own.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class PBCloudCourseViewActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private PBCloudCourseViewActivity target;

    public PBCloudCourseViewActivity_ViewBinding(PBCloudCourseViewActivity target) {
        // With no source given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PBCloudCourseViewActivity_ViewBinding(PBCloudCourseViewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        PBCloudCourseViewActivity target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
