package cn.com.jalrero.zyt;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.wildfirechat.remote.ChatManager;

/**
 * Test support: the backend replacement on 127.0.0.1 with the shipped data, AppService and the IM client pointed at it,
 * a login stored the way LoginActivity stores it, and ButterKnife's click debounce re-armed.
 */
public final class TestServer {

    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private TestServer() {
    }

    public static BackendServer start() throws Exception {
        // ButterKnife re-arms its click debounce with a post that an earlier test may have left unrun.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        BackendServer server = BackendServer.start("127.0.0.1", 0, new File("stubs/server/data.json"));
        AppService.APP_MGR_SERVER_ADDRESS = "http://127.0.0.1:" + server.port();
        ChatManager.IM_SERVER_ADDRESS = AppService.APP_MGR_SERVER_ADDRESS;
        return server;
    }

    /** Runs the main looper until the condition holds (the HTTP answers arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through AppService and keeps the session as LoginActivity does. */
    public static LoginResult login(boolean partyTheme) {
        AtomicReference<LoginResult> result = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        AppService.Instance().login(PHONE, PASSWORD, partyTheme, new UiKitServiceProvider.UiServiceCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult r) {
                result.set(r);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                failure.set(code + " " + msg);
            }
        });
        idleUntil(() -> result.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError("login failed: " + failure.get());
        }
        LoginResult r = result.get();
        Context context = RuntimeEnvironment.getApplication();
        ChatManagerHolder.gChatManager.connect(r.getUserId(), r.getToken());
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("id", r.getUserId())
                .putString("token", r.getToken())
                .putString("cmsToken", r.getCmsToken())
                .putString("phoneNumber", PHONE)
                .putString("password", PASSWORD)
                .putBoolean("partyTheme", partyTheme)
                .commit();
        ChatManager.Instance().setPmPhone(PHONE);
        UiContext.partyTheme = partyTheme;
        return r;
    }
}
