/*
 * Course detail screen for video courses: loads the course by courseId, shows its cover with the
 * play icon and builds the tabs with the chapter list in video mode. A tapped chapter
 * (CourseChapterItemAdapter) fetches its play auth and plays in the player view, and the time
 * played is sent to the server every 10 s on top of the chapter's saved duration.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseChapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseProgress;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import com.aliyun.player.source.VidAuth;

import java.util.Arrays;

public class PBCloudVideoCourseDetailActivity extends PBCloudCourseDetailActivity {

    ImageView icVideoCover;

    private PbCloudCourseChapter currentChapter;
    private PbCloudCourseProgress courseProgress;

    /**
     * Sends the watching time every 10 s; the timer runs on the main thread next to the player.
     */
    private final Handler syncHandler = new Handler(Looper.getMainLooper());
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            syncProgress();
            syncHandler.postDelayed(this, 10_000);
        }
    };

    @Override
    protected void afterViews() {
        super.afterViews();
        icVideoCover.setVisibility(View.VISIBLE);
        pbCloudViewModel.getCourseDetailById(courseId, this).observe(this, course -> {
            if (course != null) {
                GlideApp.with(this).load(ObjectUtil.defaultIfNull(course.getCoverImage(), "").replace("\\", "/"))
                        .placeholder(R.drawable.img_file).into(imgView);
                initTab(course);
            }
        });
    }

    @Override
    protected void initTab(PbCloudCourse courseDetail) {
        topicNames = Arrays.asList("简介", "目录");
        fragmentList.add(new PBCloudCourseBriefFragment(courseDetail, mTabLayout));
        fragmentList.add(new PBCloudCourseChapterFragment(courseDetail, true));
        initTabAdapter();
    }

    /**
     * Fetches the play auth of the video and plays it in place of the cover.
     */
    public void changePlaySource(PbCloudCourseChapter.Video video) {
        aliyunVodPlayerView.pause();
        pbCloudViewModel.getPlayAuthAndInfo(video.getVideoId(), this).observe(this, videoAuthInfo -> {
            if (videoAuthInfo == null) {
                return;
            }
            String coverURL = videoAuthInfo.getVideoMeta() != null && videoAuthInfo.getVideoMeta().getCoverURL() != null
                    ? videoAuthInfo.getVideoMeta().getCoverURL() : video.getCoverURL();
            VidAuth vidAuth = new VidAuth();
            vidAuth.setRegion(video.getRegionId());
            vidAuth.setVid(video.getVideoId());
            vidAuth.setPlayAuth(videoAuthInfo.getPlayAuth());
            vidAuth.setCoverPath(coverURL);
            aliyunVodPlayerView.setAuthInfo(vidAuth);
            aliyunVodPlayerView.setCoverUri(coverURL);
            imgView.setVisibility(View.GONE);
            icVideoCover.setVisibility(View.GONE);
            aliyunVodPlayerView.setVisibility(View.VISIBLE);
            aliyunVodPlayerView.start();
        });
    }

    public void setCurrentChapter(PbCloudCourseChapter chapter) {
        currentChapter = chapter;
    }

    /**
     * Loads the saved progress of the current chapter (the server enrols on the first call) and
     * restarts the 10 s sync for it.
     */
    public void reloadCourseProgress() {
        syncHandler.removeCallbacks(syncTask);
        courseProgress = null;
        PbCloudCourseChapter chapter = currentChapter;
        pbCloudViewModel.getCourseProgressById(courseId, chapter.getId(), this).observe(this, p -> {
            if (p != null && chapter == currentChapter) {
                courseProgress = p;
                syncHandler.postDelayed(syncTask, 10_000);
            }
        });
    }

    /**
     * Sends the saved duration plus the seconds played of the current video.
     */
    private void syncProgress() {
        if (courseProgress == null || currentChapter == null) {
            return;
        }
        int second = ObjectUtil.defaultIfNull(courseProgress.getCoDuration(), 0) + aliyunVodPlayerView.getCurrentPosition() / 1000;
        UiContext.getServiceProvider().syncCourseProgressById(courseId, currentChapter.getId(), second, new UiKitServiceProvider.UiServiceCallback<Object>() {
            @Override
            public void onUiSuccess(Object o) {
                Log.i("视频课程进度同步", "成功");
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Log.i("视频课程进度同步", "失败:" + msg + " code=" + code);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        aliyunVodPlayerView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        syncHandler.removeCallbacks(syncTask);
    }
}
