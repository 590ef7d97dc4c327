/*
 * Robolectric tests drive PickContactActivity against a test backend: they browse two organisation
 * levels, pick members from a level and from a search, and read the picked users back from the
 * activity result. setUp starts the server, logs in, sets the top organisation number and opens
 * the activity, then waits for the first level to arrive. rows reads display names straight from
 * the adapter, so it needs no layout, while tapRow lays the list out first so that row views
 * exist. Lists load asynchronously, so openOrg and the search step wait for a row that only the
 * next list has.
 */
package cn.brimetec.chat.kit.contact.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.UserListAdapter;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.com.jalrero.zyt.TestServer;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class PickContactTest {

    private BackendServer server;
    private PickContactActivity activity;
    private RecyclerView usersRecyclerView;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        // The top organisation, so that two levels lie below it.
        ChatManager.orgNo = "0001";
        activity = Robolectric.buildActivity(PickContactActivity.class).setup().get();
        usersRecyclerView = activity.findViewById(R.id.usersRecyclerView);
        // Every test starts with the top level already listed.
        TestServer.idleUntil(() -> !rows().isEmpty());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Names follow adapter order, and organisations and members appear in the same list.
     */
    private List<String> rows() {
        List<String> names = new ArrayList<>();
        for (UIUserInfo info : ((UserListAdapter) usersRecyclerView.getAdapter()).getUsers()) {
            names.add(info.getUserInfo().displayName);
        }
        return names;
    }

    private void tapRow(String name) {
        // A name that isn't listed gives -1 and then no view holder, so the click would throw a
        // NullPointerException. Callers therefore tap only names that rows() has returned.
        int position = rows().indexOf(name);
        // A 4000-pixel height is enough to bind every row of these short lists.
        usersRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        usersRecyclerView.layout(0, 0, 1080, 4000);
        usersRecyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void openOrg(String name, String expectedRow) {
        tapRow(name);
        TestServer.idleUntil(() -> rows().contains(expectedRow));
    }

    private int goBackVisibility() {
        return activity.findViewById(R.id.goBackButton).getVisibility();
    }

    @Test
    public void picksMembersFromLevelsAndSearchAndReturnsThem() {
        // The top level holds two branches followed by one member.
        assertEquals(Arrays.asList("第一党支部", "第二党支部", "陈建国"), rows());
        openOrg("第一党支部", "扎西次仁");
        openOrg("第一党小组", "李强");
        // Tapping a member row adds that member to the picked strip instead of opening anything.
        tapRow("李强");
        RecyclerView picked = activity.findViewById(R.id.pickedUserRecyclerView);
        assertEquals(1, picked.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.searchEditText)).setText("王");
        // Typing into the search box replaces the list with matches, here only 王丽.
        TestServer.idleUntil(() -> rows().equals(Arrays.asList("王丽")));
        tapRow("王丽");
        assertEquals(2, picked.getAdapter().getItemCount());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        // The result keeps pick order: 李强 (zyt1004) first, then 王丽.
        List<UserInfo> users = data.getParcelableArrayListExtra(PickContactActivity.EXTRA_PICKED_USERS);
        assertEquals("zyt1004", users.get(0).uid);
        assertEquals("王丽", users.get(1).displayName);
    }

    @Test
    public void drillsTwoLevelsAndBack() {
        // At the top level there is nowhere to go back to, so the button is hidden.
        assertEquals(View.GONE, goBackVisibility());
        openOrg("第一党支部", "扎西次仁");
        assertEquals(View.VISIBLE, goBackVisibility());
        openOrg("第一党小组", "李强");
        assertEquals(Arrays.asList("李强", "格桑"), rows());

        activity.findViewById(R.id.goBackButton).performClick();
        // Going back reloads the parent level asynchronously, so the test waits for one of its
        // members.
        TestServer.idleUntil(() -> rows().contains("扎西次仁"));
        assertEquals(Arrays.asList("第一党小组", "扎西次仁", "王丽", "次仁卓玛"), rows());
        assertEquals(View.VISIBLE, goBackVisibility());

        activity.findViewById(R.id.goBackButton).performClick();
        TestServer.idleUntil(() -> rows().contains("陈建国"));
        assertEquals(Arrays.asList("第一党支部", "第二党支部", "陈建国"), rows());
        // The button hides again once the top level is reached.
        assertEquals(View.GONE, goBackVisibility());
    }
}
