/*
 * Builds the course center screen: a top carousel of featured courses with up to five indicator
 * dots, and a tab strip whose first tab lists all courses and each further tab lists one
 * classification. Both parts are filled from PbCloudViewModel LiveData observed with this activity
 * as lifecycle owner, so results arrive after afterViews() has run. The inherited topicNames and
 * fragmentList are appended in step, one name per fragment, and must stay the same length and
 * order.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.BaseTabActivity;
import cn.com.jalrero.zyt.ui.activity.DefaultSliderPageChangeListener;
import cn.com.jalrero.zyt.ui.adapter.RecyclableFragmentPagerAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseClassification;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.brimetec.chat.kit.search.SearchPortalActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PBCloudCourseCenterActivity extends BaseTabActivity {

    private PbCloudViewModel pbCloudViewModel;

    @BindView(R.id.sliderLayout)
    View sliderLayout;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_course_center;
    }

    @Override
    protected void afterViews() {
        setTitle("课程中心");
        init();
    }

    private void init() {
        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        initSlider();
        // The all-courses tab is added before the classification request, so it is always the
        // first tab; -1 is the classification passed for it.
        topicNames.add("全部");
        fragmentList.add(new PBCloudCourseCenterFragment(-1));
        pbCloudViewModel.getCourseClassifications(this)
                .observe(this, it -> {
                    (it == null ? Collections.<PbCloudCourseClassification>emptyList() : it).forEach(item -> {
                        topicNames.add(item.getName());
                        // getId() is narrowed to int because the fragment takes an int
                        // classification.
                        fragmentList.add(new PBCloudCourseCenterFragment(item.getId().intValue()));
                    });
                    // Runs on every emission, after the names and fragments for that emission have
                    // been appended.
                    initTabAdapter();
                });


    }

    @BindView(R.id.sliders)
    ViewPager sliders;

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

    private List<View> sliderDotImgs = new ArrayList<>();

    private void initSlider() {
        // Dots are added in order s1 to s5, so a list index matches the slide position used below
        // when extra dots are hidden.
        sliderDotImgs.add(s1);
        sliderDotImgs.add(s2);
        sliderDotImgs.add(s3);
        sliderDotImgs.add(s4);
        sliderDotImgs.add(s5);

        defaultSliderPageChangeListener.setSliderDotImgs(sliderDotImgs);
        sliders.addOnPageChangeListener(defaultSliderPageChangeListener);
        // Slides are requested only after the listener has its dots and is attached to the pager.
        loadSliders();
    }

    private void loadSliders() {
        pbCloudViewModel.getCourselCenterSlides(this)
                .observe(this, courses -> {
                    // A null or empty slide list hides the whole carousel area.
                    if (CollectionUtil.isEmpty(courses)) {
                        sliderLayout.setVisibility(View.GONE);
                    } else {
                        defaultSliderPageChangeListener.setSliderSize(courses.size());
                        List<Fragment> fragments = new ArrayList<>();

                        for (PbCloudCourse course : courses) {
                            fragments.add(new CourseCenterSLiderFragment(course));
                        }
                        // The adapter is created once and reused; later emissions only swap its
                        // fragment list.
                        if (slidersAdapter == null) {
                            slidersAdapter = new RecyclableFragmentPagerAdapter(getSupportFragmentManager(), fragments, true);
                            sliders.setAdapter(slidersAdapter);
                        } else {
                            slidersAdapter.setFragments(fragments);
                        }
                        sliders.setCurrentItem(0, true);

                        // hide dots beyond the number of slides
                        for (int i = 0; i != sliderDotImgs.size(); i++) {
                            // With 3 slides, dots at indexes 3 and 4 are hidden; with 5 or more
                            // slides none are. The others are shown again after a shorter list.
                            sliderDotImgs.get(i).setVisibility(i >= courses.size() ? View.GONE : View.VISIBLE);
                        }

                        slidersAdapter.notifyDataSetChanged();

                        sliderLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Null until the first non-empty slide list arrives.
     */
    private RecyclableFragmentPagerAdapter slidersAdapter;

    private DefaultSliderPageChangeListener defaultSliderPageChangeListener = new DefaultSliderPageChangeListener();

    @Override
    protected int menu() {
        return R.menu.search_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu event is still passed to the superclass after the search screen is started.
        if (item.getItemId() == R.id.search)
            showSearchPortal();
        return super.onOptionsItemSelected(item);
    }

    private void showSearchPortal() {
        Intent intent = new Intent(this, SearchPortalActivity.class);
        // The search screen receives "course" under the "type" extra.
        intent.putExtra("type", "course");
        startActivity(intent);
    }
}
