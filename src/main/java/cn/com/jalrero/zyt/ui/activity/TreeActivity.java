/*
 * Shows the activity_tree layout and sets its title from the launching intent's "title" extra.
 */
package cn.com.jalrero.zyt.ui.activity;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity;

public class TreeActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_tree;
    }

    @Override
    protected void afterViews() {
        setTitle(getIntent().getStringExtra("title"));
    }
}
