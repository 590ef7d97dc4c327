/*
 * Robolectric tests of the "me" tab in both themes, each against a backend that TestServer.start
 * brings up before the test and that is stopped after it. A test logs in first, with
 * TestServer.login or loginAs, and only then builds MainActivity, because the session and theme
 * live in static state (UiContext, AppService, ChatManagerHolder and the "config" preferences)
 * that the new screen reads. The test then finds the tab with tab() and waits for its load with
 * loaded(). After that it reads labels with text() and taps items with tap(), checking the Intent
 * each tap starts or that none starts. In these tests a party login puts a MeFragment in
 * MainActivity and a government login puts a GovernmentMeFragment there.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.app.setting.SettingActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.VideoTestActivity;
import cn.com.jalrero.zyt.ui.activity.me.IntegralRuleActivity;
import cn.com.jalrero.zyt.ui.activity.me.MeQRCodeActivity;
import cn.com.jalrero.zyt.ui.activity.me.MyInfoActivity;
import cn.com.jalrero.zyt.ui.activity.me.MyOrganizationActivity;
import cn.com.jalrero.zyt.ui.activity.me.PartyDuesActivity;
import cn.com.jalrero.zyt.ui.activity.pm.LargePortraitActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Each test gets its own backend: setUp assigns it and tearDown stops it.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in another member the way TestServer.login stores the session. */
    public static void loginAs(String phone, boolean partyTheme) {
        // The callback hands the result over through the AtomicReference, and idleUntil polls it
        // until it is set.
        AtomicReference<LoginResult> result = new AtomicReference<>();
        AppService.Instance().login(phone, TestServer.PASSWORD, partyTheme, new UiKitServiceProvider.UiServiceCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult r) {
                result.set(r);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A rejected login raises an AssertionError here instead of leaving result unset
                // for idleUntil to wait on.
                throw new AssertionError(msg);
            }
        });
        TestServer.idleUntil(() -> result.get() != null);
        // Connects the chat client as the logged-in user, with the session's user id and token.
        ChatManagerHolder.gChatManager.connect(result.get().getUserId(), result.get().getToken());
        // commit writes the CMS token and theme at once, so a screen built right after this call
        // reads the new session.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("cmsToken", result.get().getCmsToken())
                .putBoolean("partyTheme", partyTheme)
                .commit();
        // The in-memory theme flag is set alongside the stored one, so code reading either sees
        // the same identity.
        UiContext.partyTheme = partyTheme;
    }

    /**
     * Returns the first fragment of the asked class among the activity's support fragments; if
     * there is none, the AssertionError names the class.
     */
    static <T extends Fragment> T tab(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Assumes the view with that id is a TextView inside the fragment's created view.
     */
    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Waits until the tab's load chain (member, then organisation) has ended. */
    static void loaded(Fragment f) {
        // The refresh indicator stands for the load chain, and idleUntil polls until it goes off.
        SwipeRefreshLayout swipe = f.getView().findViewById(R.id.swipe_refresh_layout);
        TestServer.idleUntil(() -> !swipe.isRefreshing());
    }

    /**
     * Returns the Intent the click started, or null when it started none, which the tests use to
     * assert that an item opens nothing.
     */
    static Intent tap(Fragment f, int id) {
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        f.getView().findViewById(id).performClick();
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    @Test
    public void partyMeTabShowsTheMemberRefreshesAndOpensItsItems() {
        // Party-theme login, so MainActivity holds a MeFragment.
        TestServer.login(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MeFragment me = tab(main, MeFragment.class);
        loaded(me);
        assertEquals("扎西次仁", text(me, R.id.nameTextView));
        assertEquals("120", text(me, R.id.integral));
        assertEquals("党支部书记", text(me, R.id.title));
        // With both a title and an organisation shown, the delimiter between them is visible.
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.delimiter).getVisibility());
        assertEquals("第一党支部", text(me, R.id.org));
        assertEquals("扎西次仁", UiContext.pmInfo.getName());

        // The daily login points raise the total; a pull shows it.
        MutableLiveData<Boolean> rewarded = new MutableLiveData<>();
        // Earns the daily login points on the server; the result arrives as the LiveData's value,
        // and true means they were granted.
        AppService.Instance().rewardIntegralOfFirstLogin(rewarded);
        TestServer.idleUntil(() -> rewarded.getValue() != null);
        assertTrue(rewarded.getValue());
        SwipeRefreshLayout swipe = me.getView().findViewById(R.id.swipe_refresh_layout);
        // The indicator is switched on first because loaded() waits for it to go off again once
        // the reload ends.
        swipe.setRefreshing(true);
        // Calls the layout's private listener through reflection, which runs the fragment's
        // refresh the way a pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        loaded(me);
        // Only checks that the total moved away from the 120 shown before the refresh, not its new
        // value.
        assertFalse("120".equals(text(me, R.id.integral)));

        Intent portrait = tap(me, R.id.portraitImageView);
        assertEquals(LargePortraitActivity.class.getName(), portrait.getComponent().getClassName());
        assertTrue(portrait.getStringExtra("imgUrl").endsWith("/img/avatar-1.png"));
        assertEquals("个人头像", portrait.getStringExtra("title"));
        Intent qr = tap(me, R.id.myQrCodeBtn);
        assertEquals(MeQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        // The QR screen receives the loaded member as a parcelable; this is the member with id 1.
        assertEquals(Integer.valueOf(1), qr.<PmInfo>getParcelableExtra("pmInfo").getId());
        assertEquals(SettingActivity.class.getName(), tap(me, R.id.settingOptionItemView).getComponent().getClassName());
        Intent info = tap(me, R.id.myInfoOptionItemView);
        assertEquals(MyInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("扎西次仁", info.<PmInfo>getParcelableExtra("pmInfo").getName());
        Intent dues = tap(me, R.id.partyDuesOptionItemView);
        assertEquals(PartyDuesActivity.class.getName(), dues.getComponent().getClassName());
        // The dues screen receives the member's organisation, checked by its number.
        assertEquals("000101", dues.<OrgInfo>getParcelableExtra("orgInfo").getOrgNo());
        assertEquals(MyOrganizationActivity.class.getName(), tap(me, R.id.myOrgOptionItemView).getComponent().getClassName());
        assertEquals(IntegralRuleActivity.class.getName(), tap(me, R.id.integralRuleItemView).getComponent().getClassName());
        assertEquals(VideoTestActivity.class.getName(), tap(me, R.id.testVideo).getComponent().getClassName());
        // The evaluate item starts no screen.
        assertNull(tap(me, R.id.evaluateOptionItemView));
    }

    @Test
    public void thePortraitAndMyInfoOpenNothingWhileNoMemberIsLoaded() {
        // Logs in normally, then spoils only the CMS token, so the member load that follows fails.
        TestServer.login(true);
        // An expired session: the member's load delivers nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("cmsToken", "expired").commit();
        MeFragment me = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), MeFragment.class);
        loaded(me);
        // With no member loaded, the portrait and the my-info item both start nothing.
        assertNull(tap(me, R.id.portraitImageView));
        assertNull(tap(me, R.id.myInfoOptionItemView));
    }

    @Test
    public void governmentMeTabShowsTheMemberInItsColours() {
        // Government-theme login, so MainActivity holds a GovernmentMeFragment.
        TestServer.login(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GovernmentMeFragment me = tab(main, GovernmentMeFragment.class);
        loaded(me);
        assertEquals("扎西次仁", text(me, R.id.nameTextView));
        assertEquals("党支部书记", text(me, R.id.title));
        assertEquals("第一党支部", text(me, R.id.org));
        // The banner's background is a plain colour equal to the government primary colour.
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryGovernment),
                ((ColorDrawable) me.getView().findViewById(R.id.banner).getBackground()).getColor());
        // The government tab hides the points block.
        assertEquals(View.GONE, me.getView().findViewById(R.id.integralLayout).getVisibility());

        assertEquals(LargePortraitActivity.class.getName(), tap(me, R.id.portraitImageView).getComponent().getClassName());
        assertEquals(MeQRCodeActivity.class.getName(), tap(me, R.id.myQrCodeBtn).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(me, R.id.settingOptionItemView).getComponent().getClassName());
        // The collect item starts no screen.
        assertNull(tap(me, R.id.collectOptionItemView));
    }

    @Test
    public void aMemberWithAPartyPostButNoOfficeJobShowsHisPost() {
        // 李强 has no office job (job "") and the party post "党员".
        loginAs("13800000004", true);
        MeFragment me = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), MeFragment.class);
        loaded(me);
        // With no office job, the title shows the party post, and the delimiter still shows.
        assertEquals("党员", text(me, R.id.title));
        assertEquals(View.VISIBLE, me.getView().findViewById(R.id.delimiter).getVisibility());

        // Logs the same member in again with the government theme; a fresh MainActivity then holds
        // the government tab.
        loginAs("13800000004", false);
        GovernmentMeFragment gov = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), GovernmentMeFragment.class);
        loaded(gov);
        assertEquals("党员", text(gov, R.id.title));
    }
}
