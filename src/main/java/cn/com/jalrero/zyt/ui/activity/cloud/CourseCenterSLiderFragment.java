/*
 * Shows one course as a slide: its name in the title view and its cover image loaded with Glide,
 * and a tap opens its video or file course detail screen. The course is given at construction
 * (and kept in the arguments, from which a fragment restored by the fragment manager reads it)
 * and can be swapped through refresh, which fills the same views again, so init must only run once
 * onCreateView has bound them.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

public class CourseCenterSLiderFragment extends Fragment {

    @BindView(R2.id.sliderImg)
    ImageView sliderImgView;
    @BindView(R2.id.sliderTitle)
    TextView sliderTitleTextView;

    /**
     * Read both when the views are filled and when the slide is tapped, so after a refresh a tap
     * opens the new course.
     */
    private PbCloudCourse sliderItem;

    public CourseCenterSLiderFragment() {
    }

    public CourseCenterSLiderFragment(PbCloudCourse sliderItem) {
        this.sliderItem = sliderItem;
        Bundle args = new Bundle();
        args.putString("sliderItem", JSON.toJSONString(sliderItem));
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored through the no-argument constructor: the course comes back from the arguments.
        if (sliderItem == null) sliderItem = JSON.parseObject(getArguments().getString("sliderItem"), PbCloudCourse.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_center_slider, container, false);
        ButterKnife.bind(this, root);

        init();
        return root;
    }


    public void refresh(PbCloudCourse sliderItem){
        this.sliderItem = sliderItem;
        init();
    }

    public void init(){
        sliderTitleTextView.setText(sliderItem.getCourseName());

        // A null cover path becomes an empty string, and backslashes become forward slashes, so
        // "a\b.jpg" is loaded as "a/b.jpg".
        String coverImage = ObjectUtil.defaultIfNull(sliderItem.getCoverImage(), "");
        String url = coverImage.replace("\\", "/");

        Glide.with(getContext()).load(url).into(sliderImgView);

        sliderImgView.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), sliderItem.isVideoCourse() ? PBCloudVideoCourseDetailActivity.class : PBCloudFileCourseDetailActivity.class);
            intent.putExtra("courseName", sliderItem.getCourseName());
            intent.putExtra("courseId",sliderItem.getId());
            startActivity(intent);
        });
    }
}
