/*
 * Checks the main screen after a real login against the local backend: the tabs, the toolbar
 * colour and the visible menu items for each identity, and where the party cloud's market button
 * and the menu items lead. open logs in, then sets UiContext.partyTheme to the opposite value
 * before building the screen. tabs and optionsOnTab turn the screen's state into short strings, so
 * each assertion compares a single value.
 */
package cn.com.jalrero.zyt.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // UiContext fields are static and outlive a test, so the member loaded by an earlier test
        // is cleared.
        UiContext.pmInfo = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in with the identity, then sets the other one in memory: the stored identity must win. */
    private MainActivity open(boolean partyTheme) {
        TestServer.login(partyTheme);
        UiContext.partyTheme = !partyTheme;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the screen posted while it was set up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String tabs(MainActivity main) {
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).getMenu();
        StringBuilder names = new StringBuilder();
        // Joins the titles with commas and no leading comma, so four items give "A,B,C,D".
        for (int i = 0; i < menu.size(); i++) {
            names.append(i == 0 ? "" : ",").append(menu.getItem(i).getTitle());
        }
        return names.toString();
    }

    /** Selects the tab and answers the visible options (search, setting) as "10" etc. */
    private static String optionsOnTab(MainActivity main, int tab) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // Checks that selecting by id really moved the pager to that index, so the ids must equal
        // the positions.
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Exactly two items are expected: search first, then setting.
        assertEquals(2, menu.size());
        // For example, a visible search item and a hidden setting item give "10".
        return (menu.getItem(0).isVisible() ? "1" : "0") + (menu.getItem(1).isVisible() ? "1" : "0");
    }

    private int toolbarColor(MainActivity main) {
        // The cast fails if the toolbar's background is not a plain colour.
        return ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor();
    }

    @Test
    public void partyIdentityHasFourTabsInPartyColoursAndTheTabsHideMenuItems() {
        MainActivity main = open(true);
        assertTrue(UiContext.partyTheme);
        assertEquals("首页,党建云,组织,我的", tabs(main));
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimaryParty), toolbarColor(main));

        assertEquals("11", optionsOnTab(main, 0));
        assertEquals("10", optionsOnTab(main, 2));
        assertEquals("11", optionsOnTab(main, 3));
    }

    @Test
    public void governmentIdentityHasTwoTabsInGovernmentColours() {
        MainActivity main = open(false);
        assertFalse(UiContext.partyTheme);
        assertEquals("政务云,我的", tabs(main));
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimaryGovernment), toolbarColor(main));

        assertEquals("10", optionsOnTab(main, 0));
        assertEquals("00", optionsOnTab(main, 1));
    }

    @Test
    public void marketButtonUsesTheMemberThePartyCloudTabLoaded() {
        MainActivity main = open(true);
        // Selecting tab 1 makes the pager create that fragment, so its view exists below.
        optionsOnTab(main, 1);
        View cloud = ((HomeFragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.main_content)).getAdapter())
                .getItem(1).getView();
        TextView greeting = cloud.findViewById(R.id.nameTextView);
        // Waits until the tab has loaded the member, because the market button builds its URL from
        // that member.
        TestServer.idleUntil(() -> greeting.getText().length() > 0);

        cloud.findViewById(R.id.pbMarket).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL must end with the fixed encoded name parameter followed by the test phone; the
        // URL itself is the failure message.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").endsWith("name=%E6%89%8E%E8%A5%BF%E6%AC%A1%E4%BB%81&mobile=" + TestServer.PHONE));
    }

    @Test
    public void menuItemsOpenCourseSearchAndSettings() {
        MainActivity main = open(true);
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Calls the handler directly with each toolbar item instead of clicking.
        main.onOptionsItemSelected(menu.getItem(0));
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.brimetec.chat.kit.search.SearchPortalActivity", search.getComponent().getClassName());
        assertEquals("course", search.getStringExtra("type"));
        main.onOptionsItemSelected(menu.getItem(1));
        assertEquals("cn.com.jalrero.zyt.app.setting.SettingActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
