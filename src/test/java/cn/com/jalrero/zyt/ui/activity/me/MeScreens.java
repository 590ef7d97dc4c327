/*
 * Loads the signed-in member's record through AppService and idles the main looper until it
 * arrives, so tests can hand screens the same record the me tab would. A failure answer throws and
 * fails the calling test.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import java.util.concurrent.atomic.AtomicReference;

import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;

/** The signed-in member's record as the me tab loads it and hands it to these screens. */
final class MeScreens {

    private MeScreens() {
    }

    static PmInfo pmInfo() {
        AtomicReference<PmInfo> pmInfo = new AtomicReference<>();
        AppService.Instance().getPmInfo(new UiKitServiceProvider.UiServiceCallback<PmInfo>() {
            @Override
            public void onUiSuccess(PmInfo result) {
                pmInfo.set(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // A success carrying null would leave the reference empty, and this wait would not end on
        // its own.
        TestServer.idleUntil(() -> pmInfo.get() != null);
        return pmInfo.get();
    }
}
