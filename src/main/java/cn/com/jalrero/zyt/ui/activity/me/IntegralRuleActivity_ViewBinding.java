/*
 * Binds the activity's rule ListView after the base class has bound its own views. unbind clears
 * that field before handing over to the base class's unbind.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class IntegralRuleActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private IntegralRuleActivity target;

    @UiThread
    public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target) {
        // With no source view given, the lookup uses the window's decor view as its root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralRuleActivity_ViewBinding(IntegralRuleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ruleListView = Utils.findRequiredViewAsType(source, R.id.ruleList, "field 'ruleListView'", ListView.class);
    }

    @Override
    public void unbind() {
        IntegralRuleActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.ruleListView = null;
        }

        super.unbind();
    }
}
