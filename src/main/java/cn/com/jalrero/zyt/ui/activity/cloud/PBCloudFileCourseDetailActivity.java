/*
 * Course detail screen that adds the course loading to the shared detail setup: it fetches the
 * course by courseId, shows its cover with slashes normalised, and builds the tabs when a non-null
 * course arrives.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import cn.com.jalrero.zyt.ui.R;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

public class PBCloudFileCourseDetailActivity extends PBCloudCourseDetailActivity {

    @Override
    protected void afterViews() {
        super.afterViews();
        pbCloudViewModel.getCourseDetailById(courseId, this).observe(this, course -> {
            if (course != null) {
                GlideApp.with(this).load(ObjectUtil.defaultIfNull(course.getCoverImage(), "").replace("\\", "/"))
                        .placeholder(R.drawable.img_file).into(imgView);
                initTab(course);
            }
        });
    }
}
