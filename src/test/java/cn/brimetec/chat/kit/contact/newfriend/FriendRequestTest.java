/*
 * Robolectric tests drive a friend request end to end against a local test backend: member zyt1001
 * sends a request from InviteFriendActivity, then the client reconnects as zyt1002, who finds it
 * in FriendRequestListActivity and accepts it. Before each test setUp starts the server and
 * connects as zyt1001, and tearDown stops the server. All helpers go through the one ChatManager
 * instance, so after reconnectAs every later query returns the new member's data. The main looper
 * is idled after each send or tap so that queued callbacks run before the assertions.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import cn.brimetec.chat.kit.R;
import cn.com.jalrero.zyt.TestServer;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    private ChatManager chatManager;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The IM service knows the members' names: the signed-in member's own too.
        server = TestServer.start();
        chatManager = ChatManager.Instance();
        // The tests expect this member's name to be 扎西次仁, as the default intro text and the
        // receiver's list row both assert.
        chatManager.connect("zyt1001", "token1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Only uid and displayName are set, and the invite screen reads this object from its
     * "userInfo" extra.
     */
    private static UserInfo wangLi() {
        UserInfo userInfo = new UserInfo();
        userInfo.uid = "zyt1002";
        userInfo.displayName = "王丽";
        return userInfo;
    }

    /** Signs the other user in as after a restart: the client reloads what it kept. */
    private void reconnectAs(String userId) {
        // Disconnect, re-init and connect must run in this order, so that later calls such as
        // getFriendRequest and getMyFriendList answer for the member signed in here.
        chatManager.disconnect(true, false);
        ChatManager.init(RuntimeEnvironment.getApplication());
        chatManager.connect(userId, "token");
    }

    private InviteFriendActivity sendRequest(String intro) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class);
        intent.putExtra("userInfo", wangLi());
        // setup() runs the activity through create, start and resume, so its views and menu
        // handling are ready before the intro is overwritten.
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        activity.introTextView.setText(intro);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        // Idling runs the send callback, which is what finishes the activity and stores the
        // request before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private RecyclerView openRequestList() {
        FriendRequestListActivity activity = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        RecyclerView recyclerView = activity.findViewById(R.id.friendRequestRecyclerView);
        // A fixed exact size plus layout makes the RecyclerView bind its rows; without this pass
        // findViewHolderForAdapterPosition returns null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 2000);
        return recyclerView;
    }

    @Test
    public void inviteFillsClearsAndSendsTheRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteFriendActivity.class);
        intent.putExtra("userInfo", wangLi());
        InviteFriendActivity activity = Robolectric.buildActivity(InviteFriendActivity.class, intent).setup().get();
        assertEquals("我是扎西次仁", activity.introTextView.getText().toString());
        activity.findViewById(R.id.clearImageButton).performClick();
        assertEquals("", activity.introTextView.getText().toString());

        // A second activity is built here; the one above served only to check the default intro
        // and the clear button.
        activity = sendRequest("一起学习");
        assertTrue(activity.isFinishing());
        // With false the call lists the request this member sent, as its `to` field of zyt1002
        // shows.
        List<FriendRequest> sent = chatManager.getFriendRequest(false);
        assertEquals(1, sent.size());
        assertEquals("zyt1002", sent.get(0).to);
        assertEquals("一起学习", sent.get(0).reason);
    }

    @Test
    public void receiverSeesTheRequestAfterReconnectAndAcceptsItOnce() {
        sendRequest("一起学习");
        reconnectAs("zyt1002");

        RecyclerView list = openRequestList();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("扎西次仁", ((TextView) row.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("一起学习", ((TextView) row.findViewById(R.id.introTextView)).getText().toString());
        View acceptButton = row.findViewById(R.id.acceptButton);
        acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second tap checks that accepting twice still yields a single friend entry below.
        acceptButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, acceptButton.getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.acceptStatusTextView).getVisibility());
        assertEquals(Collections.singletonList("zyt1001"), chatManager.getMyFriendList());

        // A holder object is needed because the anonymous callback can only capture effectively
        // final locals. It starts at 0 and changes only if onFail runs.
        AtomicInteger error = new AtomicInteger();
        // Accepting the same request again, straight through ChatManager, must fail with
        // ERROR_NO_REQUEST and leave the friend list as it was.
        chatManager.acceptFriendRequest("zyt1001", new GeneralCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int errorCode) {
                error.set(errorCode);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ChatManager.ERROR_NO_REQUEST, error.get());
        assertEquals(Collections.singletonList("zyt1001"), chatManager.getMyFriendList());

        // Shown accepted when the list is opened again, and the sender has the friend too.
        View reopened = openRequestList().findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.acceptStatusTextView).getVisibility());
        // Back on the sender's side, the friendship holds there too.
        reconnectAs("zyt1001");
        assertTrue(chatManager.isMyFriend("zyt1002"));
        // The sent request remains listed after it was accepted.
        assertFalse(chatManager.getFriendRequest(false).isEmpty());
    }
}
