/*
 * Home tab that shows the member's points total in the toolbar and a tabbed pager of content
 * topics. init reads the points and the topic categories through PmViewModel. Each topic that has
 * sub-topics becomes a tab backed by a HomeTopicFragment, up to five tabs, and the pager is set up
 * once the list arrives. refresh, called through Refreshable, reloads only the points.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.enums.CategoryType;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.ui.Refreshable;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.home.HomeTopicFragment;
import cn.com.jalrero.zyt.ui.adapter.TabAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.hutool.core.collection.CollectionUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements Refreshable {

    @BindView(R.id.mViewPager)
    ViewPager mviewPager;

    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.tv_integral)
    TextView integralTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Parallel lists: the title at index n belongs to the fragment at index n, and initTabTopics
     * always adds to both together.
     */
    private List<String> topicNames = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private TabAdapter adapter;

    private PmViewModel pmViewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_home, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;
    }

    private void init() {
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);
        setIntegral();
        initTabTopics();

        // The toolbar keeps its layout colour under the party theme and switches to the government
        // colour otherwise.
        if (!UiContext.partyTheme) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryGovernment));
        }
    }

    private void setIntegral() {
        pmViewModel.getPmInfoAsync(getActivity()).observe(getViewLifecycleOwner(), pmInfo -> {
            // A null record or a null total leaves the previous text in place.
            if (pmInfo != null && pmInfo.getTotalIntegral() != null) {
                integralTv.setText(String.valueOf(pmInfo.getTotalIntegral()));
            }
        });
    }

    private void initTabTopics() {
        pmViewModel.getPbCloudTopicsAsync(getActivity(), CategoryType.CMS)
                .observe(getViewLifecycleOwner(), list -> {
                    if (CollectionUtil.isNotEmpty(list)) {
                        // A recreated view builds the tabs again from the start.
                        topicNames.clear();
                        fragmentList.clear();
                        // Topics without children are skipped, and the loop stops once five tabs
                        // exist. For example, with seven topics where index 1 has no children,
                        // tabs come from indices 0, 2, 3, 4 and 5, and index 6 is never read.
                        for (int i = 0; i != list.size(); i++) {
                            PbCloudTopic pbCloudTopic = list.get(i);
                            if (CollectionUtil.isNotEmpty(pbCloudTopic.getChildren())) {
                                topicNames.add(pbCloudTopic.getName());
                                // The third argument is true only for the topic at list index 0,
                                // and only if that topic has children.
                                fragmentList.add(new HomeTopicFragment(this, pbCloudTopic, i == 0));
                            }
                            if (topicNames.size() >= 5) break;
                        }
                        initTabAdapter();
                    }
                });
    }

    private void initTabAdapter() {
        // The pages are this fragment's children, so they live and are restored with it.
        adapter = new TabAdapter(getChildFragmentManager(), fragmentList, topicNames);
        mviewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive. For example, from the
        // first of five tabs, tabs two to four stay loaded and the fifth is created when the user
        // approaches it.
        mviewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mviewPager);
    }

    @Override
    public void refresh() {
        setIntegral();
    }
}
