package cn.com.jalrero.zyt.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.guide.GuideActivity;
import cn.com.jalrero.zyt.app.login.LoginIdentitySelectActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private BackendServer server;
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

    /** Starts the launcher activity the way the system does and answers the screen it opened. */
    private String launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchShowsTheGuideThenTheLoginFlow() {
        assertEquals(GuideActivity.class.getName(), launch());
        SplashActivity.setGuideShown(app);
        assertEquals(LoginIdentitySelectActivity.class.getName(), launch());
    }

    @Test
    public void savedLoginIsRestoredAndOpensMain() {
        SplashActivity.setGuideShown(app);
        TestServer.login(false);
        // What a restart loses: the IM connection, the phone and the identity in memory.
        ChatManagerHolder.gChatManager.disconnect(true, false);
        ChatManager.Instance().setPmPhone(null);
        UiContext.partyTheme = true;

        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("zyt1001", ChatManagerHolder.gChatManager.getUserId());
        assertEquals(TestServer.PHONE, ChatManager.Instance().getPmPhone());
        assertFalse(UiContext.partyTheme);
    }
}
