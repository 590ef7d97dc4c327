/*
 * Butter Knife binding for the exam list fragment: the constructor finds the required
 * XRecyclerView by id in the fragment's view and stores it, and unbind clears that field once.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;

public class PBCloudExaminationFragment_ViewBinding implements Unbinder {
    private PBCloudExaminationFragment target;

    public PBCloudExaminationFragment_ViewBinding(PBCloudExaminationFragment target, View source) {
        this.target = target;

        target.examinationRecyclerview = Utils.findRequiredViewAsType(source, R.id.examinationRecyclerview, "field 'examinationRecyclerview'", XRecyclerView.class);
    }

    @Override
    public void unbind() {
        PBCloudExaminationFragment target = this.target;
        // The target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.examinationRecyclerview = null;
    }
}
