/*
 * Base for activities that show fragments in swipeable tabs. Subclasses fill fragmentList and
 * topicNames in matching order, then call initTabAdapter after the views are bound.
 */
package cn.com.jalrero.zyt.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.adapter.TabAdapter;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabActivity extends WfcBaseActivity {

    @BindView(R2.id.mTabLayout)
    protected TabLayout mTabLayout;

    @BindView(R2.id.mViewPager)
    protected ViewPager mviewPager;

    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<String> topicNames = new ArrayList<>();

    protected TabAdapter adapter;

    protected void initTabAdapter(){
        adapter = new TabAdapter(getSupportFragmentManager(), fragmentList, topicNames);
        mviewPager.setAdapter(adapter);
        // Keeps up to three pages on each side alive. With fewer fragments the limit drops to
        // their count, so 2 fragments give a limit of 2.
        mviewPager.setOffscreenPageLimit(Math.min(fragmentList.size(), 3));
        mTabLayout.setupWithViewPager(mviewPager);
    }

}
