/*
 * Opens a party member's profile the way the organisation list does. A
 * PartyOrganizationListActivity is built from a level intent, a row is tapped, and PmInfoActivity
 * is built from the intent that tap started. The first test checks the shown fields, the phone
 * menu's copy and dial items, the portrait, voice-call and chat buttons, and that the chat button
 * finishes the profile. The second test opens the member's own profile and expects both chat
 * buttons to be hidden. Each test starts the backend, logs in and clears the shared
 * UiContext.orgInfo first.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.main.OrganizationTest;
import cn.com.jalrero.zyt.app.main.PartyOrganizationListActivity;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.wildfirechat.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class PmInfoTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        // UiContext.orgInfo is static, so without this reset it would keep a value left by an
        // earlier test in the same process.
        UiContext.orgInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the organisation level the way the folder above it does and taps the member in the given row. */
    private static PmInfoActivity profileFromList(Intent level, int row) {
        PartyOrganizationListActivity list = Robolectric.buildActivity(PartyOrganizationListActivity.class, level).setup().get();
        OrganizationTest.rows(list);
        OrganizationTest.tapRow(list, row);
        // Robolectric only records the intent a tap starts; the profile activity is built from
        // that recorded intent here.
        return Robolectric.buildActivity(PmInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    private static Intent tap(PmInfoActivity activity, int id) {
        // Runs pending main-thread work before the click so that an earlier click's effects cannot
        // mix in.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        // Null when the click started no activity, which the voice-call check relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(PmInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aMembersProfileShowsHimAndLeadsToPhoneChatAndPortrait() {
        // The level's own number and name, plus the list of parent numbers and names. The profile
        // shows the path as parent name, "-", level name.
        Intent level = new Intent().putExtra("orgNo", "00010101").putExtra("orgName", "第一党小组")
                .putStringArrayListExtra("orgNos", new ArrayList<>(Collections.singleton("000101")))
                .putStringArrayListExtra("orgNames", new ArrayList<>(Collections.singleton("第一党支部")));
        // The component is set by class name in the app's package.
        level.setClassName("cn.com.jalrero.zyt.app", PartyOrganizationListActivity.class.getName());
        PmInfoActivity pm = profileFromList(level, 1);
        assertEquals("格桑", text(pm, R.id.nameTextView));
        assertEquals(R.mipmap.ic_gender_male,
                shadowOf(((ImageView) pm.findViewById(R.id.genderImageView)).getDrawable()).getCreatedFromResId());
        assertEquals("第一党支部-第一党小组", text(pm, R.id.orgText));
        assertEquals("预备党员", text(pm, R.id.titleText));
        assertEquals("13800000005", text(pm, R.id.phoneText));
        assertEquals(View.VISIBLE, pm.findViewById(R.id.chatButton).getVisibility());

        pm.findViewById(R.id.phoneText).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the phone menu copies the number to the clipboard; item 1, used below, dials
        // it.
        shadowOf(menu).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) pm.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Lets the first menu's work finish before the menu is opened again.
        shadowOf(Looper.getMainLooper()).idle();
        pm.findViewById(R.id.phoneText).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent dial = shadowOf(pm).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());

        Intent portrait = tap(pm, R.id.portraitImageView);
        assertEquals(LargePortraitActivity.class.getName(), portrait.getComponent().getClassName());
        assertTrue(portrait.getStringExtra("imgUrl").endsWith("/img/avatar-5.png"));
        // The portrait intent carries no title extra here, so the large screen's title is empty.
        assertEquals("", Robolectric.buildActivity(LargePortraitActivity.class, portrait).setup().get().getTitle().toString());

        // The voice-call button starts no activity and shows a toast instead.
        assertEquals(null, tap(pm, R.id.voipChatButton));
        assertEquals("功能正在建设中，敬请期待!", ShadowToast.getTextOfLatestToast());

        Intent chat = tap(pm, R.id.chatButton);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        Conversation conversation = chat.getParcelableExtra("conversation");
        assertEquals("zyt1005", conversation.target);
        assertEquals(Conversation.ConversationType.Single, conversation.type);
        // Launching the chat also finishes the profile screen.
        assertTrue(pm.isFinishing());
        assertEquals("格桑", Robolectric.buildActivity(ConversationActivity.class, chat).setup().get().getTitle().toString());
    }

    @Test
    public void theMembersOwnProfileHasNoChatButtons() {
        // With no organisation extras, the list opens at its default level, where row 1 leads to
        // the signed-in member's own profile.
        Intent level = new Intent();
        level.setClassName("cn.com.jalrero.zyt.app", PartyOrganizationListActivity.class.getName());
        PmInfoActivity pm = profileFromList(level, 1);
        assertEquals("扎西次仁", text(pm, R.id.nameTextView));
        assertEquals("第一党支部", text(pm, R.id.orgText));
        // GONE, not merely INVISIBLE: the buttons take no space on the member's own profile.
        assertEquals(View.GONE, pm.findViewById(R.id.chatButton).getVisibility());
        assertEquals(View.GONE, pm.findViewById(R.id.voipChatButton).getVisibility());
    }
}
