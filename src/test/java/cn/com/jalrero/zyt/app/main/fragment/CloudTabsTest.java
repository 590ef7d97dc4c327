/*
 * Robolectric tests of the party-cloud and government-cloud tabs of the main screen, run against a
 * test backend that is started before each test and stopped after it. Each test logs in as one of
 * two members: true gives the party tab and false the government tab. It builds MainActivity,
 * waits for the tab to load, then walks its section rows and the tile lists nested inside them.
 * Taps are checked either by the intent they start or by building the started activity from that
 * intent. Waits go through HomeTest.settleUntil, which runs the main looper until a condition
 * holds, instead of using fixed delays.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.LatLngBounds;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.adapter.GovernmentCloudTopicListAdapter;
import cn.com.jalrero.zyt.app.adapter.PBCloudTopicListAdapter;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.TreeActivity;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCourseCenterActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudMyCourseActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PartyGroupCenterActivity;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopic;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.view.ZytDialog;

@RunWith(RobolectricTestRunner.class)
public class CloudTabsTest {

    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // UiContext.pmInfo is static, so it outlives a test object; without this reset, a member
        // left by an earlier test in the same JVM would still be there when this test's tab loads.
        UiContext.pmInfo = null;
    }

    @After
    public void tearDown() {
        // @After runs even when the test failed, so a failed test does not leave its server
        // running into the next one.
        server.stop();
    }

    /** The main screen of a member logged in with that identity, and its tab of that type once loaded. */
    private static <T extends Fragment> T openTab(boolean partyTheme, Class<T> type) {
        // The login must happen before buildActivity, so that the screen set up below already
        // belongs to this member.
        TestServer.login(partyTheme);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        T tab = MeTabTest.tab(main, type);
        MeTabTest.loaded(tab);
        return tab;
    }

    private static void pull(Fragment tab) throws Exception {
        // The tab's layout must contain this SwipeRefreshLayout id, or the lookup gives null and
        // the next statements throw.
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipe_refresh_layout);
        // Robolectric draws nothing, so the pull's end animation never calls the listener: call it as it would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The public setRefreshing does not call the listener itself, so the spinner is set first,
        // as a real pull would leave it, and then the listener is called by hand.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Waits for the tab to finish loading again, so callers see the reloaded data and not the
        // data from before the pull.
        MeTabTest.loaded(tab);
    }

    /** The rows a list shows, once it shows count of them. */
    private static List<View> rows(RecyclerView list, int count) {
        // findViewHolderForAdapterPosition finds only rows that are laid out. Waiting for the last
        // of the count rows therefore also waits for layout, and the list must fit the whole count
        // on screen for the wait to end.
        HomeTest.settleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count
                && list.findViewHolderForAdapterPosition(count - 1) != null);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_title)).getText().toString();
    }

    /** The tiles of the section at that position. */
    private static List<View> tiles(RecyclerView sections, int section, int count) {
        // First collects every section row, using the adapter's current count. It then picks the
        // one at index section and waits for count tiles in that row's nested topic_items list.
        // For example, tiles(sections, 0, 2) gives the two tiles of the first section.
        return rows(rows(sections, sections.getAdapter().getItemCount()).get(section).findViewById(R.id.topic_items), count);
    }

    private static Intent tapRow(Fragment tab, View row) {
        // Runs posted work, such as pending binds, before the click, so the row's listener is in
        // place. getNextStartedActivity then gives null when the tap started nothing. It also
        // consumes the intent, so later calls do not see it again.
        shadowOf(Looper.getMainLooper()).idle();
        row.performClick();
        return shadowOf(tab.getActivity()).getNextStartedActivity();
    }

    /** The work list as the intent opens it: its title and the subjects of its rows. */
    private static List<String> workList(Intent intent, int count) {
        // The class is checked first, so a tap that opens some other screen fails here and not in
        // the list waits below.
        assertEquals(PBCloudActivity.class.getName(), intent.getComponent().getClassName());
        PBCloudActivity list = Robolectric.buildActivity(PBCloudActivity.class, intent).setup().get();
        RecyclerView view = list.findViewById(cn.com.jalrero.zyt.ui.R.id.pbCloudRecyclerview);
        // The list adds a header and a footer row.
        HomeTest.settleUntil(() -> view.getAdapter().getItemCount() == count + 2
                && view.findViewHolderForLayoutPosition(count) != null);
        List<String> out = new ArrayList<>();
        // The result holds count + 1 strings, title first. workList(intent, 2) gives the title
        // plus two row subjects.
        out.add(list.getTitle().toString());
        for (int i = 1; i <= count; i++) {
            out.add(((TextView) view.findViewHolderForLayoutPosition(i).itemView.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    @Test
    public void partyCloudTabGreetsShowsTheTopicsAndOpensATilesWorkList() throws Exception {
        PBCloudFragment tab = openTab(true, PBCloudFragment.class);
        // The greeting is built from the logged-in member's name, so it shows that the member was
        // loaded.
        assertEquals("扎西次仁，您好！", MeTabTest.text(tab, R.id.nameTextView));

        // The first four topics in sort order head the tab; the topics with items get a section each.
        List<View> head = rows(tab.getView().findViewById(R.id.headTopics), 4);
        assertEquals("组织生活", title(head.get(0)));
        assertEquals("党务公开", title(head.get(3)));
        RecyclerView sections = tab.getView().findViewById(R.id.topics);
        List<View> rows = rows(sections, 4);
        assertEquals("组织生活", title(rows.get(0)));
        assertEquals("工作管理", title(rows.get(1)));
        assertEquals("党建圈", title(rows.get(2)));
        assertEquals("志愿服务", title(rows.get(3)));
        // Section 0 is 组织生活; its nested list must show exactly two tiles.
        List<View> tiles = tiles(sections, 0, 2);
        assertEquals("三会一课", title(tiles.get(0)));
        assertEquals("主题党日", title(tiles.get(1)));

        // A tile opens the work of its topic and item, a head tile the work of the whole topic.
        Intent intent = tapRow(tab, tiles.get(0));
        assertEquals("组织生活", intent.getStringExtra("topicName"));
        assertEquals(41, intent.getIntExtra("id", -1));
        assertEquals(4, intent.getIntExtra("pid", -1));
        assertEquals(Arrays.asList("三会一课", "第一党支部12月支部党员大会", "第二党支部第四季度党课"), workList(intent, 2));
        // A head tile opens the whole topic, so its list is titled with the topic name and holds
        // the topic's three works, where a single tile holds only two.
        assertEquals("组织生活", workList(tapRow(tab, head.get(0)), 3).get(0));
        assertEquals(Arrays.asList("日常事务", "整理2026年度党员信息档案", "更新党务公开栏"),
                workList(tapRow(tab, tiles(sections, 1, 2).get(0)), 2));

        // 党建圈 is not there yet: its tiles only say so.
        assertNull(tapRow(tab, tiles(sections, 2, 2).get(0)));
        assertEquals("功能正在建设中，敬请期待！", ShadowToast.getTextOfLatestToast());

        // A pull loads the member and the topics again.
        ((TextView) tab.getView().findViewById(R.id.nameTextView)).setText("");
        // The adapter is kept so that the identity check below can show the pull installed a new
        // adapter instead of refilling the old one.
        RecyclerView.Adapter<?> before = sections.getAdapter();
        pull(tab);
        assertEquals("扎西次仁，您好！", MeTabTest.text(tab, R.id.nameTextView));
        assertTrue(sections.getAdapter() != before);
        assertEquals(4, sections.getAdapter().getItemCount());
    }

    @Test
    public void partyCloudToolsOpenTheirScreens() {
        PBCloudFragment tab = openTab(true, PBCloudFragment.class);

        // The party group centres: a marker for each centre with coordinates, the camera fitted to them.
        Intent centres = MeTabTest.tap(tab, R.id.pbtool_1);
        assertEquals(PartyGroupCenterActivity.class.getName(), centres.getComponent().getClassName());
        PartyGroupCenterActivity mapScreen = Robolectric.buildActivity(PartyGroupCenterActivity.class, centres).setup().get();
        assertEquals("党群中心", mapScreen.getTitle().toString());
        TencentMap map = ((MapView) mapScreen.findViewById(cn.com.jalrero.zyt.ui.R.id.map)).getMap();
        // The map gets its markers only after the centres arrive from the backend, hence the wait
        // for all four.
        TestServer.idleUntil(() -> map.getMarkers().size() == 4);
        Marker first = map.getMarkers().get(0);
        assertEquals("城关区党群服务中心", first.getTitle());
        assertEquals(new LatLng(29.6535, 91.1322), first.getPosition());
        // The camera bounds span the markers' extremes. The centre is their midpoint: (29.629 +
        // 29.6556) / 2 = 29.6423 and (91.068 + 91.1345) / 2 = 91.10125.
        LatLngBounds bounds = map.getCameraBounds();
        assertEquals(new LatLng(29.629, 91.068), bounds.getSouthwest());
        assertEquals(new LatLng(29.6556, 91.1345), bounds.getNortheast());
        assertEquals(29.6423, map.getCenter().getLatitude(), 1e-9);
        assertEquals(91.10125, map.getCenter().getLongitude(), 1e-9);

        // The download page in a browser the member picks.
        Intent chooser = MeTabTest.tap(tab, R.id.pbtool_2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent browse = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertTrue(browse.getDataString().endsWith("/htmlDownload/Mobile-index.html"));

        // The dialog about the app, closed by its button.
        assertNull(MeTabTest.tap(tab, R.id.pbtool_3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZytDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.com.jalrero.zyt.ui.R.id.zyt_dialog_close).performClick();
        assertFalse(dialog.isShowing());

        assertEquals(PBCloudCourseCenterActivity.class.getName(),
                MeTabTest.tap(tab, R.id.pb_school_course_center).getComponent().getClassName());
        assertEquals(PBCloudMyCourseActivity.class.getName(),
                MeTabTest.tap(tab, R.id.pb_school_course).getComponent().getClassName());
        Intent exams = MeTabTest.tap(tab, R.id.pb_school_examination_center);
        assertEquals(PBCloudExaminationActivity.class.getName(), exams.getComponent().getClassName());
        // Each default is the opposite of the value expected, so an intent that lacks the isCenter
        // extra fails the assertion instead of passing by chance.
        assertTrue(exams.getBooleanExtra("isCenter", false));
        Intent myExams = MeTabTest.tap(tab, R.id.pb_school_examination);
        assertEquals(PBCloudExaminationActivity.class.getName(), myExams.getComponent().getClassName());
        assertFalse(myExams.getBooleanExtra("isCenter", true));

        // The market signs in with the member this tab loaded.
        Intent market = MeTabTest.tap(tab, R.id.pbMarket);
        assertEquals(WebViewActivity.class.getName(), market.getComponent().getClassName());
        // The market URL carries the loaded member's name, percent-encoded, and the member's
        // mobile number as its last query parameters.
        assertTrue(market.getStringExtra("url").endsWith("&name=%E6%89%8E%E8%A5%BF%E6%AC%A1%E4%BB%81&mobile=13800000001"));
        assertEquals("商城", market.getStringExtra("title"));
    }

    @Test
    public void governmentCloudTabShowsTheAssetsTilesAndTheWorkCounts() throws Exception {
        GovernmentCloudFragment tab = openTab(false, GovernmentCloudFragment.class);
        // The counters fill only after their counts arrive from the backend. Their values, 3 and
        // 2, are the row counts passed to workList further down.
        TestServer.idleUntil(() -> "3".equals(MeTabTest.text(tab, R.id.supervisionWorkNum))
                && "2".equals(MeTabTest.text(tab, R.id.dailyWorkNum)));

        RecyclerView sections = tab.getView().findViewById(R.id.topics);
        List<View> rows = rows(sections, 2);
        assertEquals("政务办公", title(rows.get(0)));
        assertEquals("特色应用", title(rows.get(1)));
        List<View> office = tiles(sections, 0, 3);
        assertEquals("公文处理", title(office.get(0)));
        ImageView icon = office.get(0).findViewById(R.id.item_icon);
        // getCreatedFromResId shows which resource the icon's drawable was loaded from, so the
        // tile is checked for the right image and not just for having one.
        assertEquals(R.mipmap.gov_document, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A tile opens its page with the member's token.
        Intent page = tapRow(tab, office.get(0));
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The token is read from the same preferences the login stored it in. With the null
        // default, a missing token would make the expected suffix end in token=null.
        String token = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).getString("cmsToken", null);
        assertTrue(page.getStringExtra("url").endsWith("/h5/document?token=" + token));
        assertEquals("公文处理", page.getStringExtra("title"));

        // Section 1 holds two tiles: the tree screen first, then a tile that has no page.
        List<View> apps = tiles(sections, 1, 2);
        Intent tree = tapRow(tab, apps.get(0));
        assertEquals(TreeActivity.class.getName(), tree.getComponent().getClassName());
        assertEquals("我在西藏有棵树", tree.getStringExtra("title"));
        // A tile without a page is not there yet.
        assertNull(tapRow(tab, apps.get(1)));
        assertEquals("功能正在建设中，敬请期待！", ShadowToast.getTextOfLatestToast());

        // The counters open their work lists, as many rows as they count.
        List<String> supervision = workList(MeTabTest.tap(tab, R.id.supervisionWorkTitle), 3);
        assertEquals("督办工作", supervision.get(0));
        assertEquals("督查：冬季安全生产检查落实情况", supervision.get(1));
        assertEquals("日常工作", workList(MeTabTest.tap(tab, R.id.dailyWorkLl), 2).get(0));

        // A pull counts again.
        ((TextView) tab.getView().findViewById(R.id.dailyWorkNum)).setText("");
        pull(tab);
        TestServer.idleUntil(() -> "2".equals(MeTabTest.text(tab, R.id.dailyWorkNum)));
    }

    @Test
    public void aRecycledSectionShowsNoTilesOfItsEarlierTopic() {
        // The row that showed 组织生活's tiles is bound again to a topic without items.
        RecyclerView sections = openTab(true, PBCloudFragment.class).getView().findViewById(R.id.topics);
        View row = rows(sections, 4).get(0);
        PBCloudTopicListAdapter party = (PBCloudTopicListAdapter) sections.getAdapter();
        // The data held four topics at positions 0 to 3. Adding an empty topic creates position 4,
        // so the first row's holder can be bound to it, as when a recycled row is reused for
        // another topic.
        party.getData().add(new PbCloudTopic());
        // onBindViewHolder is called directly, without notifying the RecyclerView, so only this
        // holder's views change. The adapter is a BaseViewHolder adapter, hence the cast.
        party.onBindViewHolder((BaseViewHolder) sections.getChildViewHolder(row), 4);
        // An item-less topic must leave the nested list without an adapter. If the earlier topic's
        // adapter were kept, its tiles would still show.
        assertNull(((RecyclerView) row.findViewById(R.id.topic_items)).getAdapter());

        RecyclerView govSections = openTab(false, GovernmentCloudFragment.class).getView().findViewById(R.id.topics);
        View govRow = rows(govSections, 2).get(0);
        GovernmentCloudTopicListAdapter gov = (GovernmentCloudTopicListAdapter) govSections.getAdapter();
        gov.getData().add(new GovernmentCloudTopic());
        // The government data has two topics, so the added empty one sits at position 2.
        gov.onBindViewHolder((BaseViewHolder) govSections.getChildViewHolder(govRow), 2);
        assertNull(((RecyclerView) govRow.findViewById(R.id.topic_items)).getAdapter());
    }

    @Test
    public void treeShowsItsScreenWithItsTitle() {
        GovernmentCloudFragment tab = openTab(false, GovernmentCloudFragment.class);
        // The first tile of section 1 is the tree tile, the same one the government tab test
        // opens.
        Intent intent = tapRow(tab, tiles(tab.getView().findViewById(R.id.topics), 1, 2).get(0));
        TreeActivity tree = Robolectric.buildActivity(TreeActivity.class, intent).setup().get();
        assertEquals("我在西藏有棵树", tree.getTitle().toString());
        // isShown is true only when the toolbar and every ancestor are visible and attached, so
        // this checks that the screen really displays its toolbar.
        assertTrue(tree.findViewById(R.id.toolbar).isShown());
    }
}
