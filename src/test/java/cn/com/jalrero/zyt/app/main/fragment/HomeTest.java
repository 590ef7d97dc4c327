/*
 * Robolectric tests of MainActivity's home tab, run against a test backend: its topic tabs, points
 * counter, slides and article blocks, pull to refresh, and keeping its topics when its view or the
 * activity is created again. setUp starts the backend, logs in with the party identity and builds
 * the activity through a controller, which is kept so that a test can recreate the screen.
 * settleUntil is the shared wait loop, also used by CloudTabsTest. It moves the main looper's
 * clock on in 50 ms steps and fails after 15 seconds of wall time.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCommonDetailActivity;
import cn.com.jalrero.zyt.ui.activity.home.HomeTopicFragment;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private BackendServer server;
    /**
     * Kept so that recreate() can rebuild the activity; main must be read from it again
     * afterwards.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (delayed posts and frames run too). */
    static void settleUntil(BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, not looper time: a condition that depends
        // on other threads still gets 15000 ms however far the looper clock has moved.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // idleFor moves the looper clock on, so delayed posts and animation frames due within
            // 50 ms run too, not just work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short sleep lets other threads run between passes, instead of the loop
                // spinning on the condition.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass after the condition holds, so that work posted by the change that made it
        // true, such as a layout after a bind, runs before the caller looks at views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * The fragment is looked up on each call, rather than kept in a field, because recreating the
     * activity replaces it with a new instance.
     */
    private HomeFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The topic page shown in the home tab's pager at that index. */
    private View topicPage(int index) {
        ViewPager pager = home().getView().findViewById(R.id.mViewPager);
        // false switches pages without a smooth scroll, so no animation has to run before the page
        // is current.
        pager.setCurrentItem(index, false);
        settleUntil(() -> pager.getAdapter() != null);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertTrue(f instanceof HomeTopicFragment);
        return f.getView();
    }

    /** Rows of the article list of the block at that index, once the block shows count rows. */
    private static XRecyclerView blockRows(RecyclerView blocks, int block, int count) {
        // The nested list shows a header and a footer, so count rows means count + 2 items:
        // blockRows(blocks, 0, 3) waits for 5.
        settleUntil(() -> blocks.findViewHolderForAdapterPosition(block) != null
                && ((RecyclerView) blocks.findViewHolderForAdapterPosition(block).itemView.findViewById(R.id.itemsRecyclerview))
                .getAdapter().getItemCount() == count + 2);
        return blocks.findViewHolderForAdapterPosition(block).itemView.findViewById(R.id.itemsRecyclerview);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsThePointsAndATabPerTopicWithChildren() {
        View view = home().getView();
        TabLayout tabs = view.findViewById(R.id.mTabLayout);
        // Both conditions are waited on together, because the tabs and the points arrive from
        // separate loads.
        settleUntil(() -> tabs.getTabCount() == 2 && "120".equals(text(view, R.id.tv_integral)));
        // 通知公告 has no items, so it gets no tab.
        assertEquals("要闻", tabs.getTabAt(0).getText().toString());
        assertEquals("学习园地", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theHomeTabKeepsItsTopicsWhenItsViewOrTheScreenIsCreatedAgain() {
        TabLayout tabs = home().getView().findViewById(R.id.mTabLayout);
        settleUntil(() -> tabs.getTabCount() == 2);
        // The tab's view goes and comes back, as a pager does with a page it lets go.
        HomeFragment home = home();
        // Detaching destroys the fragment's view but keeps the instance; attaching creates a new
        // view. commitNow runs each step at once.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        // The old TabLayout belonged to the destroyed view, so the new one is looked up from the
        // fragment again.
        TabLayout again = home().getView().findViewById(R.id.mTabLayout);
        // The wait is for any tabs, and then the count must be exactly 2. Topics added a second
        // time over the ones kept would show up here as extra tabs.
        settleUntil(() -> again.getTabCount() > 0);
        assertEquals(2, again.getTabCount());

        // The screen is created again, as on a rotation: the pages and slides come back.
        controller.recreate();
        main = controller.get();
        View view = home().getView();
        settleUntil(() -> ((TabLayout) view.findViewById(R.id.mTabLayout)).getTabCount() == 2
                && ((ViewPager) view.findViewById(R.id.sliders)).getChildCount() > 0);
        assertEquals("学习园地", ((TabLayout) view.findViewById(R.id.mTabLayout)).getTabAt(1).getText().toString());
    }

    @Test
    public void homeTopicShowsSlidersAndTheNewestFiveOfEachItem() {
        TabLayout tabs = home().getView().findViewById(R.id.mTabLayout);
        settleUntil(() -> tabs.getTabCount() == 2);
        View page = topicPage(0);
        View sliderLayout = page.findViewById(R.id.sliderLayout);
        settleUntil(() -> sliderLayout.getVisibility() == View.VISIBLE);
        // Three slides of CMS articles, newest first: three dots.
        assertEquals(View.VISIBLE, page.findViewById(R.id.s3).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.s4).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.s5).getVisibility());
        ViewPager sliders = page.findViewById(R.id.sliders);
        settleUntil(() -> sliders.getChildCount() > 0);
        View slide = sliders.getChildAt(0);
        assertEquals("机关党委召开2026年第四季度党建工作推进会", text(slide, R.id.sliderTitle));
        slide.findViewById(R.id.sliderImg).performClick();
        // The slide belongs to a fragment inside main, so main's shadow records the started detail
        // activity.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PBCloudCommonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Integer.valueOf(1), ((PbCloudCommonItem) detail.getParcelableExtra("item")).getId());

        RecyclerView blocks = page.findViewById(R.id.topic_items);
        // The first item has three articles and the second is cut to five, the newest five.
        XRecyclerView first = blockRows(blocks, 0, 3);
        XRecyclerView second = blockRows(blocks, 1, 5);
        assertEquals("时政要闻", text(blocks.findViewHolderForAdapterPosition(0).itemView, R.id.item_title));
        assertEquals("本地新闻", text(blocks.findViewHolderForAdapterPosition(1).itemView, R.id.item_title));
        // Header and footer are subtracted, which leaves the three article rows.
        assertEquals(3, first.getAdapter().getItemCount() - 2);
        // Row 1 (after the header) is the item's newest article; a tap opens it.
        settleUntil(() -> second.findViewHolderForLayoutPosition(5) != null);
        assertEquals("拉萨市党群服务中心新增三处服务点", text(second.findViewHolderForLayoutPosition(1).itemView, R.id.title));
        assertEquals("城关区开展冬季消防安全宣传", text(second.findViewHolderForLayoutPosition(3).itemView, R.id.title));
        second.findViewHolderForLayoutPosition(3).itemView.performClick();
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Integer.valueOf(9), ((PbCloudCommonItem) detail.getParcelableExtra("item")).getId());

        // "More" opens the item's whole list, titled with the item's name.
        blocks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_more_layout).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(PBCloudActivity.class.getName(), more.getComponent().getClassName());
        PBCloudActivity list = Robolectric.buildActivity(PBCloudActivity.class, more).setup().get();
        assertEquals("本地新闻", list.getTitle().toString());
        // 12 items are ten rows plus the header and footer of the full list.
        settleUntil(() -> ((RecyclerView) list.findViewById(R.id.pbCloudRecyclerview)).getAdapter().getItemCount() == 12);
    }

    @Test
    public void pullingTheTopicDownReloadsThePoints() throws Exception {
        View view = home().getView();
        settleUntil(() -> "120".equals(text(view, R.id.tv_integral)));
        MutableLiveData<Boolean> rewarded = new MutableLiveData<>();
        // The first-login reward raises the member's points on the backend, so a reload after it
        // must show more than 120. The LiveData turns true once the reward is done.
        AppService.Instance().rewardIntegralOfFirstLogin(rewarded);
        settleUntil(() -> Boolean.TRUE.equals(rewarded.getValue()));

        SwipeRefreshLayout swipe = topicPage(0).findViewById(R.id.swipe_refresh_layout);
        // The spinner from the first load must stop first; otherwise the check that the listener
        // set it proves nothing.
        settleUntil(() -> !swipe.isRefreshing());
        // A pull ends in the spinner's start animation, which calls the listener when it ends; Robolectric
        // draws nothing, so that animation never runs and the listener is called here.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Unlike the pull helper in CloudTabsTest, which sets the spinner itself, here the
        // listener must turn it on.
        assertTrue(swipe.isRefreshing());
        // Both the spinner stopping and a changed number are waited for, so the new points come
        // from the reload.
        settleUntil(() -> !swipe.isRefreshing() && !"120".equals(text(view, R.id.tv_integral)));
        assertTrue(Integer.parseInt(text(view, R.id.tv_integral)) > 120);
    }
}
