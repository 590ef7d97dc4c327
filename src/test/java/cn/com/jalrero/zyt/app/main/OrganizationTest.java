/*
 * Checks the party organisation list, both as a tab of the main screen and as the level screen,
 * against the local backend, with a party login stored before each test. folders walks the
 * fragment tree to find the list fragments wherever they are nested. rows waits until a folder
 * exists and has stopped refreshing, then lays its RecyclerView out at a fixed size so that every
 * row has a view holder, and reads each row's name. pull imitates a swipe. tapRow looks up an
 * existing view holder, so rows or another layout must run first.
 */
package cn.com.jalrero.zyt.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.PartyOrganizationListFolderFragment;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.pm.PmInfoActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        // UiContext fields are static, so the organisation is cleared to be loaded afresh in each
        // test.
        UiContext.orgInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The folder lists the activity holds, directly or in the organisation tab. */
    private static List<PartyOrganizationListFolderFragment> folders(FragmentActivity activity) {
        // The list is copied and then grown while it is walked by index, so appended children are
        // visited in turn, breadth first; a for-each loop would throw on the additions.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        List<PartyOrganizationListFolderFragment> folders = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof PartyOrganizationListFolderFragment) {
                folders.add((PartyOrganizationListFolderFragment) fragments.get(i));
            }
            // The children of every fragment are appended, not only those of folders, because a
            // folder may sit inside a tab fragment.
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return folders;
    }

    public static PartyOrganizationListFolderFragment folder(FragmentActivity activity) {
        List<PartyOrganizationListFolderFragment> folders = folders(activity);
        // Answers null when no folder exists yet, which the wait in rows treats as not ready.
        return folders.isEmpty() ? null : folders.get(0);
    }

    private static void pull(Fragment f) {
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipe_refresh_layout);
        swipe.setRefreshing(true);
        // Reads the private listener by reflection and calls it directly, after showing the
        // spinner as a real swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** Waits for the folder's list and answers its rows' texts. */
    public static List<String> rows(FragmentActivity activity) {
        // Both conditions are needed: the folder may not exist before its tab is created, and one
        // that is still refreshing holds stale rows.
        TestServer.idleUntil(() -> folder(activity) != null
                && !((SwipeRefreshLayout) folder(activity).getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        RecyclerView list = folder(activity).getView().findViewById(R.id.rv_list);
        // At 4000 px, each row of these short lists is laid out, so
        // findViewHolderForAdapterPosition finds a holder for every position; a row past that
        // height would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return rows;
    }

    public static void tapRow(FragmentActivity activity, int position) {
        RecyclerView list = folder(activity).getView().findViewById(R.id.rv_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void organisationTabListsTheMembersOrganisationAndRefreshes() {
        UiContext.partyTheme = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The child group row comes first, with its member count in brackets, followed by three
        // member rows.
        List<String> expected = Arrays.asList("第一党小组（2）", "扎西次仁", "王丽", "次仁卓玛");
        assertEquals(expected, rows(main));
        // The load also sets the member's organisation number and UiContext.orgInfo.
        assertEquals("000101", ChatManager.orgNo);
        assertEquals("第一党支部", UiContext.orgInfo.getName());

        pull(folder(main));
        // A pull reloads and must give the same rows again.
        assertEquals(expected, rows(main));
    }

    @Test
    public void theOrganisationTabShowsOneListWhenTheScreenIsCreatedAgain() {
        UiContext.partyTheme = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        rows(controller.get());
        // recreate destroys the activity and builds it again, restoring its fragments.
        controller.recreate();
        assertEquals(Arrays.asList("第一党小组（2）", "扎西次仁", "王丽", "次仁卓玛"), rows(controller.get()));
        // Only one folder may exist: either the restored one or a new one, not both.
        assertEquals(1, folders(controller.get()).size());
    }

    @Test
    public void aPullEmptiesTheShownListAtOnceSoScrollingMeanwhileShowsNoRowThatIsGone() {
        PartyOrganizationListActivity level = Robolectric.buildActivity(PartyOrganizationListActivity.class).setup().get();
        assertEquals(4, rows(level).size());
        // A list one row high, then a pull and a scroll before the reload has answered.
        RecyclerView list = folder(level).getView().findViewById(R.id.rv_list);
        // A list 150 px high shows about one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
        pull(folder(level));
        // Scrolls 600 px before the reload has answered.
        list.scrollBy(0, 600);
        // No row views remain, so the list was emptied when the pull started.
        assertEquals(0, list.getChildCount());
        // rows waits for the reload, which brings back all four rows.
        assertEquals(4, rows(level).size());
    }

    @Test
    public void aLoadRunningWhenTheListsViewIsDestroyedEndsOnTheNewView() {
        // Only created and started, so the first load has been asked for but the main looper has
        // not yet handled its answer.
        ActivityController<PartyOrganizationListActivity> controller = Robolectric.buildActivity(PartyOrganizationListActivity.class).create().start();
        // The first load has been asked for; the view goes and comes back before it answers.
        PartyOrganizationListFolderFragment folder = folder(controller.get());
        // commitNow runs each transaction at once: detach destroys the folder's view and attach
        // builds a new one.
        controller.get().getSupportFragmentManager().beginTransaction().detach(folder).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(folder).commitNow();
        controller.resume().visible();
        RecyclerView list = folder.getView().findViewById(R.id.rv_list);
        // Waits on the new view's adapter, which must receive the load that started before the old
        // view was destroyed.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 4);

        // The load has ended, so a pull loads again.
        pull(folder);
        // Read straight after the pull, before the looper runs again.
        assertTrue(((SwipeRefreshLayout) folder.getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        // Index 1 is the first member row after the child group.
        assertEquals("扎西次仁", rows(controller.get()).get(1));
    }

    @Test
    public void aChildOrganisationOpensTheNextLevelAndAMemberHisProfile() {
        UiContext.partyTheme = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(main);
        // Row 0 is the child organisation.
        tapRow(main, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PartyOrganizationListActivity.class.getName(), next.getComponent().getClassName());
        // The child's number adds two digits to its parent's, so "000101" becomes "00010101".
        // orgNos carries the path of ancestor numbers down to the parent.
        assertEquals("00010101", next.getStringExtra("orgNo"));
        assertEquals("第一党小组", next.getStringExtra("orgName"));
        assertEquals(Arrays.asList("000101"), next.getStringArrayListExtra("orgNos"));

        PartyOrganizationListActivity level = Robolectric.buildActivity(PartyOrganizationListActivity.class, next).setup().get();
        assertEquals("第一党小组", level.cTitle.getText().toString());
        assertEquals(Arrays.asList("李强", "格桑"), rows(level));

        // Row 1 is the second member of the child group.
        tapRow(level, 1);
        Intent profile = shadowOf(level).getNextStartedActivity();
        assertEquals(PmInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("格桑", profile.<OrgListBean>getParcelableExtra("pmInfo").getName());
        // Both path lists now also include the level that was just opened.
        assertEquals(Arrays.asList("000101", "00010101"), profile.getStringArrayListExtra("orgNos"));
        assertEquals(Arrays.asList("第一党支部", "第一党小组"), profile.getStringArrayListExtra("orgNames"));

        level.findViewById(R.id.r_title).performClick();
        Intent home = shadowOf(level).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // getFlags is compared for equality, so these two flags must be the only ones set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    @Test
    public void startedWithoutAnOrganisationItShowsTheMembersOwn() {
        // Built with no extras at all.
        PartyOrganizationListActivity level = Robolectric.buildActivity(PartyOrganizationListActivity.class).setup().get();
        assertEquals("第一党支部", level.cTitle.getText().toString());
        assertEquals("扎西次仁", rows(level).get(1));
        Bundle args = folder(level).getArguments();
        assertEquals(Arrays.asList("000101"), args.getStringArrayList("orgNos"));
        // Without extras, the screen falls back to the member's organisation instead of closing.
        assertFalse(((Activity) level).isFinishing());
    }
}
