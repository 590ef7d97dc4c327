/*
 * Robolectric tests of the content screens against a fresh backend, logged in with the party theme
 * before each test. They cover article list paging, the article screen's counts, likes, comments
 * and timed view report, the work list and work detail, and WebViewActivity with a URL or with
 * HTML. Screens are reached as the app reaches them: articleList builds the list screen's Intent,
 * tap clicks a row and returns the Intent it started, and open builds that screen. open also
 * records every ActivityController so tearDown can close them before the server stops. settleUntil
 * drives the main looper with its clock moving, and sleeps between passes so answers from the
 * server thread can arrive. call reads the server's state directly through AppService to confirm
 * what a screen did.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommentItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.view.NumImageView;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.brimetec.chat.kit.model.PageInfo;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    private BackendServer server;
    /**
     * Every screen opened in the current test, so tearDown can close them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
    }

    @After
    public void tearDown() {
        // Stopping a screen cancels its pending view report, which would reach the next test's server.
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so its views exist when the
        // test reads them.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (delayed posts and frames run too). */
    private static void settleUntil(BooleanSupplier condition) {
        // A 15-second real-time limit; reaching it fails the test with "timed out waiting".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor moves the looper's clock 50 ms per pass, so delayed posts fall due; the 10
            // ms sleep gives the server thread real time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass after the condition holds, so work the change posted, such as a layout,
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** An AppService call's result, or "code msg" on failure. */
    private static <T> Object call(Consumer<UiKitServiceProvider.UiServiceCallback<T>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new UiKitServiceProvider.UiServiceCallback<T>() {
            @Override
            public void onUiSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        settleUntil(() -> answer.get() != null);
        return answer.get();
    }

    private static PbCloudCommonItem article(int id) {
        // Reads the article's current state from the server, so likes and counts are checked apart
        // from what the screen shows.
        return (PbCloudCommonItem) ContentTest.<PbCloudCommonItem>call(cb -> AppService.Instance().getArticle(id, cb));
    }

    /** The member the "me" tab loads into UiContext, which a comment is sent as. */
    private static void loadMember() {
        // Tests that send a comment call this first.
        UiContext.pmInfo = (PmInfo) ContentTest.<PmInfo>call(cb -> AppService.Instance().getPmInfo(cb));
    }

    /** The article list as the home tab's "more" opens it for an item. */
    private PBCloudActivity articleList(int itemId, String itemName) {
        // itemId is the item and pid its parent: integer division gives 12 / 10 = 1 and 21 / 10 =
        // 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBCloudActivity.class);
        intent.putExtra("articleTitle", itemName);
        intent.putExtra("isArticle", true);
        intent.putExtra("id", Integer.valueOf(itemId));
        intent.putExtra("pid", Integer.valueOf(itemId / 10));
        return open(PBCloudActivity.class, intent);
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.pbCloudRecyclerview);
    }

    /** The caller's rows: the list adds a header and a footer row. */
    private static int rows(RecyclerView list) {
        // Without an adapter there are no rows; with one, e.g. 12 articles give an item count of
        // 14.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    /**
     * Goes to the last row and drags the list upward as a finger would, holding still before letting go; answers
     * whether the screen then loaded a page.
     */
    private static boolean scrollToEnd(RecyclerView list) {
        // After a refresh the header shows "done" for 200 ms, and the list loads no page meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The last adapter position is the footer row, so the list rests at its end before the
        // drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Waits until the scroll's layout has been done, so the drag acts on the scrolled list.
        settleUntil(() -> !list.isLayoutRequested());
        // The drag goes down at y 300, moves in ten steps of 20 px from 280 to 100 at times t+20
        // to t+200 ms, holds at y 100 until t+1000 ms, then goes up.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 100, 0));
        // Read right after the gesture: true only if the drag itself started a page load.
        boolean asked = loading(list);
        // Load-more waits a second before it asks; the answer then comes from the server thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        long end = System.currentTimeMillis() + 3000;
        // Waits up to 3 real seconds for the loading flag to clear, running the looper so the
        // page's answer is applied.
        while (loading(list) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // True only when the drag started a load and that load has ended; a list at its end gives
        // false because asked is false.
        return asked && !loading(list);
    }

    /** Whether the list is loading a page: its own flag, set from the drag until the answer is in. */
    private static boolean loading(RecyclerView list) {
        try {
            // The flag is a private field of XRecyclerView, read through reflection; a missing
            // field becomes a RuntimeException.
            Field f = XRecyclerView.class.getDeclaredField("isLoadingData");
            f.setAccessible(true);
            return f.getBoolean(list);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Taps the row at that layout position (row 1 is the first item) and answers the screen it starts. */
    private static Intent tap(Activity a, RecyclerView list, int position) {
        // Position 0 is the header, so position 1 is the first item. Scrolling first makes the
        // row's view holder exist before it is clicked, and the started Intent is null if the
        // click opened nothing.
        list.scrollToPosition(position);
        settleUntil(() -> list.findViewHolderForLayoutPosition(position) != null);
        list.findViewHolderForLayoutPosition(position).itemView.performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The article screen opened from the first row of its item's list. */
    private PBCloudCommonDetailActivity openFirstOf(int itemId, String itemName) {
        PBCloudActivity list = articleList(itemId, itemName);
        // Waits for at least one row before tapping the first.
        settleUntil(() -> rows(list(list)) > 0);
        Intent intent = tap(list, list(list), 1);
        PBCloudCommonDetailActivity detail = open(PBCloudCommonDetailActivity.class, intent);
        // An empty title means the article has not arrived yet; a filled one is the sign it has
        // loaded.
        settleUntil(() -> !text(detail, R.id.title).isEmpty());
        return detail;
    }

    private static ExpandableListView comments(Activity a) {
        return a.findViewById(R.id.detail_page_lv_comment);
    }

    /** Opens the comment sheet, types the text and sends it. */
    private static void comment(Activity a, String text) {
        // The click opens the comment sheet as a dialog, which ShadowDialog gives back as the
        // latest one.
        a.findViewById(R.id.detail_page_do_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ((EditText) sheet.findViewById(R.id.dialog_comment_et)).setText(text);
        // Sends through the sheet's button, so the screen's own checks, such as the blank-text
        // one, run.
        sheet.findViewById(R.id.dialog_comment_bt).performClick();
    }

    @Test
    public void articleListPagesAnItemsArticlesNewestFirstAndOpensOne() {
        // This item's articles fill a first page of 10 rows, and a second page brings the total to
        // 12.
        PBCloudActivity activity = articleList(12, "本地新闻");
        assertEquals("本地新闻", activity.getTitle().toString());
        RecyclerView list = list(activity);
        settleUntil(() -> rows(list) == 10);
        assertTrue(scrollToEnd(list));
        settleUntil(() -> rows(list) == 12);
        // The list stays where it was scrolled to, at the end of the first page.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 1);
        // The second page was short: the end is reached and scrolling asks for nothing more.
        assertFalse(scrollToEnd(list));
        assertEquals(12, rows(list));

        Intent detail = tap(activity, list, 1);
        assertEquals(PBCloudCommonDetailActivity.class.getName(), detail.getComponent().getClassName());
        PbCloudCommonItem item = detail.getParcelableExtra("item");
        assertEquals("拉萨市党群服务中心新增三处服务点", item.getTitle());
    }

    @Test
    public void pagingPastTheEndKeepsTheRowsAndStopsAsking() {
        // The page size is static, so it is saved and restored in finally to keep later tests at
        // the usual size.
        Integer pageSize = UiContext.PBC_PAGE_SIZE;
        UiContext.PBC_PAGE_SIZE = 3;
        try {
            // 时政要闻 has exactly 3 articles: a full first page, then nothing.
            PBCloudActivity activity = articleList(11, "时政要闻");
            RecyclerView list = list(activity);
            settleUntil(() -> rows(list) == 3);
            assertTrue(scrollToEnd(list));
            // The empty second page arrives within moments: it neither clears nor adds rows, and ends the paging.
            long end = System.currentTimeMillis() + 500;
            settleUntil(() -> System.currentTimeMillis() > end && list.findViewHolderForLayoutPosition(1) != null);
            assertEquals(3, rows(list));
            assertFalse(scrollToEnd(list));
            assertEquals("机关党委召开2026年第四季度党建工作推进会",
                    ((TextView) list.findViewHolderForLayoutPosition(1).itemView.findViewById(R.id.title)).getText().toString());
            // Asks the server directly for page 2 of 3 articles: an empty list confirms there is
            // nothing past the end.
            Object past = ContentTest.<List<PbCloudCommonItem>>call(cb -> AppService.Instance().getPbCloudCommonList(11, 2, 3, cb));
            assertTrue(((List<?>) past).isEmpty());
        } finally {
            UiContext.PBC_PAGE_SIZE = pageSize;
        }
    }

    @Test
    public void articleShowsItsCountsAndCommentsTakesALikeAndACommentAndCountsTheViewAfter10s() throws Exception {
        loadMember();
        PBCloudCommonDetailActivity detail = openFirstOf(11, "时政要闻");
        // Taken right after the screen has loaded, as the start of the 10 s the view report waits
        // for.
        long shownAt = System.currentTimeMillis();
        assertEquals("机关党委召开2026年第四季度党建工作推进会", text(detail, R.id.title));
        assertEquals("机关党委办公室", text(detail, R.id.author));
        assertEquals("2026.12.10", text(detail, R.id.createTime));
        assertEquals("236", text(detail, R.id.lookCount));
        assertEquals("15", text(detail, R.id.loveCount));
        WebView content = detail.findViewById(R.id.content);
        // The body goes into the WebView through loadDataWithBaseURL.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("前三季度党建工作"));
        NumImageView commentNum = detail.findViewById(R.id.commentNum);
        // The comment count is filled after the comments arrive, so the test waits for it before
        // reading the list.
        settleUntil(() -> commentNum.getNum() == 3);
        assertEquals(3, comments(detail).getExpandableListAdapter().getGroupCount());
        // Newest first.
        assertEquals("张伟", ((PbCloudCommentItem) comments(detail).getExpandableListAdapter().getGroup(0)).getNickname());

        assertTrue(detail.findViewById(R.id.like).isEnabled());
        detail.findViewById(R.id.like).performClick();
        // The like button turns off once the like is accepted.
        settleUntil(() -> !detail.findViewById(R.id.like).isEnabled());
        PbCloudCommonItem liked = article(1);
        assertTrue(liked.isLove());
        // The server's count went from the 15 shown to 16, and the article is marked liked.
        assertEquals(16, liked.getLoveCount());

        // The spaces around the text are trimmed: the list shows the comment without them.
        comment(detail, "  会议精神要传达到每名党员  ");
        settleUntil(() -> commentNum.getNum() == 4);
        assertEquals("评论发布成功", ShadowToast.getTextOfLatestToast());
        // A successful send closes the sheet and shows the success toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("会议精神要传达到每名党员",
                ((PbCloudCommentItem) comments(detail).getExpandableListAdapter().getGroup(0)).getContent());
        PageInfo<?> stored = (PageInfo<?>) ContentTest.<PageInfo<PbCloudCommentItem>>call(
                cb -> AppService.Instance().getArticleComments(1, 1, 10, cb));
        // The server now holds 4 comments for article 1.
        assertEquals(4, stored.getTotal());

        // Still 236 until the article has been on the screen for 10 s.
        assertEquals(236, article(1).getLookCount());
        // Sleeps until 10.5 s of real time have passed since shownAt, then polls the server until
        // the view count reaches 237.
        Thread.sleep(Math.max(0, shownAt + 10500 - System.currentTimeMillis()));
        settleUntil(() -> article(1).getLookCount() == 237);
    }

    @Test
    public void theFirstCommentOnAnArticleWithoutCommentsIsShown() {
        loadMember();
        // 第一党支部开展主题党日活动 (the item's second article) has no comments.
        PBCloudActivity list = articleList(11, "时政要闻");
        settleUntil(() -> rows(list(list)) == 3);
        // Position 2 is the item's second article.
        Intent intent = tap(list, list(list), 2);
        PBCloudCommonDetailActivity detail = open(PBCloudCommonDetailActivity.class, intent);
        settleUntil(() -> "第一党支部开展主题党日活动".equals(text(detail, R.id.title)));
        NumImageView commentNum = detail.findViewById(R.id.commentNum);
        // The count starts at 0 for an article with no comments.
        assertEquals(0, commentNum.getNum());

        comment(detail, "向第一党支部学习");
        settleUntil(() -> commentNum.getNum() == 1);
        assertEquals(1, comments(detail).getExpandableListAdapter().getGroupCount());
        // The new comment shows the loaded member's name as its author.
        assertEquals("扎西次仁", ((PbCloudCommentItem) comments(detail).getExpandableListAdapter().getGroup(0)).getNickname());
    }

    @Test
    public void aSecondLikeIsRefused() {
        // The member liked 学习党章：党员的八项义务 (article 6) before: its screen offers no like.
        PBCloudCommonDetailActivity detail = openFirstOf(21, "理论学习");
        assertEquals("学习党章：党员的八项义务", text(detail, R.id.title));
        assertFalse(detail.findViewById(R.id.like).isEnabled());
        assertEquals("33", text(detail, R.id.loveCount));

        // Liking again directly through AppService fails with code 1 and the server's message.
        Object again = ContentTest.<Object>call(cb -> AppService.Instance().likeArticle(6, cb));
        assertEquals("1 您已经点过赞了", again);
        // The refused like leaves the count unchanged.
        assertEquals(33, article(6).getLoveCount());
    }

    @Test
    public void aBlankCommentIsRefused() {
        loadMember();
        PBCloudCommonDetailActivity detail = openFirstOf(11, "时政要闻");
        NumImageView commentNum = detail.findViewById(R.id.commentNum);
        settleUntil(() -> commentNum.getNum() == 3);

        // A blank comment is refused on the screen: a toast, the sheet still open, and the count
        // unchanged.
        comment(detail, "   ");
        // Gives the screen 500 ms of looper time to react; no server answer is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, commentNum.getNum());

        // The server also refuses blank content, here spaces and a newline, with code 1.
        Object answer = ContentTest.<Object>call(cb -> AppService.Instance().saveArticleComment(1, " \n ", cb));
        assertEquals("1 评论内容不能为空", answer);
        PageInfo<?> stored = (PageInfo<?>) ContentTest.<PageInfo<PbCloudCommentItem>>call(
                cb -> AppService.Instance().getArticleComments(1, 1, 10, cb));
        // The stored total is still 3.
        assertEquals(3, stored.getTotal());
    }

    @Test
    public void workListShowsTheTopicsWorkAndOpensItsPage() {
        // As the government tab's "daily work" opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBCloudActivity.class);
        // These extras, instead of the article ones, open the screen as a work list titled with
        // itemName.
        intent.putExtra("itemName", "日常工作");
        intent.putExtra("topicName", "OA");
        PBCloudActivity activity = open(PBCloudActivity.class, intent);
        assertEquals("日常工作", activity.getTitle().toString());
        RecyclerView list = list(activity);
        // Waits for both rows and for the second row's holder to be laid out.
        settleUntil(() -> rows(list) == 2 && list.findViewHolderForLayoutPosition(2) != null);
        View first = list.findViewHolderForLayoutPosition(1).itemView;
        assertEquals("关于元旦放假安排的通知（待阅）", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("OA-2026-1207", ((TextView) first.findViewById(R.id.taskId)).getText().toString());
        assertEquals("办公室", ((TextView) first.findViewById(R.id.author)).getText().toString());

        Intent page = tap(activity, list, 1);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("工作详情", page.getStringExtra("title"));
        String url = page.getStringExtra("url");
        // The page URL is the app-management server's work page with the task id as jobId, and it
        // ends with the logged-in phone as id.
        assertTrue(url, url.startsWith(AppService.APP_MGR_SERVER_ADDRESS + "/page/work?jobId=OA-2026-1207"));
        assertTrue(url, url.endsWith("&id=" + TestServer.PHONE));
        WebViewActivity web = open(WebViewActivity.class, page);
        // The WebView screen loads exactly the URL it was given.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void workDetailShowsTheTasksFields() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBCloudWorkDetailActivity.class);
        // The task id is passed as an int extra; the screen fetches the task by it.
        intent.putExtra("taskId", 101);
        PBCloudWorkDetailActivity detail = open(PBCloudWorkDetailActivity.class, intent);
        settleUntil(() -> !text(detail, R.id.title).isEmpty());
        assertEquals("第一党支部12月支部党员大会", text(detail, R.id.title));
        assertEquals("101", text(detail, R.id.taskId));
        assertEquals("第一党支部", text(detail, R.id.org));
        assertEquals("2026-12-01 09:00:00", text(detail, R.id.startTime));
        assertEquals("2026-12-20 18:00:00", text(detail, R.id.endTime));
        WebView content = detail.findViewById(R.id.content);
        // The task body is loaded with loadData in base64 encoding; decoding it as UTF-8 gives
        // back the HTML text.
        assertEquals("base64", shadowOf(content).getLastLoadData().encoding);
        assertTrue(new String(Base64.decode(shadowOf(content).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8)
                .contains("学习传达上级会议精神"));
    }

    @Test
    public void webViewShowsAPageWithItsRefererOrHtmlWithItsZoom() {
        // As the mall entry opens it.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        page.putExtra("url", AppService.APP_MGR_SERVER_ADDRESS + "/page/mall?name=x");
        page.putExtra("title", "商城");
        // The referer extra is sent as the Referer header of the page load.
        page.putExtra("referer", AppService.APP_MGR_SERVER_ADDRESS);
        WebViewActivity web = open(WebViewActivity.class, page);
        WebView view = web.findViewById(R.id.webView);
        assertEquals("商城", web.getTitle().toString());
        assertEquals(AppService.APP_MGR_SERVER_ADDRESS + "/page/mall?name=x", shadowOf(view).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        assertEquals(AppService.APP_MGR_SERVER_ADDRESS, headers.get("Referer"));

        // As the login screen opens the service agreement.
        Intent html = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // With a data extra instead of a url, the HTML is loaded with loadDataWithBaseURL.
        html.putExtra("data", "<p>平台服务协议正文</p>");
        html.putExtra("title", "平台服务协议");
        html.putExtra("zoom", 180);
        web = open(WebViewActivity.class, html);
        view = web.findViewById(R.id.webView);
        assertEquals("平台服务协议", web.getTitle().toString());
        assertNotNull(shadowOf(view).getLastLoadDataWithBaseURL());
        assertEquals("<p>平台服务协议正文</p>", shadowOf(view).getLastLoadDataWithBaseURL().data);
        // The zoom extra becomes the WebView's text zoom percentage.
        assertEquals(180, view.getSettings().getTextZoom());
    }
}
