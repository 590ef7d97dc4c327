/*
 * Checks the points rules screen against a local BackendServer. setUp starts the server and signs
 * in, and each test launches IntegralRuleActivity and idles the main looper until the load
 * answers. One test renders every adapter row and compares names and descriptions with the seeded
 * rules in order. The other blanks the stored cmsToken and expects a toast reporting the 401
 * failure.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;

@RunWith(RobolectricTestRunner.class)
public class IntegralRuleTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pointsRulesAreListedByTheirId() {
        IntegralRuleActivity rules = Robolectric.buildActivity(IntegralRuleActivity.class).setup().get();
        ListView list = rules.findViewById(R.id.ruleList);
        // Waiting for an adapter waits for the load. getView with a null convert view inflates
        // each row anew, so every row is read even though the list is never laid out.
        TestServer.idleUntil(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            shown.add(((TextView) row.findViewById(R.id.ruleName)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.ruleDescription)).getText());
        }
        assertEquals("[每日登录:每日首次登录奖励2积分, 阅读文章:每阅读一篇文章奖励1积分，每日上限10积分, "
                + "完成课程:学完一门课程奖励10积分, 考试通过:考试成绩合格奖励5积分]", shown.toString());
        assertEquals("积分规则", rules.getTitle().toString());
    }

    @Test
    public void aFailedLoadTellsWhy() {
        // commit() writes the blank token synchronously, so it is already stored when the activity
        // sends its request.
        AppService.Instance().getSp().edit().putString("cmsToken", "").commit();
        Robolectric.buildActivity(IntegralRuleActivity.class).setup();
        TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("获取积分规则失败：401"));
    }
}
