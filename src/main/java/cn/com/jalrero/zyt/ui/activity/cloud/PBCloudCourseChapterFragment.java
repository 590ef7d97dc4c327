/*
 * Lists a course's chapters vertically, using CourseChapterItemAdapter with the isVideo flag given
 * at construction (both are kept in the arguments, from which a restored fragment reads them).
 * When the course has no chapters, no layout is inflated and the Fragment default is returned, so
 * the view is never bound.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.adapter.CourseChapterItemAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSON;

public class PBCloudCourseChapterFragment extends Fragment {

    private PbCloudCourse course;
    /**
     * Passed straight to the adapter; the course detail screen passes false.
     */
    private boolean isVideo;

    @BindView(R.id.chaptersView)
    RecyclerView chaptersView;

    public PBCloudCourseChapterFragment() {
    }

    public PBCloudCourseChapterFragment(PbCloudCourse course, boolean isVideo) {
        this.course = course;
        this.isVideo = isVideo;
        Bundle args = new Bundle();
        args.putString("course", JSON.toJSONString(course));
        args.putBoolean("isVideo", isVideo);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored through the no-argument constructor: course and flag come back from the arguments.
        if (course == null) {
            course = JSON.parseObject(getArguments().getString("course"), PbCloudCourse.class);
            isVideo = getArguments().getBoolean("isVideo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Null and empty chapter lists both take this path, and chaptersView stays unbound in that
        // case.
        if (CollectionUtil.isEmpty(course.getChapterDtoList()))
            return super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_course_detail_chapter, container, false);
        ButterKnife.bind(this, view);
        CourseChapterItemAdapter adapter = new CourseChapterItemAdapter(course.getChapterDtoList(), isVideo, getActivity());
        chaptersView.setAdapter(adapter);
        // The adapter is set before the layout manager; both are in place before the view is
        // returned.
        chaptersView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        return view;
    }
}
