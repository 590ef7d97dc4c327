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

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.pick.PickContactActivity;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.avenginekit.CallSession;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class MultiCallTest {

    @Before
    public void setUp() {
        ChatManager.Instance().connect("zyt1001", "token1");
    }

    @After
    public void tearDown() {
        CallSession session = AVEngineKit.Instance().getCurrentSession();
        if (session != null) {
            session.endCall();
        }
    }

    private MultiCallActivity open(ArrayList<String> participants) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiCallActivity.class);
        if (participants != null) {
            intent.putStringArrayListExtra(MultiCallActivity.EXTRA_PARTICIPANTS, participants);
        }
        return Robolectric.buildActivity(MultiCallActivity.class, intent).setup().get();
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void audioCallCountsTogglesAddsMinimisesAndHangsUp() {
        MultiCallActivity activity = open(new ArrayList<>(Collections.singletonList("zyt1002")));
        CallSession session = AVEngineKit.Instance().getCurrentSession();
        GridLayout grid = activity.findViewById(R.id.audioContainerGridLayout);
        assertEquals(2, grid.getChildCount());
        assertEquals("zyt1001", grid.getChildAt(0).getTag());

        System.out.println("PROBE start " + android.os.SystemClock.elapsedRealtime() + " " + android.os.SystemClock.uptimeMillis() + " conn " + session.getConnectedTime() + " text " + ((TextView) activity.findViewById(R.id.durationTextView)).getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        System.out.println("PROBE end " + android.os.SystemClock.elapsedRealtime() + " " + android.os.SystemClock.uptimeMillis());
        assertEquals("01:05", ((TextView) activity.findViewById(R.id.durationTextView)).getText().toString());

        activity.findViewById(R.id.muteImageView).performClick();
        assertTrue(session.isAudioMuted());
        assertEquals(R.drawable.ic_call_mute_on, icon(activity, R.id.muteImageView));
        activity.findViewById(R.id.speakerImageView).performClick();
        assertTrue(session.isSpeakerOn());
        assertEquals(R.drawable.ic_call_speaker_on, icon(activity, R.id.speakerImageView));

        activity.findViewById(R.id.addParticipantImageView).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickContactActivity.class.getName(), pick.getComponent().getClassName());
        UserInfo picked = new UserInfo();
        picked.uid = "zyt1004";
        Intent data = new Intent().putParcelableArrayListExtra(PickContactActivity.EXTRA_PICKED_USERS, new ArrayList<>(Collections.singletonList(picked)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, data);
        assertEquals(3, grid.getChildCount());
        assertEquals(Arrays.asList("zyt1002", "zyt1004"), session.getParticipantIds());

        activity.findViewById(R.id.minimizeImageView).performClick();
        assertTrue(activity.isFinishing());
        assertSame(session, AVEngineKit.Instance().getCurrentSession());

        MultiCallActivity reopened = open(null);
        assertFalse(reopened.isFinishing());
        assertEquals(R.drawable.ic_call_mute_on, icon(reopened, R.id.muteImageView));
        reopened.findViewById(R.id.hangupImageView).performClick();
        assertTrue(reopened.isFinishing());
        assertNull(AVEngineKit.Instance().getCurrentSession());
        assertEquals(CallSession.CallState.Idle, session.getState());
    }
}
