/*
 * Shows one tab per exam type. afterViews sets the title from the "isCenter" extra and gets the
 * view model, then init observes the exam types and, for each, adds its name to topicNames and a
 * PBCloudExaminationFragment to fragmentList before initTabAdapter builds the tabs. onResume uses
 * the UiContext flag set after a submission to refresh the remembered fragment once.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import androidx.lifecycle.ViewModelProvider;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.BaseTabActivity;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;

public class PBCloudExaminationActivity extends BaseTabActivity {

    private boolean isCenter;
    private PbCloudViewModel pbCloudViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_examination;
    }

    @Override
    protected void afterViews() {
        // isCenter is set inside the title expression and the same value is handed to every
        // fragment.
        setTitle((isCenter = getIntent().getBooleanExtra("isCenter", false)) ? "考试中心" : "我的考试");

        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);

        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both the flag and the fragment reference are cleared after one refresh, so each
        // submission triggers at most one reload.
        if (UiContext.refreshPBCloudExaminationFragment && UiContext.currentExaminationFragment != null) {
            UiContext.currentExaminationFragment.refresh();
            UiContext.currentExaminationFragment = null;
            UiContext.refreshPBCloudExaminationFragment = false;
        }
    }

    private void init() {
        pbCloudViewModel.getExaminationTypes(this).observe(this, examinationTypes -> {

            // A null or empty list leaves no tabs and initTabAdapter is never called.
            if (CollectionUtil.isEmpty(examinationTypes)) {
                return;
            }

            examinationTypes.forEach(type -> {
                topicNames.add(type.getName());
                fragmentList.add(new PBCloudExaminationFragment(this, type.getId().intValue(), isCenter));
            });

            initTabAdapter();
        });
    }
}
