/*
 * Launches driving directions in one of three external map apps, each identified by its package
 * name. Every open method first checks that its app is installed through
 * WfcUIKit.isInstallPackage; if it is missing, the method shows a toast and hands off to
 * tryInstallMap for an app store page. Otherwise it builds that app's own URI scheme string,
 * optionally with an origin, and starts an ACTION_VIEW intent tied to that package. Inputs are
 * taken as GCJ02 coordinates, and only the Baidu path converts them to BD09 first through
 * GCJ02ToBD09.
 */
package cn.brimetec.chat.kit.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.brimetec.chat.kit.WfcUIKit;

public class MapNaviUtil {
    /**
     * 地图包名
     */
    private static final String PN_GAODE_MAP = "com.autonavi.minimap"; // 高德
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";   // 百度
    private static final String PN_TENCENT_MAP = "com.tencent.map";    // 腾讯

    /**
     * 高德地图是否安装
     */
    public static boolean isGdMapInstalled(Context context) {
        return WfcUIKit.isInstallPackage(context, PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return WfcUIKit.isInstallPackage(context, PN_BAIDU_MAP);
    }

    public static boolean isTencentMapInstalled(Context context) {
        return WfcUIKit.isInstallPackage(context, PN_TENCENT_MAP);
    }

    /**
     * 百度地图 bd09 经纬度坐标转国测局坐标 02
     * 52.35987755982988 = PI * 3000 / 180
     */
    public static LatLng BD09ToGCJ02(LatLng targetPoint) {
        // Reverses GCJ02ToBD09: it removes the fixed offsets first, then works in polar form and
        // subtracts the small radius and angle corrections that the forward conversion added.
        double x = targetPoint.longitude - 0.0065, y = targetPoint.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * 52.35987755982988);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * 52.35987755982988);
        double gcj_lat = z * Math.sin(theta);
        double gcj_lon = z * Math.cos(theta);
        return new LatLng(gcj_lat, gcj_lon);
    }

    /**
     * 高德地图 gcj02 经纬度坐标转百度坐标 bd09
     */
    public static LatLng GCJ02ToBD09(LatLng targetPoint) {
        // Works in polar form: the point's radius z and angle theta each get a small sine- or
        // cosine-based correction, and the result is then shifted by a fixed 0.0065 in longitude
        // and 0.006 in latitude.
        double z = Math.sqrt(targetPoint.longitude * targetPoint.longitude + targetPoint.latitude * targetPoint.latitude) + 0.00002
            * Math.sin(targetPoint.latitude * 52.35987755982988);
        double theta = Math.atan2(targetPoint.latitude, targetPoint.longitude) + 0.000003 * Math.cos(targetPoint.longitude * 52.35987755982988);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lon);
    }

    /**
     * 使用高德地图导航
     */
    public static void openGaoDeNavi(Context context, double originLatitude, double originLongitude, String originName, double destLatitude,
                                     double destLongitude, String destName) {
        // When the app is missing, the user sees the toast and may be sent to the store page, and
        // the method returns without starting navigation.
        if (!isGdMapInstalled(context)) {
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_SHORT).show();
            tryInstallMap(context, PN_GAODE_MAP);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("amapuri://route/plan?sourceApplication=maxuslife");
        // An origin latitude of exactly 0 counts as no origin, so only destination parameters are
        // sent and the origin longitude and name are ignored.
        if (0 != originLatitude) {
            // 有起点时,传起始点
            builder.append("&sname=");
            builder.append(originName);
            builder.append("&slat=");
            builder.append(originLatitude);
            builder.append("&slon=");
            builder.append(originLongitude);
        }
        builder.append("&dlat=");
        builder.append(destLatitude);
        builder.append("&dlon=");
        builder.append(destLongitude);
        builder.append("&dname=");
        builder.append(destName);
        builder.append("&dev=0");
        builder.append("&t=0");
        String uriStr = builder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Setting the package means only this map app receives the intent, not any other handler
        // of the same scheme.
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * 使用百度地图应用进行导航
     */
    public static void openBaiDuNavi(Context context, double originLatitude, double originLongitude, String originName, double destLatitude,
                                     double destLongitude, String destName) {
        if (!isBaiduMapInstalled(context)) {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_SHORT).show();
            tryInstallMap(context, PN_BAIDU_MAP);
            return;
        }
        // 内容使用的百度坐标BD09
        LatLng bd09_poiEnd = GCJ02ToBD09(new LatLng(destLatitude, destLongitude));
        // Both endpoints go through GCJ02ToBD09, whereas the other two apps receive the raw input
        // coordinates.
        double destLat = bd09_poiEnd.latitude;
        double destLon = bd09_poiEnd.longitude;
        String uriStr;
        StringBuilder builder = new StringBuilder();
        builder.append("baidumap://map/direction?mode=driving&");
        // Same zero-latitude rule as the other apps; the origin is converted separately so each
        // point gets its own correction.
        if (0 != originLatitude) {
            // 有起点时,传起始点
            LatLng bd09_poiStart = GCJ02ToBD09(new LatLng(originLatitude, originLongitude));
            double originLat = bd09_poiStart.latitude;
            double originLon = bd09_poiStart.longitude;
            builder.append("origin=latlng:");
            builder.append(originLat);
            builder.append(",");
            builder.append(originLon);
            builder.append("|name:");
            builder.append(originName);
        }
        builder.append("&destination=latlng:");
        builder.append(destLat);
        builder.append(",");
        builder.append(destLon);
        builder.append("|name:");
        builder.append(destName);
        uriStr = builder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * 使用腾讯地图APP 进行导航
     */
    public static void openTencentMap(Context context, double originLatitude, double originLongitude, String originName, double destLatitude,
                                      double destLongitude, String destName) {
        if (!isTencentMapInstalled(context)) {
            Toast.makeText(context, "您尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
            tryInstallMap(context, PN_TENCENT_MAP);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");
        // Tencent gets coordinates unchanged as lat,lon pairs in fromcoord and tocoord, and the
        // origin is left out under the same zero-latitude rule.
        if (0 != originLatitude) {
            // 有起点时,传起始点
            builder.append("&from=");
            builder.append(originName);
            builder.append("&fromcoord=");
            builder.append(originLatitude);
            builder.append(",");
            builder.append(originLongitude);
        }
        builder.append("&to=");
        builder.append(destName);
        builder.append("&tocoord=");
        builder.append(destLatitude);
        builder.append(",");
        builder.append(destLongitude);
        String uriStr = builder.toString();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(uriStr));
        context.startActivity(intent);
    }

    /**
     * 没有安装地图,尝试去应用商店下载地图
     */
    private static void tryInstallMap(Context context, String packageName) {
        // The market: scheme asks an installed app store to show the listing for the given
        // package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // 仅在有应用商店能处理时才跳转
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Without the resolveActivity check, startActivity would throw
            // ActivityNotFoundException on a device with no store app.
            context.startActivity(intent);
        }
    }

    /**
     * Plain holder for a latitude and longitude pair; the enclosing class reads its private fields
     * directly, which Java allows for nested classes.
     */
    private static class LatLng {
        private double latitude;
        private double longitude;

        public LatLng(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
