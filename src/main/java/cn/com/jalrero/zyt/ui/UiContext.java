/*
 * Holds app-wide static state that UI screens share: the Application, the provider that performs
 * backend requests, the current pm and org info, and flags passed between exam screens.
 * setApplication and setServiceProvider must run before anything that depends on them, because
 * getApplicationContext and getCommonAnimBundle use the application field directly.
 */
package cn.com.jalrero.zyt.ui;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;

import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationFragment;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;

public class UiContext {

    public static Application application;

    public static PmInfo pmInfo;

    public static OrgInfo orgInfo;

    public static Integer PBC_PAGE_SIZE = 10;

    public static PBCloudExaminationFragment currentExaminationFragment = null;

    public static boolean refreshPBCloudExaminationFragment = false;

    public static boolean partyTheme = false;

    public static Context getApplicationContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        UiContext.application = application;
    }

    /**
     * Builds activity options with the platform slide_in_left as the enter animation and
     * slide_out_right as the exit animation. Pass the bundle to startActivity.
     */
    public static Bundle getCommonAnimBundle() {
        return ActivityOptionsCompat.makeCustomAnimation(getApplicationContext(), android.R.anim.slide_in_left, android.R.anim.slide_out_right).toBundle();
    }

    public static UiKitServiceProvider serviceProvider;

    public static UiKitServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public static void setServiceProvider(UiKitServiceProvider serviceProvider) {
        UiContext.serviceProvider = serviceProvider;
    }

}
