/*
 * The course search of the kit's SearchPortalActivity (type "course"): asks the server for the
 * courses whose name holds the keyword, lists them by name, and opens a tapped course in its video
 * or file detail screen as the course lists do.
 */
package cn.com.jalrero.zyt.app.service;

import android.app.Activity;
import android.content.Intent;

import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudFileCourseDetailActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudVideoCourseDetailActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.brimetec.chat.kit.search.SearchProvider;
import cn.brimetec.chat.kit.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class CourseSearchProvider implements SearchProvider {

    @Override
    public void search(String keyword, Callback callback) {
        AppService.Instance().searchCourses(keyword, new UiKitServiceProvider.UiServiceCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> courses) {
                List<SearchResult> results = new ArrayList<>();
                if (courses != null) {
                    for (PbCloudCourse course : courses) {
                        results.add(new SearchResult(course.getCourseName(), course));
                    }
                }
                callback.onResult(results);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onResult(new ArrayList<>());
            }
        });
    }

    @Override
    public void onResultClick(Activity activity, SearchResult result) {
        PbCloudCourse course = (PbCloudCourse) result.getData();
        Intent intent = new Intent(activity, course.isVideoCourse() ? PBCloudVideoCourseDetailActivity.class : PBCloudFileCourseDetailActivity.class);
        intent.putExtra("courseName", course.getCourseName());
        intent.putExtra("courseId", course.getId());
        activity.startActivity(intent);
    }
}
