/*
 * Hosts LargePortraitFragment in a container, passing it the "imgUrl" intent extra and using the
 * "title" extra as the screen title.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import cn.com.jalrero.zyt.ui.R;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

/**
 * The type Large portrait activity.
 */
public class LargePortraitActivity extends WfcBaseActivity {
    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // A missing "title" extra, as when PmInfoActivity opens this screen, gives an empty title.
        setTitle(ObjectUtil.defaultIfNull(getIntent().getStringExtra("title"), ""));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, new LargePortraitFragment(imgUrl))
                .commit();
    }
}
