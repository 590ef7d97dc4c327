/*
 * Robolectric tests that call AppService directly, with no screen, against a backend started fresh
 * for each test. The call helper passes a callback to a request and waits until it answers. It
 * stores the success result, or a "code msg" string on failure, so a test tells the outcomes apart
 * by type and splits the string to get the code and the message. The cases are a good and a wrong
 * login, a CMS call whose token the server rejects, and the synchronous read of the member's
 * organisation.
 */
package cn.com.jalrero.zyt.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The reference holds either the typed result or, on failure, the code and message joined by
     * one space, e.g. "401 some message"; the helper returns once either has arrived.
     */
    private static <T> AtomicReference<Object> call(java.util.function.Consumer<UiKitServiceProvider.UiServiceCallback<T>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new UiKitServiceProvider.UiServiceCallback<T>() {
            @Override
            public void onUiSuccess(T result) {
                answer.set(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                answer.set(code + " " + msg);
            }
        });
        TestServer.idleUntil(() -> answer.get() != null);
        return answer;
    }

    @Test
    public void loginWithTheRightPasswordGivesTheSession() {
        LoginResult r = TestServer.login(true);
        assertFalse(r.getUserId().isEmpty());
        assertFalse(r.getToken().isEmpty());
        assertFalse(r.getCmsToken().isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordFailsWithTheServersMessage() {
        // The type witness fixes T to LoginResult so the lambda's callback matches login's
        // parameter.
        Object answer = this.<LoginResult>call(cb -> AppService.Instance().login(TestServer.PHONE, "wrong", true, cb)).get();
        String failure = (String) answer;
        // A wrong password fails with a code other than 401, unlike the rejected-token case below.
        assertNotEquals("401", failure.split(" ")[0]);
        // The message is everything after the first space.
        assertEquals("手机号或密码错误", failure.substring(failure.indexOf(' ') + 1));
    }

    @Test
    public void aCmsCallWithAnUnknownTokenFailsWith401() {
        // Replaces the stored CMS token directly in the service's preferences; commit makes it
        // visible to the next request.
        AppService.Instance().getSp().edit().putString("cmsToken", "unknown").commit();
        Object answer = this.<PmInfo>call(cb -> AppService.Instance().getPmInfo(cb)).get();
        assertEquals("401", ((String) answer).split(" ")[0]);
        // The synchronous read gives null when the token is rejected.
        assertNull(AppService.Instance().getOrgInfoSync());
        // The JWT request reads the organisation first; without one it fails instead of crashing.
        assertEquals("-1 获取组织信息失败", this.<String>call(cb -> AppService.Instance().getJwtTokenAsync(new PmInfo(), cb)).get());
    }

    @Test
    public void aSynchronousReadReturnsTheMembersOrganisation() {
        // With a valid session, the synchronous read returns the organisation at once, with a
        // non-empty number.
        TestServer.login(true);
        OrgInfo org = AppService.Instance().getOrgInfoSync();
        assertNotNull(org);
        assertFalse(org.getOrgNo().isEmpty());
    }
}
