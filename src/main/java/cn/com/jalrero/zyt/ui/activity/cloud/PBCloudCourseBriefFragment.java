/*
 * Shows a course's name and summary with a start button that either switches the shared TabLayout
 * to its second tab or first asks the shared PbCloudViewModel for the course progress and switches
 * tabs once that arrives. The button's current text doubles as state: when it equals startText the
 * course counts as already started. The course and the TabLayout come in through the constructor
 * and are read in onCreateView and on click; a fragment restored by the fragment manager reads the
 * course from its arguments and finds the host's TabLayout.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;

public class PBCloudCourseBriefFragment extends Fragment {

    private PbCloudCourse course;

    @BindView(R.id.title)
    TextView titile;

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.start)
    TextView start;

    /**
     * Owned by the hosting activity; tab index 1 must exist whenever the button is clicked.
     */
    private TabLayout mTabLayout;

    public PBCloudCourseBriefFragment() {
    }

    public PBCloudCourseBriefFragment(PbCloudCourse course, TabLayout mTabLayout) {
        this.course = course;
        this.mTabLayout = mTabLayout;
        Bundle args = new Bundle();
        args.putString("course", JSON.toJSONString(course));
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored through the no-argument constructor: the course comes back from the arguments.
        if (course == null) course = JSON.parseObject(getArguments().getString("course"), PbCloudCourse.class);
    }

    /**
     * Label compared against the button text in startStudy(); it decides which branch a click
     * takes.
     */
    private String startText = "开始学习";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail_brief, container, false);
        ButterKnife.bind(this, view);
        // A restored fragment takes the host's tabs, which exist by the time its view is made.
        if (mTabLayout == null) mTabLayout = getActivity().findViewById(R.id.mTabLayout);
        titile.setText(course.getCourseName());
        info.setText(course.getCourseInfo());

        // Only a watch record with a non-blank watch time switches the label; otherwise the
        // layout's own text stays and the first click goes to the view model.
        if (course.getWatchRecord() != null && StrUtil.isNotBlank(course.getWatchRecord().getWatchTime()))
            start.setText(startText);


        return view;
    }

    @OnClick(R.id.start)
    void startStudy() {
        if (startText.equals(start.getText())) {
            mTabLayout.getTabAt(1).select();
        } else {
            // The view model is scoped to the activity, so this is the same instance the host
            // activity and sibling fragments get.
            PbCloudViewModel pbCloudViewModel = new ViewModelProvider(getActivity()).get(PbCloudViewModel.class);

            pbCloudViewModel.getCourseProgressById(course.getId(), null, getActivity())
                    .observe(getActivity(), it -> {
                        // A null result leaves the label unchanged, so the next click sends the
                        // request again.
                        if (it != null) {
                            start.setText("开始学习");
                            Toast.makeText(getActivity(), "已添加到我的课程", Toast.LENGTH_SHORT).show();
                            mTabLayout.getTabAt(1).select();

                        }
                    });
        }
    }
}
