/*
 * Robolectric tests of SettingActivity against a fresh backend: the version label, the
 * notification settings entry, switching between party and government identity, a failed switch,
 * and logout. open() builds the screen and runs the work it posted. waitForNextScreen polls until
 * the application's shadow has recorded a started activity and then takes that record. config()
 * reads the same "config" preferences the login and the settings screen write, so a test can check
 * what a switch or logout left behind.
 */
package cn.com.jalrero.zyt.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.Config;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.app.main.SplashActivity;
import cn.com.jalrero.zyt.ui.UiContext;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private BackendServer server;
    /**
     * Started activities are read from this application's shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences config() {
        // The preferences holding the session (cmsToken, partyTheme, password) that the assertions
        // inspect.
        return app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private SettingActivity open() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs work the screen posted during setup before the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    private String waitForNextScreen() {
        // Peeking does not consume the record, so the getNextStartedActivity that follows still
        // returns the same started screen.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheVersionAndOpensNotificationSettings() {
        TestServer.login(true);
        SettingActivity setting = open();
        assertEquals("设置", setting.getTitle().toString());
        assertEquals("版本 " + Config.VERSION, ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        // Logged in with the party theme, the switch item offers the government identity.
        assertEquals("切换到政府身份", ((TextView) setting.findViewById(R.id.switchOptionItemView)).getText().toString());

        setting.findViewById(R.id.notificationOptionItemView).performClick();
        assertEquals(MessageNotifySettingActivity.class.getName(), waitForNextScreen());
    }

    @Test
    public void switchIdentityLogsInWithTheOtherIdentityAndReopensMain() {
        String oldSession = TestServer.login(true).getCmsToken();
        // The switch logs in again using the stored password and the other theme, then reopens
        // MainActivity.
        open().findViewById(R.id.switchOptionItemView).performClick();

        assertEquals(MainActivity.class.getName(), waitForNextScreen());
        assertFalse(UiContext.partyTheme);
        // The default true makes this fail if the key was removed rather than set to false.
        assertFalse(config().getBoolean("partyTheme", true));
        // A new CMS token means a new session was stored; the old token as default also fails the
        // check when the key is missing.
        assertNotEquals(oldSession, config().getString("cmsToken", oldSession));
        assertEquals(TestServer.PASSWORD, config().getString("password", null));
        assertEquals("zyt1001", ChatManagerHolder.gChatManager.getUserId());
    }

    @Test
    public void failedSwitchKeepsTheCurrentIdentity() {
        String session = TestServer.login(true).getCmsToken();
        // A stored password that no longer matches makes the re-login during the switch fail.
        config().edit().putString("password", "changed").commit();
        SettingActivity setting = open();
        setting.findViewById(R.id.switchOptionItemView).performClick();

        // The switch item is enabled again once the failed attempt has ended, which is the signal
        // to check the state.
        TestServer.idleUntil(() -> setting.findViewById(R.id.switchOptionItemView).isEnabled());
        // After a failure, no screen is started, the settings screen stays open, and the theme,
        // token and chat user are unchanged.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(setting.isFinishing());
        assertTrue(UiContext.partyTheme);
        assertEquals(session, config().getString("cmsToken", null));
        assertTrue(config().getBoolean("partyTheme", false));
        assertEquals("zyt1001", ChatManagerHolder.gChatManager.getUserId());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToTheLauncher() {
        TestServer.login(true);
        SettingActivity setting = open();
        // Logout starts the launcher within the click, so the test reads the started screen
        // without waiting.
        setting.findViewById(R.id.exitOptionItemView).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the screens beneath the launcher.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Logout empties the whole "config" preferences file, not only the session keys.
        assertTrue(config().getAll().isEmpty());
        // The chat client is left with an empty user id.
        assertEquals("", ChatManagerHolder.gChatManager.getUserId());
    }
}
