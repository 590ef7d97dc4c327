/*
 * Shows one course chapter's HTML text in a WebView and, once the chapter's saved progress has
 * loaded, reports a growing watch time to the server from a one-thread scheduler. afterViews reads
 * the "chapter" extra and loads its text, then observes the progress LiveData, and each non-null
 * value schedules syncProgress to run every second. onResume and onStop flip inBackGroud so ticks
 * while the activity is stopped do nothing, and onDestroy shuts the scheduler down.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseChapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseProgress;
import cn.com.jalrero.zyt.ui.util.HtmlUtil;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PBCloudCourseViewActivity extends WfcBaseActivity {

    @BindView(R2.id.webView)
    WebView webView;

    private PbCloudViewModel pbCloudViewModel;
    private PbCloudCourseProgress courseProgress;
    /**
     * Counts one-second ticks spent in the foreground; it is added to the saved duration on every
     * upload.
     */
    private AtomicInteger watchCount = new AtomicInteger(0);
    /**
     * syncProgress runs on this thread, not the main thread.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);

    private PbCloudCourseChapter chapter;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_course_view;
    }

    @Override
    protected void afterViews() {
        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        chapter = getIntent().getParcelableExtra("chapter");
        // With no chapter there is nothing to show or sync, and the return keeps the code below
        // from reading a null chapter.
        if (chapter == null) {
            finish();
            return;
        }

        setTitle(chapter.getChapterName());
        // Base64, since loadData reads any other data as a URL: '#' would end the page there and
        // '%' start an escape.
        String html = HtmlUtil.setImgAdaptive(chapter.getTextContent());
        webView.loadData(Base64.encodeToString(html.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING),
                "text/html; charset=utf-8", "base64");

        // syncProgress reads courseProgress, so the repeating task is only scheduled once a
        // non-null progress has arrived; it starts at once and then runs one second after each run
        // ends.
        pbCloudViewModel.getCourseProgressById(chapter.getCourseId(), chapter.getId(), this).observe(this, p -> {
            courseProgress = p;
            if (p != null) {
                executorService.scheduleWithFixedDelay(() -> this.syncProgress(), 0, 1, TimeUnit.SECONDS);
            }
        });
    }

    /**
     * Written by onResume and onStop on the main thread and read by syncProgress on the scheduler
     * thread.
     */
    private boolean inBackGroud;

    // Called once per second; reports the watch progress every ten seconds while in the foreground
    private void syncProgress() {
        if (inBackGroud) {
            return;
        }
        // The counter only moves while in the foreground, so every tenth foreground tick sends one
        // upload.
        if (watchCount.incrementAndGet() % 10 == 0) {
            // Sends the saved duration plus all foreground ticks so far, not just the last ten: a
            // coDuration of 120 with watchCount at 30 sends 150. Both callbacks only log the
            // outcome.
            UiContext.getServiceProvider().syncCourseProgressById(chapter.getCourseId(), chapter.getId(), courseProgress.getCoDuration().intValue() + watchCount.get(), new UiKitServiceProvider.UiServiceCallback<Object>() {
                @Override
                public void onUiSuccess(Object o) {
                    Log.i("文件课程进度同步", "成功");
                }

                @Override
                public void onUiFailure(int code, String msg) {
                    Log.i("文件课程进度同步", "失败:" + msg + " code=" + code);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackGroud = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackGroud = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating sync so it does not keep running after the activity is destroyed.
        executorService.shutdownNow();
    }
}
