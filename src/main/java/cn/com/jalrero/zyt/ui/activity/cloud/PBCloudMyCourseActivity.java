/*
 * Lists the user's courses that have a watch record, shows the total count and total period above
 * the list, and supports pull-to-refresh. afterViews attaches an empty adapter and then calls
 * loadData, which the swipe layout also calls on every pull. loadData shows the spinner and
 * observes the view model's course detail. On each result it fills the totals, the list and the
 * empty placeholder, then hides the spinner.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.adapter.MyCourseItemAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class PBCloudMyCourseActivity extends WfcBaseActivity {

    @BindView(R2.id.coursesView)
    RecyclerView coursesView;
    @BindView(R2.id.sum)
    TextView sum;
    @BindView(R2.id.period)
    TextView period;
    private MyCourseItemAdapter myCourseItemAdapter;
    @BindView(R2.id.placeHolder)
    TextView placeHolder;
    private PbCloudViewModel pbCloudViewModel;

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_my_course;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("我的课程");
        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        coursesView.setLayoutManager(linearLayoutManager);
        myCourseItemAdapter = new MyCourseItemAdapter(Collections.emptyList(), this);
        coursesView.setAdapter(myCourseItemAdapter);
        // Pulling down reruns loadData, which asks the view model again and observes the new
        // result.
        swipeRefreshLayout.setOnRefreshListener(this::loadData);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);
        loadData();
    }

    private void loadData() {
        swipeRefreshLayout.setRefreshing(true);
        pbCloudViewModel.getMyCourseDetail(this).observe(this, myCourseDetail -> {
            if (myCourseDetail != null) {
                // Null totals are shown as 0, not as the text null.
                sum.setText(String.valueOf(ObjectUtil.defaultIfNull(myCourseDetail.getTotalSum(), 0)));
                period.setText(String.valueOf(ObjectUtil.defaultIfNull(myCourseDetail.getTotalPeriod(), 0)));
                // Only courses with a non-null watch record are kept; the placeholder decision
                // below uses this filtered list, so details whose courses all lack a record show
                // the placeholder.
                List<PbCloudCourse> courses = myCourseDetail.getCourses().stream().filter(pbCloudCourse -> pbCloudCourse.getWatchRecord() != null)
                        .collect(Collectors.toList());
                myCourseItemAdapter.setCourses(courses);
                myCourseItemAdapter.notifyDataSetChanged();
                if (CollectionUtil.isEmpty(courses)) {
                    placeHolder.setVisibility(View.VISIBLE);
                } else {
                    placeHolder.setVisibility(View.GONE);
                }
            }
            // Runs even when the detail is null, so the spinner stops whenever a result arrives.
            swipeRefreshLayout.setRefreshing(false);
        });
    }
}
