/*
 * Base for course detail screens: afterViews() sets up the view model, hides the toolbar and reads
 * the course id, and subclasses then load the course and pass it to initTab(). The cover image and
 * video player views are bound here for subclasses to use.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.BaseTabActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;

import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;

import java.util.Arrays;

public abstract class PBCloudCourseDetailActivity extends BaseTabActivity {

    protected Integer courseId;


    @BindView(R.id.imgView)
    protected ImageView imgView;

    protected PbCloudViewModel pbCloudViewModel;

    @BindView(R.id.aliyunVodPlayerView)
    protected AliyunVodPlayerView aliyunVodPlayerView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_course_detail;
    }

    @Override
    protected void afterViews() {
        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        toolbar.setVisibility(View.GONE);
        // -1 is stored when the intent carries no "courseId" extra.
        courseId = getIntent().getIntExtra("courseId", -1);
    }

    protected void initTab(PbCloudCourse courseDetail) {
        // Two names for the two fragments added next, brief then chapters; the chapter list is
        // built in non-video mode.
        topicNames = Arrays.asList("简介", "目录");
        fragmentList.add(new PBCloudCourseBriefFragment(courseDetail, mTabLayout));
        fragmentList.add(new PBCloudCourseChapterFragment(courseDetail, false));
        initTabAdapter();
    }


}
