/*
 * Wires MyInfoActivity's proceduresView to the R.id.procedures view through ButterKnife and
 * releases it on unbind. The one-argument constructor binds against the window's decor view, and
 * findRequiredViewAsType fails when the view is missing or has another type.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

public class MyInfoActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private MyInfoActivity target;

    public MyInfoActivity_ViewBinding(MyInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.proceduresView = Utils.findRequiredViewAsType(source, R.id.procedures, "field 'proceduresView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyInfoActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.proceduresView = null;

        super.unbind();
    }
}
