/*
 * Exercises the identity selection and login screens against a local backend that is started
 * before each test and stopped after it. Each test builds its activity directly, fills the fields
 * with fill, presses with click, and then reads one of four results: the next started intent, the
 * error tip, the latest toast, or the "config" preferences that a successful login writes. Steps
 * that wait on the server use TestServer.idleUntil, because the answers arrive on other threads.
 * Checks that stay on the device need only a single idle of the main looper.
 */
package cn.com.jalrero.zyt.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before any activity exists, so each test's requests go to that test's own server
        // port.
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SharedPreferences config() {
        return app.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private Intent nextStarted() {
        // Consumes the intent it returns; it answers null when nothing was started, which several
        // tests assert.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks and runs the main looper, which also re-arms ButterKnife's click debouncing. */
    private static void click(TextView view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the fields without pressing anything, so no request has been sent yet when this
     * returns.
     */
    private LoginActivity fill(String phone, String password, boolean consent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.checked)).setChecked(consent);
        return login;
    }

    private static String errorTip(LoginActivity login) {
        return ((TextView) login.findViewById(R.id.errorTip)).getText().toString();
    }

    @Test
    public void identityChoiceIsStoredAndSelectedOnTheLoginScreen() {
        LoginIdentitySelectActivity select = Robolectric.buildActivity(LoginIdentitySelectActivity.class).setup().get();
        click((Button) select.findViewById(R.id.governmentLogin));

        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The default is true, so only a stored false passes.
        assertFalse(config().getBoolean("partyTheme", true));
        // Built from the intent the selection screen started, so the radio buttons must reflect
        // the identity chosen there.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(((RadioButton) login.findViewById(R.id.rb_government)).isChecked());
        assertFalse(((RadioButton) login.findViewById(R.id.rb_party)).isChecked());
    }

    @Test
    public void loginConnectsStoresTheSessionAndOpensMain() {
        // Stored before the screen is built, so the login runs with the government identity and
        // the session must keep partyTheme false.
        config().edit().putBoolean("partyTheme", false).commit();
        LoginActivity login = fill(TestServer.PHONE, TestServer.PASSWORD, true);
        Button button = login.findViewById(R.id.loginButton);
        assertTrue(button.isEnabled());
        click(button);

        // The login answer arrives on another thread, so this waits until any activity has been
        // started.
        TestServer.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("zyt1001", ChatManagerHolder.gChatManager.getUserId());
        assertEquals("zyt1001", config().getString("id", null));
        assertFalse(config().getString("cmsToken", "").isEmpty());
        assertEquals(TestServer.PHONE, config().getString("phoneNumber", null));
        assertFalse(config().getBoolean("partyTheme", true));
        assertEquals(TestServer.PHONE, ChatManager.Instance().getPmPhone());
        assertTrue(login.isFinishing());
    }

    @Test
    public void shortPhoneAndBlankPasswordKeepLoginDisabledAndShowTheirMessages() {
        // Ten digits, one fewer than the eleven in TestServer.PHONE.
        LoginActivity login = fill("1380000000", TestServer.PASSWORD, true);
        Button button = login.findViewById(R.id.loginButton);
        assertFalse(button.isEnabled());
        // performClick calls the listener even on a disabled button, so the validation message is
        // still shown.
        click(button);
        assertEquals(app.getString(R.string.invalidPhoneNumber), errorTip(login));

        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText(TestServer.PHONE);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("   ");
        assertFalse(button.isEnabled());
        click(button);
        assertEquals(app.getString(R.string.invalidPassword), errorTip(login));
        // Neither of the two attempts started a screen.
        assertNull(nextStarted());
    }

    @Test
    public void loginWithoutConsentShowsItsMessage() {
        LoginActivity login = fill(TestServer.PHONE, TestServer.PASSWORD, false);
        click((Button) login.findViewById(R.id.loginButton));

        assertEquals(app.getString(R.string.noCheck), errorTip(login));
        assertNull(nextStarted());
        // No session was stored without consent.
        assertNull(config().getString("id", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // Any password other than TestServer.PASSWORD is rejected by the server.
        LoginActivity login = fill(TestServer.PHONE, "654321", true);
        Button button = login.findViewById(R.id.loginButton);
        click(button);

        // Waits for the server's error message to reach the tip.
        TestServer.idleUntil(() -> !errorTip(login).isEmpty());
        assertEquals("手机号或密码错误", errorTip(login));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("手机号或密码错误"));
        // After a failure the button is enabled again, so the user can retry.
        assertTrue(button.isEnabled());
        assertNull(nextStarted());
        assertNull(config().getString("id", null));
    }

    @Test
    public void retrievePasswordRegisterAndPasswordToggle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click((TextView) login.findViewById(R.id.retrievePassword));
        assertEquals(app.getString(R.string.unSupportRetrievePassword), ShadowToast.getTextOfLatestToast());
        click((TextView) login.findViewById(R.id.register));
        assertEquals(app.getString(R.string.unSupportRegister), ShadowToast.getTextOfLatestToast());

        EditText password = login.findViewById(R.id.passwordEditText);
        ToggleButton toggle = login.findViewById(R.id.togglePwd);
        // Checked shows the password in plain text; unchecked masks it again.
        toggle.setChecked(true);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void agreementAndPrivacyPolicyAreFetchedAndShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The two arrays are parallel: the link at index i must open a page titled with the entry
        // at the same index.
        int[] links = {R.id.serviceAgreement, R.id.privacyPolicy};
        String[] titles = {"平台服务协议", "隐私政策"};
        for (int i = 0; i < links.length; i++) {
            click((TextView) login.findViewById(links[i]));
            Intent intent = nextStarted();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // The page is passed as HTML in the "data" extra, not as a URL, and WebViewActivity
            // must load exactly that HTML.
            String html = intent.getStringExtra("data");
            assertTrue(html, html.contains(titles[i]));
            assertEquals(titles[i], intent.getStringExtra("title"));

            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(titles[i], web.getTitle().toString());
            WebView webView = web.findViewById(R.id.webView);
            assertEquals(html, shadowOf(webView).getLastLoadDataWithBaseURL().data);
        }
    }
}
