/*
 * Signs the user out and returns to the login screen, erasing the private "config" preferences and
 * the HTTP cookies before the login activity starts.
 */
package cn.com.jalrero.zyt.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.jalrero.zyt.app.login.LoginActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;

public class LoginUtil {

    /**
     * 重新登录
     */
    public static void reLogin(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().clear().apply();
        OKHttpHelper.clearCookies();
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK drops every activity in the current task, so pressing Back on
        // the login screen cannot return to a signed-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

}
