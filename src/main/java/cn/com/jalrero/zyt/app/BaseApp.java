package cn.com.jalrero.zyt.app;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存应用的Context，供没有Activity的地方使用
 */
public class BaseApp extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
