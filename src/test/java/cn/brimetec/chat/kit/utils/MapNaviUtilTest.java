package cn.brimetec.chat.kit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Robolectric tests cover the map navigation helpers against a shadow package manager. When a map
 * app is missing, each helper shows a toast naming that app, and it opens the store page for that
 * app only when some activity handles market: links. When all three apps are installed, each
 * helper builds its own deep-link URI aimed at that app's package. setUp creates a fresh activity
 * and package manager for each test, so nothing is installed at the start of either test.
 */
@RunWith(RobolectricTestRunner.class)
public class MapNaviUtilTest {

    private Activity activity;
    private ShadowPackageManager packageManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        packageManager = shadowOf(activity.getPackageManager());
    }

    /**
     * A PackageInfo with only a name is enough for the is*Installed checks to see the app.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packageManager.installPackage(info);
    }

    /**
     * Pops the next recorded start, or returns null when there is none.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void missingAppShowsMessageAndMarketPageWhenAStoreIsThere() {
        assertFalse(MapNaviUtil.isGdMapInstalled(activity));
        // With no app and no store installed, only the toast appears and nothing is started.
        MapNaviUtil.openGaoDeNavi(activity, 0, 0, "", 29.65, 91.13, "布达拉宫");
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        // A fake store activity that accepts VIEW intents with the market scheme makes the store
        // intent resolvable.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, filter);

        MapNaviUtil.openBaiDuNavi(activity, 0, 0, "", 29.65, 91.13, "布达拉宫");
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        // Now that the store exists, the missing app's details page is opened by package name.
        assertEquals(Uri.parse("market://details?id=com.baidu.BaiduMap"), next().getData());
        MapNaviUtil.openTencentMap(activity, 0, 0, "", 29.65, 91.13, "布达拉宫");
        assertEquals("您尚未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=com.tencent.map"), next().getData());
    }

    @Test
    public void installedAppGetsItsNavigationIntent() {
        install("com.autonavi.minimap");
        install("com.baidu.BaiduMap");
        install("com.tencent.map");
        assertTrue(MapNaviUtil.isGdMapInstalled(activity));
        assertTrue(MapNaviUtil.isBaiduMapInstalled(activity));
        assertTrue(MapNaviUtil.isTencentMapInstalled(activity));

        MapNaviUtil.openGaoDeNavi(activity, 29.6, 91.1, "起点", 29.65, 91.13, "终点");
        Intent gaode = next();
        assertEquals(Intent.ACTION_VIEW, gaode.getAction());
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        // The start and end points appear in the URI exactly as passed, start first, with
        // sourceApplication, dev and t fixed.
        assertEquals("amapuri://route/plan?sourceApplication=maxuslife&sname=起点&slat=29.6&slon=91.1"
                + "&dlat=29.65&dlon=91.13&dname=终点&dev=0&t=0", gaode.getDataString());

        // Baidu gets BD09 coordinates.
        MapNaviUtil.openBaiDuNavi(activity, 0, 0, "", 29.65, 91.13, "终点");
        Intent baidu = next();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        String data = baidu.getDataString();
        // Only the start of the latitude is checked because the converted digits vary. The next
        // check rules out the unconverted pair appearing as given.
        assertTrue(data, data.startsWith("baidumap://map/direction?mode=driving&&destination=latlng:29.65"));
        assertFalse(data, data.contains("latlng:29.65,91.13|"));
        assertTrue(data, data.endsWith("|name:终点"));

        MapNaviUtil.openTencentMap(activity, 0, 0, "", 29.65, 91.13, "终点");
        Intent tencent = next();
        assertEquals("com.tencent.map", tencent.getPackage());
        // Unlike Baidu, Tencent receives the coordinates unchanged as lat,lon in tocoord.
        assertEquals("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo&to=终点&tocoord=29.65,91.13", tencent.getDataString());
    }
}
