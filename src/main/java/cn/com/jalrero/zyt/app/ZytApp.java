/*
 * Initializes the application: in the main process only, it wires the chat UI kit, AppService and
 * UiContext together, hands both preference files to AppService, starts push and creates the media
 * directories. The process check compares this process's name, found by getCurProcessName through
 * a pid match against the running-process list, with the package name, so work inside that branch
 * runs only in that process. The StrictMode thread policy is set after the branch and so applies
 * in every process. A helper that logs each activity lifecycle step is also defined here.
 */
package cn.com.jalrero.zyt.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.jalrero.zyt.app.main.PartyOrganizationListActivity;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.app.service.CourseSearchProvider;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.brimetec.chat.kit.Config;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.wildfirechat.push.PushService;

import java.io.File;

/**
 * Application subclass built on BaseApp; super.onCreate runs first, so whatever BaseApp does in
 * onCreate happens before everything here.
 */
public class ZytApp extends BaseApp {
    private static final String TAG = "ZytApp";

    @Override
    public void onCreate() {
        super.onCreate();
        // The "config" preferences are opened in every process but are only handed to AppService
        // inside the main-process branch.
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        // Putting the literal first means that a null process name, which is returned when no
        // running process matches the pid, compares false instead of throwing.
        if ("cn.com.jalrero.zyt.app".equals(getCurProcessName(this))) {
            // The activity class is assigned statically on WfcUIKit before the kit instance is
            // fetched and initialized.
            WfcUIKit.partyOrganizationListActivityClass = PartyOrganizationListActivity.class;
            WfcUIKit wfcUIKit = WfcUIKit.getWfcUIKit();
            wfcUIKit.init(this);
            // AppService.Instance() is registered as the kit's service provider and later as
            // UiContext's, and it receives the "config" and "zyt-config" preference files.
            wfcUIKit.setAppServiceProvider(AppService.Instance());
            WfcUIKit.registerSearchProvider("course", new CourseSearchProvider());
            AppService.Instance().setSp(sp);
            AppService.Instance().setZytSp(getSharedPreferences("zyt-config", MODE_PRIVATE));
            UiContext.setApplication(this);
            UiContext.setServiceProvider(AppService.Instance());


            // Push is initialized with the same package name that the process check compares
            // against.
            PushService.init(this, "cn.com.jalrero.zyt.app");
            setupWFCDirs();
        }


        // Lifts all StrictMode thread restrictions for the thread running onCreate, so disk or
        // network work on it is not flagged; this runs in every process, not just the main one.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());

    }

    /**
     * Creates each Config save directory for video, audio, files and photos if it is absent;
     * mkdirs also creates any missing parent directories.
     */
    private void setupWFCDirs() {
        // 初始化录制和拍照路径
        File file = new File(Config.VIDEO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.AUDIO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.FILE_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Config.PHOTO_SAVE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Scans the running processes for the one whose pid equals this process's pid and returns its
     * name, or null when none matches.
     */
    public static String getCurProcessName(Context context){
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()){
            if (appProcess.pid == pid){
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Registers callbacks that log every activity lifecycle transition at error level, each
     * message followed by the activity's toString.
     */
    private void initActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                Log.e(TAG, "onActivityCreated: ================== " + activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                Log.e(TAG, "onActivityStarted: ================== " + activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.e(TAG, "onActivityResumed: ================== " + activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Log.e(TAG, "onActivityPaused: ================== " + activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                Log.e(TAG, "onActivityStopped: ================== " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
                Log.e(TAG, "onActivitySaveInstanceState: ================== " + activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                Log.e(TAG, "onActivityDestroyed: ================== " + activity);
            }
        });
    }
}
