/*
 * Drives the cloud course screens in Robolectric against a backend that is started and logged in
 * before each test and stopped after it. The tests cover the course centre with its slider and
 * tabs, search, the file and video course detail screens with their progress syncing, the "my
 * courses" list, the video test opened from the Me tab, and recreation of the screens. Each test
 * builds an activity, waits through TestServer.idleUntil for data from the server to show, then
 * checks views, started intents or progress read back through AppService. The helpers turn the
 * callback API into return values, find visible texts in the view tree, and click the nearest
 * listening view. Every click helper call idles the main looper before the test goes on.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;
import cn.brimetec.chat.kit.search.SearchPortalActivity;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.main.fragment.MeFragment;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.VideoTestActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseProgress;

@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * A fresh backend for every test, kept here so tearDown can stop it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // Every test starts from a login made through TestServer before any screen is built.
        TestServer.login(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void courseCentreShowsSlidesTabsAndGridsAndOpensTheRightDetail() {
        // setup() takes the activity through create, start and resume, so its first requests are
        // already sent.
        PBCloudCourseCenterActivity centre = Robolectric.buildActivity(PBCloudCourseCenterActivity.class).setup().get();
        TabLayout tabs = centre.findViewById(R.id.mTabLayout);
        ViewPager sliders = centre.findViewById(R.id.sliders);
        // The data arrives asynchronously, so the test waits for all four tabs, the slider adapter
        // and a course title on the first page before asserting anything.
        TestServer.idleUntil(() -> tabs.getTabCount() == 4 && sliders.getAdapter() != null
                && shownPage(centre, 0) != null && findText(shownPage(centre, 0), "红色故事微课") != null);
        View all = shownPage(centre, 0);

        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("业务技能", tabs.getTabAt(3).getText());
        // two slides: the slider shows, two dots remain
        assertEquals(View.VISIBLE, centre.findViewById(R.id.sliderLayout).getVisibility());
        // With two slides the second dot stays visible and the third is hidden.
        assertEquals(View.VISIBLE, centre.findViewById(R.id.s2).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.s3).getVisibility());
        for (String name : new String[]{"党章党规学习", "中国共产党简史导读", "党务工作实务"}) {
            assertNotNull(name, findText(all, name));
        }

        // assertStarted takes the next started intent off the queue, so each click has to be
        // checked before the next click is made.
        click(findText(all, "党务工作实务"));
        assertStarted(centre, PBCloudVideoCourseDetailActivity.class, 3);
        click(findText(all, "中国共产党简史导读"));
        assertStarted(centre, PBCloudFileCourseDetailActivity.class, 2);

        // the first slide is course 1, a file course; a swipe shows course 3, a video course
        click(shownSlide(centre).findViewById(R.id.sliderImg));
        assertStarted(centre, PBCloudFileCourseDetailActivity.class, 1);
        // Moving the pager shows another slide fragment, so the test waits for shownSlide before
        // clicking that slide's image.
        sliders.setCurrentItem(1);
        TestServer.idleUntil(() -> shownSlide(centre) != null);
        click(shownSlide(centre).findViewById(R.id.sliderImg));
        assertStarted(centre, PBCloudVideoCourseDetailActivity.class, 3);

        // the classification tab lists only its courses
        tabs.getTabAt(3).select();
        // shownPage stays null until the pager shows tab 3 and its fragment exists, so this waits
        // for both the switch and the filtered list.
        TestServer.idleUntil(() -> shownPage(centre, 3) != null && findText(shownPage(centre, 3), "党务工作实务") != null);
        // A course from another classification must be missing from the tab, which proves the list
        // is filtered.
        assertEquals(null, findText(shownPage(centre, 3), "党章党规学习"));
    }

    @Test
    public void courseSearchFindsCoursesByNameAndOpensTheResult() {
        PBCloudCourseCenterActivity centre = Robolectric.buildActivity(PBCloudCourseCenterActivity.class).setup().get();
        // A RoboMenuItem with the search id stands in for a toolbar tap without inflating the
        // menu.
        centre.onOptionsItemSelected(new RoboMenuItem(R.id.search));
        Intent searchIntent = shadowOf(centre).getNextStartedActivity();
        assertEquals(SearchPortalActivity.class.getName(), searchIntent.getComponent().getClassName());

        // The search screen is built from the intent the centre started, so it receives the same
        // extras.
        SearchPortalActivity search = Robolectric.buildActivity(SearchPortalActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("党务");
        // "党务" appears only in 党务工作实务, so the test waits for that result and then checks that the
        // other course is missing.
        TestServer.idleUntil(() -> findText(search, "党务工作实务") != null);
        assertEquals(null, findText(search, "党章党规学习"));

        ((EditText) search.findViewById(R.id.searchEditText)).setText("党");
        TestServer.idleUntil(() -> findText(search, "党章党规学习") != null);
        assertNotNull(findText(search, "中国共产党简史导读"));
        assertEquals(null, findText(search, "红色故事微课"));

        click(findText(search, "中国共产党简史导读"));
        assertStarted(search, PBCloudFileCourseDetailActivity.class, 2);
    }

    @Test
    public void fileCourseEnrolsOnStartAndTheReaderSyncsEveryTenSeconds() throws Exception {
        // courseIntent supplies the same courseId and courseName extras that the course lists
        // send.
        PBCloudFileCourseDetailActivity detail = Robolectric.buildActivity(PBCloudFileCourseDetailActivity.class,
                courseIntent(2, "中国共产党简史导读")).setup().get();
        TabLayout tabs = detail.findViewById(R.id.mTabLayout);
        TestServer.idleUntil(() -> tabs.getTabCount() == 2 && findText(detail, "中国共产党简史导读") != null);
        TextView start = detail.findViewById(R.id.start);
        // Before the course is enrolled, the start button does not yet read "开始学习".
        assertNotEquals("开始学习", start.getText().toString());

        // Clicking start enrols the course; the button text changes and the chapters tab (position
        // 1) is selected.
        start.performClick();
        TestServer.idleUntil(() -> "开始学习".equals(start.getText().toString()));
        assertEquals(1, tabs.getSelectedTabPosition());
        // Reading the course back from the server shows the enrolment there: the student count is
        // 9 and a watch record exists.
        PbCloudCourse course = call(cb -> AppService.Instance().getCourseDetailById(2, cb));
        assertEquals(Integer.valueOf(9), course.getStuCount());
        assertNotNull(course.getWatchRecord());

        TestServer.idleUntil(() -> findText(detail, "课时1: 建党与大革命时期") != null);
        click(findText(detail, "课时1: 建党与大革命时期"));
        // Tapping a chapter starts the reader; its intent is taken here and used to build the
        // reader screen.
        Intent readIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PBCloudCourseViewActivity.class.getName(), readIntent.getComponent().getClassName());

        // The controller is kept so the reader can be paused, stopped and destroyed at the end of
        // the test.
        ActivityController<PBCloudCourseViewActivity> readerController = Robolectric.buildActivity(PBCloudCourseViewActivity.class, readIntent).setup();
        PBCloudCourseViewActivity reader = readerController.get();
        // The chapter's text is coloured ("#c00000"): given as base64, the page keeps all of it.
        ShadowWebView.LoadData page = shadowOf((WebView) reader.findViewById(R.id.webView)).getLastLoadData();
        assertEquals("base64", page.encoding);
        assertTrue(new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8).contains("宣告中国共产党成立"));
        // the reader counts foreground seconds on its own thread and sends them at the 10th
        long end = System.currentTimeMillis() + 25000;
        // Each turn idles the main looper so that posted work runs, then sleeps 200 ms, until the
        // server reports 10 seconds for chapter 201.
        while (chapterProgress(2, 201).getCoDuration() < 10) {
            assertTrue("no sync within 25 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
        }
        // Tearing the reader down ends its counting thread before the next test.
        readerController.pause().stop().destroy();
    }

    @Test
    public void videoCoursePlaysAChapterWithItsPlayAuthAndSyncsTheTimeWatched() throws Exception {
        PBCloudVideoCourseDetailActivity detail = Robolectric.buildActivity(PBCloudVideoCourseDetailActivity.class,
                courseIntent(3, "党务工作实务")).setup().get();
        TabLayout tabs = detail.findViewById(R.id.mTabLayout);
        // Two tabs mean the course detail has loaded.
        TestServer.idleUntil(() -> tabs.getTabCount() == 2);
        // The cover shows until a chapter is played.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icVideoCover).getVisibility());
        tabs.getTabAt(1).select();
        TestServer.idleUntil(() -> findText(detail, "课时1: 发展党员工作流程") != null);

        click(findText(detail, "课时1: 发展党员工作流程"));
        AliyunVodPlayerView player = detail.findViewById(R.id.aliyunVodPlayerView);
        // courseProgress is a private field read by reflection; it is set once the chapter's
        // progress arrives from the server.
        TestServer.idleUntil(() -> player.isPlaying() && field(detail, "courseProgress") != null);
        assertEquals("5f0a1c3e2b7d4e01", player.getAuthInfo().getVid());
        assertFalse(player.getAuthInfo().getPlayAuth().isEmpty());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.icVideoCover).getVisibility());
        // 186 is the chapter's length as the server returns it.
        assertEquals(Integer.valueOf(186), chapterProgress(3, 301).getBeDuration());

        // the first sync comes 10 s after the progress arrived, the playing started about then
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long end = System.currentTimeMillis() + 10000;
        while (chapterProgress(3, 301).getCoDuration() == 0) {
            assertTrue("no sync", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
        int watched = chapterProgress(3, 301).getCoDuration();
        // Playing started at about the same moment as the 10 s clock began, so 9 or 10 watched
        // seconds are both accepted.
        assertTrue("watched " + watched, watched == 9 || watched == 10);
    }

    @Test
    public void myCoursesListsTheEnrolledCoursesWithProgressAndOpensOne() {
        PBCloudMyCourseActivity mine = Robolectric.buildActivity(PBCloudMyCourseActivity.class).setup().get();
        TestServer.idleUntil(() -> findText(mine, "党章党规学习") != null);
        // One enrolled course with a period total of 3.
        assertEquals("1", ((TextView) mine.findViewById(R.id.sum)).getText().toString());
        assertEquals("3", ((TextView) mine.findViewById(R.id.period)).getText().toString());
        // The placeholder is hidden while the list has courses.
        assertEquals(View.GONE, mine.findViewById(R.id.placeHolder).getVisibility());
        // 180 of 450 seconds read
        assertNotNull(findText(mine, "40%"));

        // The row opens the file course detail screen for course 1.
        click(findText(mine, "党章党规学习"));
        assertStarted(mine, PBCloudFileCourseDetailActivity.class, 1);
    }

    @Test
    public void myCoursesOfAMemberWithoutCoursesShowsThePlaceholder() {
        // loginAs returns the cmsToken of a member without courses, and commit() stores it before
        // the activity is built, so the list loads for that member.
        AppService.Instance().getSp().edit().putString("cmsToken", loginAs("13800000003")).commit();
        PBCloudMyCourseActivity mine = Robolectric.buildActivity(PBCloudMyCourseActivity.class).setup().get();
        // The placeholder shows once the empty list has arrived, and the count reads "0".
        TestServer.idleUntil(() -> mine.findViewById(R.id.placeHolder).getVisibility() == View.VISIBLE);
        assertEquals("0", ((TextView) mine.findViewById(R.id.sum)).getText().toString());
    }

    @Test
    public void videoTestFromTheMeTabPlaysItsVideoWithThePlayAuth() {
        // A bare AppCompatActivity hosts MeFragment; commitNow attaches it at once, so its view
        // exists on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // The button id comes from the app module's R, not from the UI module's R.
        me.getView().findViewById(cn.com.jalrero.zyt.app.R.id.testVideo).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoTestActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VideoTestActivity> video = Robolectric.buildActivity(VideoTestActivity.class, intent).setup();
        AliyunRenderView view = video.get().findViewById(R.id.aliyunRenderView);
        // The render view reaches STARTED once the play auth has been fetched and playback has
        // begun.
        TestServer.idleUntil(() -> view.getState() == AliyunRenderView.State.STARTED);
        assertEquals("895df95357a04d6db0f71357afe35e56", view.getDataSource().getVid());
        assertFalse(view.getDataSource().getPlayAuth().isEmpty());

        // Leaving the screen lets go of the player.
        video.pause().stop().destroy();
        // After destroy the render view is back in IDLE.
        assertEquals(AliyunRenderView.State.IDLE, view.getState());
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void courseScreensShowTheirContentAgainWhenRecreated() {
        // Recreating saves and restores the screen as a rotation does, its fragments included.
        ActivityController<PBCloudCourseCenterActivity> c = Robolectric.buildActivity(PBCloudCourseCenterActivity.class).setup();
        // The test waits for loaded content before recreating, so the saved state holds populated
        // fragments.
        TestServer.idleUntil(() -> shownPage(c.get(), 0) != null && findText(shownPage(c.get(), 0), "党务工作实务") != null);
        // recreate gives a new activity instance, so every view below is looked up on it again.
        PBCloudCourseCenterActivity centre = c.recreate().get();
        TabLayout tabs = centre.findViewById(R.id.mTabLayout);
        TestServer.idleUntil(() -> tabs.getTabCount() == 4 && shownPage(centre, 0) != null && findText(shownPage(centre, 0), "党章党规学习") != null);
        tabs.getTabAt(3).select();
        TestServer.idleUntil(() -> shownPage(centre, 3) != null && findText(shownPage(centre, 3), "党务工作实务") != null);
        assertEquals(null, findText(shownPage(centre, 3), "党章党规学习"));

        ActivityController<PBCloudVideoCourseDetailActivity> d = Robolectric.buildActivity(PBCloudVideoCourseDetailActivity.class,
                courseIntent(3, "党务工作实务")).setup();
        // The detail screen must be loaded before it is recreated.
        TestServer.idleUntil(() -> ((TabLayout) d.get().findViewById(R.id.mTabLayout)).getTabCount() == 2);
        PBCloudVideoCourseDetailActivity detail = d.recreate().get();
        TabLayout detailTabs = detail.findViewById(R.id.mTabLayout);
        TestServer.idleUntil(() -> detailTabs.getTabCount() == 2 && findText(detail, "党务工作实务") != null);
        // The restored brief's start button goes to the restored chapters.
        detail.findViewById(R.id.start).performClick();
        // The start button selects the chapters tab, and the restored chapter list must show
        // there.
        TestServer.idleUntil(() -> detailTabs.getSelectedTabPosition() == 1 && findText(detail, "课时1: 发展党员工作流程") != null);
    }

    // ---- helpers

    /** The extras the course lists send. */
    private static Intent courseIntent(int courseId, String courseName) {
        // Building the intent by hand leaves the component unset; only the extras matter to the
        // detail screens.
        Intent intent = new Intent();
        intent.putExtra("courseName", courseName);
        // courseId is boxed to Integer, which getIntExtra reads back as an int.
        intent.putExtra("courseId", Integer.valueOf(courseId));
        return intent;
    }

    private static void assertStarted(Activity from, Class<?> screen, int courseId) {
        // getNextStartedActivity returns null when nothing was started, which the next assertion
        // reports.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -1 as the default makes a missing courseId fail the check.
        assertEquals(courseId, intent.getIntExtra("courseId", -1));
    }

    private PbCloudCourseProgress chapterProgress(int courseId, int chapterId) {
        // Reads a chapter's progress straight from the server through the same service the screens
        // use.
        return call(cb -> AppService.Instance().getCourseProgressById(courseId, chapterId, cb));
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<UiKitServiceProvider.UiServiceCallback<T>> request) {
        // The reference holds either the result or an AssertionError, so a single wait covers both
        // outcomes.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new UiKitServiceProvider.UiServiceCallback<T>() {
            @Override
            public void onUiSuccess(T result) {
                // A null success is stored as the marker "null" so the wait below still ends.
                answer.set(result == null ? "null" : result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // The failure is stored and rethrown on the test thread, because throwing inside
                // the callback would not fail the test there.
                answer.set(new AssertionError(code + " " + msg));
            }
        });
        // The callback may come later, so this waits until one of the outcomes has been stored.
        TestServer.idleUntil(() -> answer.get() != null);
        if (answer.get() instanceof AssertionError) {
            throw (AssertionError) answer.get();
        }
        return (T) answer.get();
    }

    private static String loginAs(String phone) {
        AtomicReference<String> cmsToken = new AtomicReference<>();
        // Logs in as another member without changing the stored session; the caller decides what
        // to do with the returned token.
        AppService.Instance().login(phone, TestServer.PASSWORD, true, new UiKitServiceProvider.UiServiceCallback<cn.com.jalrero.zyt.app.model.login.LoginResult>() {
            @Override
            public void onUiSuccess(cn.com.jalrero.zyt.app.model.login.LoginResult r) {
                cmsToken.set(r.getCmsToken());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failure stores an empty string so that the wait still ends.
                cmsToken.set("");
            }
        });
        TestServer.idleUntil(() -> cmsToken.get() != null);
        return cmsToken.get();
    }

    private static Object field(Object target, String name) {
        try {
            // getDeclaredField finds only fields declared on the runtime class itself, not
            // inherited ones.
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static View shownSlide(PBCloudCourseCenterActivity centre) {
        // Picks the first resumed slider fragment, which is the one the pager shows.
        return centre.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseCenterSLiderFragment && f.isResumed()).findFirst().get().getView();
    }

    /** The page of the tab at position, when the pager shows it: the fragment its adapter added (under the adapter's tag). */
    private static View shownPage(PBCloudCourseCenterActivity centre, int position) {
        ViewPager pager = centre.findViewById(R.id.mViewPager);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so tab 3
        // is found under "...:3".
        Fragment page = centre.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        // The page is null while the pager shows another position, which lets callers wait for a
        // tab switch.
        return pager.getCurrentItem() == position && page != null ? page.getView() : null;
    }

    private static View findText(Activity activity, String text) {
        // Searching from the decor view covers the whole window, including the toolbar and dialogs
        // attached to it.
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** A shown TextView whose text is text. */
    private static View findText(View root, String text) {
        List<View> found = new ArrayList<>();
        collect(root, text, found);
        // The tree is walked depth-first, and the first match in that order is returned.
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, String text, List<View> found) {
        // A hidden view's whole subtree is skipped, so text in invisible or gone views is never
        // found.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only an exact match of the entire text counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    /** Clicks the nearest view that listens for clicks. */
    private static void click(View view) {
        View v = view;
        // Climbs from a label to the row or card that holds the click listener; the view passed in
        // must have such an ancestor.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling lets the posted work from the click, such as an activity start, happen before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
