/*
 * Builds the home page for one topic: a pull-to-refresh list of the topic's children, which can be
 * topped by a ViewPager of slider pages with up to five indicator dots. onCreateView inflates the
 * layout once and reuses it later. init turns the refresh spinner on, loads the sliders and asks
 * the owning Refreshable to refresh. Sliders come from the activity-scoped PbCloudViewModel. When
 * they arrive, each becomes a HomeSLiderFragment page, dots past the count are hidden, and then
 * the topic list adapter is rebuilt. Without sliders, the list is built straight away.
 */
package cn.com.jalrero.zyt.ui.activity.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.Refreshable;
import cn.com.jalrero.zyt.ui.adapter.RecyclableFragmentPagerAdapter;
import cn.com.jalrero.zyt.ui.adapter.home.HomeTopicItemListAdapter;
import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class HomeTopicFragment extends Fragment {
    @BindView(R.id.topic_items)
    RecyclerView itemsView;

    @BindView(R.id.sliderLayout)
    View sliderLayout;

    @BindView(R.id.s1)
    View s1;
    @BindView(R.id.s2)
    View s2;
    @BindView(R.id.s3)
    View s3;
    @BindView(R.id.s4)
    View s4;
    @BindView(R.id.s5)
    View s5;
    /**
     * Holds s1 to s5 in order, so list index i is dot i+1. It is filled only once, guarded by
     * isSlidersInited.
     */
    private List<View> sliderDotImgs = new ArrayList<>();

    @BindView(R.id.sliders)
    ViewPager sliders;
    private RecyclableFragmentPagerAdapter slidersAdapter;

    @BindView(R.id.sliderDotsLayout)
    View sliderDotsLayout;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Count from the most recent slider load, used as the modulus in onPageSelected.
     */
    private int sliderSize;
    private boolean isSlidersInited = false;
    private PbCloudViewModel pbCloudViewModel;
    private ViewPager.OnPageChangeListener slidesPageChange = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // The page position modulo the slider count picks the dot to highlight, and every
            // other dot is reset. With 3 sliders, position 4 gives dot index 1.
            int index = position % sliderSize;
            for (int i = 0; i < sliderDotImgs.size(); i++) {
                if (i == index) {
                    sliderDotImgs.get(index).setBackgroundResource(R.drawable.slide_focused);
                } else {
                    sliderDotImgs.get(i).setBackgroundResource(R.drawable.slide_normal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Root view cached across view recreations, so bindings, adapters and listeners are set up
     * only once.
     */
    private View view;

    private Refreshable homeFragment;
    private boolean hasSliders;
    private PbCloudTopic pbCloudTopic;





    public HomeTopicFragment() {
    }

    public HomeTopicFragment(Refreshable homeFragment, PbCloudTopic pbCloudTopic, boolean hasSliders) {
        this.homeFragment = homeFragment;
        this.hasSliders = hasSliders;
        this.pbCloudTopic = pbCloudTopic;
        Bundle args = new Bundle();
        args.putString("pbCloudTopic", JSON.toJSONString(pbCloudTopic));
        args.putBoolean("hasSliders", hasSliders);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by its fragment manager: the topic comes from the arguments and the refresh
        // goes to the home tab that holds this page.
        if (this.pbCloudTopic == null) {
            this.pbCloudTopic = JSON.parseObject(getArguments().getString("pbCloudTopic"), PbCloudTopic.class);
            this.hasSliders = getArguments().getBoolean("hasSliders");
            this.homeFragment = (Refreshable) getParentFragment();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A reused view must be detached from its old parent first, because a view can have only
        // one parent and adding it again throws IllegalStateException.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_home_topic, container, false);
            ButterKnife.bind(this, view);
            // The view model is scoped to the activity, so it is shared with the activity's other
            // fragments rather than tied to this fragment.
            this.pbCloudViewModel = new ViewModelProvider(getActivity()).get(PbCloudViewModel.class);

            this.swipeRefreshLayout.setOnRefreshListener(() -> {
                init();
            });
            this.swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);

            init();
        }
        return view;
    }

    /**
     * Used for the first load and for every swipe-to-refresh. The spinner is switched on here, and
     * this class never switches it off; the list adapter receives the refresh layout.
     */
    private void init() {
        // 刷新动画
        this.swipeRefreshLayout.setRefreshing(true);

        initSlidersView();

        // 请求刷新
        this.homeFragment.refresh();
    }

    /**
     * Each call creates a new layout manager and adapter over pbCloudTopic's children, replacing
     * the previous ones.
     */
    private void initTopics() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
        this.itemsView.setLayoutManager(layoutManager);
        HomeTopicItemListAdapter adapter = new HomeTopicItemListAdapter(this.swipeRefreshLayout, getActivity(), this.pbCloudViewModel,
                this.pbCloudTopic.getChildren());
        this.itemsView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initSlidersView() {
        if (this.hasSliders) {
            // The guard stops the dots from being added again, and the page listener from being
            // registered again, on each refresh.
            if (!this.isSlidersInited) {
                sliderDotImgs.add(s1);
                sliderDotImgs.add(s2);
                sliderDotImgs.add(s3);
                sliderDotImgs.add(s4);
                sliderDotImgs.add(s5);

                this.sliders.addOnPageChangeListener(slidesPageChange);

                this.sliderDotsLayout.setVisibility(View.VISIBLE);
                this.isSlidersInited = true;
            }

            // The callback runs on every emission of the returned LiveData. A null or empty list
            // hides the whole slider area.
            this.pbCloudViewModel.getZhListAsync(this.pbCloudTopic.getType(), getActivity()).observe(this, sliders -> {
                if (CollectionUtil.isEmpty(sliders)) {
                    sliderLayout.setVisibility(View.GONE);
                } else {

                    this.sliderSize = sliders.size();

                    List<Fragment> fragments = new ArrayList<>();
                    for (HomeSlider slider : sliders) {
                        fragments.add(new HomeSLiderFragment(slider));
                    }

                    // The first load creates the adapter. Later loads swap the new pages into the
                    // same adapter, so the ViewPager keeps its adapter instance.
                    if (this.slidersAdapter == null) {
                        this.slidersAdapter = new RecyclableFragmentPagerAdapter(getChildFragmentManager(), fragments,true);
                        this.sliders.setAdapter(this.slidersAdapter);
                    } else {
                        this.slidersAdapter.setFragments(fragments);
                    }

                    this.sliders.setCurrentItem(0, true);

                    // Dots past the slider count are hidden. With 3 sliders, s4 and s5 are hidden.
                    for (int i = 0; i != this.sliderDotImgs.size(); i++) {
                        this.sliderDotImgs.get(i).setVisibility(i >= this.sliderSize ? View.GONE : View.VISIBLE);
                    }
                    this.slidersAdapter.notifyDataSetChanged();

                    sliderLayout.setVisibility(View.VISIBLE);
                }

                // The topic list is built after the slider result is handled, whether or not the
                // result was empty.
                initTopics();
            });

        } else {
            initTopics();
        }
    }
}
