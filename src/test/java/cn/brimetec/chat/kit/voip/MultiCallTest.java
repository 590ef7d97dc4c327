package cn.brimetec.chat.kit.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import backend.BackendServer;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.pick.PickContactActivity;
import cn.com.jalrero.zyt.TestServer;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.avenginekit.CallSession;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * A Robolectric test drives MultiCallActivity through an audio call from member zyt1001 against a
 * test backend. It checks the participant tiles, the call timer, the mute and speaker toggles,
 * adding a member through PickContactActivity, minimising and reopening, and hanging up. The call
 * lives in the AVEngineKit session, not in the activity, so one session object stays current
 * across the minimise and reopen until hangup clears it. tearDown ends any session still current,
 * so the next test starts without one.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiCallTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // zyt1001 is the caller and fills the first tile.
        ChatManager.Instance().connect("zyt1001", "token1");
    }

    @After
    public void tearDown() {
        server.stop();
        CallSession session = AVEngineKit.Instance().getCurrentSession();
        if (session != null) {
            session.endCall();
        }
    }

    private MultiCallActivity open(ArrayList<String> participants) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCallActivity.class);
        // Passing null leaves out the extra, which is how the test reopens an ongoing call instead
        // of starting a new one.
        if (participants != null) {
            intent.putStringArrayListExtra(MultiCallActivity.EXTRA_PARTICIPANTS, participants);
        }
        return Robolectric.buildActivity(MultiCallActivity.class, intent).setup().get();
    }

    /** Taps a control; the looper then runs so that the next tap is not taken for a double tap. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String name(GridLayout grid, int tile) {
        return ((TextView) grid.getChildAt(tile).findViewById(R.id.nameTextView)).getText().toString();
    }

    private static void assertIcon(int drawableId, Activity activity, int viewId) {
        // Each getDrawable call returns a new instance, but drawables from the same resource share
        // a constant state, so comparing states tells which icon is shown.
        assertSame(activity.getDrawable(drawableId).getConstantState(),
                ((ImageView) activity.findViewById(viewId)).getDrawable().getConstantState());
    }

    @Test
    public void audioCallCountsTogglesAddsMinimisesAndHangsUp() {
        MultiCallActivity activity = open(new ArrayList<>(Collections.singletonList("zyt1002")));
        CallSession session = AVEngineKit.Instance().getCurrentSession();
        GridLayout grid = activity.findViewById(R.id.audioContainerGridLayout);
        // The caller's own tile comes first, tagged with the caller's uid, followed by one tile
        // for each participant.
        assertEquals(2, grid.getChildCount());
        assertEquals("zyt1001", grid.getChildAt(0).getTag());
        assertEquals("扎西次仁", name(grid, 0));
        assertEquals("王丽", name(grid, 1));

        // Advancing the fake clock by 65500 ms gives 65 whole seconds, which the timer shows as
        // minutes and seconds, 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.durationTextView)).getText().toString());

        click(activity, R.id.muteImageView);
        assertTrue(session.isAudioMuted());
        assertIcon(R.drawable.ic_call_mute_on, activity, R.id.muteImageView);
        click(activity, R.id.speakerImageView);
        assertTrue(session.isSpeakerOn());
        assertIcon(R.drawable.ic_call_speaker_on, activity, R.id.speakerImageView);

        click(activity, R.id.addParticipantImageView);
        // The add button opens the contact picker for a result instead of a plain start.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickContactActivity.class.getName(), pick.getComponent().getClassName());
        UserInfo picked = new UserInfo();
        picked.uid = "zyt1004";
        Intent data = new Intent().putParcelableArrayListExtra(PickContactActivity.EXTRA_PICKED_USERS, new ArrayList<>(Collections.singletonList(picked)));
        // The picked user carries only a uid, yet the new tile shows 李强, so the name is looked up
        // from the backend.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals(3, grid.getChildCount());
        assertEquals("李强", name(grid, 2));
        // The session's participant list leaves out the caller and appends the added member.
        assertEquals(Arrays.asList("zyt1002", "zyt1004"), session.getParticipantIds());

        click(activity, R.id.minimizeImageView);
        assertTrue(activity.isFinishing());
        // Minimising closes the screen but keeps the same session current.
        assertSame(session, AVEngineKit.Instance().getCurrentSession());

        MultiCallActivity reopened = open(null);
        assertFalse(reopened.isFinishing());
        // The reopened screen takes its mute icon from the session, so the earlier toggle still
        // shows.
        assertIcon(R.drawable.ic_call_mute_on, reopened, R.id.muteImageView);
        click(reopened, R.id.hangupImageView);
        assertTrue(reopened.isFinishing());
        // Hangup clears the current session and returns it to Idle, so tearDown finds nothing left
        // to end.
        assertNull(AVEngineKit.Instance().getCurrentSession());
        assertEquals(CallSession.CallState.Idle, session.getState());
    }
}
