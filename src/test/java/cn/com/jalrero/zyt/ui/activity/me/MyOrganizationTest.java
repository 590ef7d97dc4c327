package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;

@RunWith(RobolectricTestRunner.class)
public class MyOrganizationTest {

    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen the way the me tab does (with the member's organisation) and waits for its figures. */
    private static MyOrganizationActivity open() {
        OrgInfo orgInfo = AppService.Instance().getOrgInfoSync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrganizationActivity.class).putExtra("orgInfo", orgInfo);
        MyOrganizationActivity org = Robolectric.buildActivity(MyOrganizationActivity.class, intent).setup().get();
        TestServer.idleUntil(() -> ((BarChart) org.findViewById(R.id.ageChart)).getData() != null);
        return org;
    }

    private static String text(MyOrganizationActivity org, int id) {
        return ((TextView) org.findViewById(id)).getText().toString();
    }

    /** The pie's slices as the chart labels them. */
    private static String shares(MyOrganizationActivity org, int id) {
        PieChart pie = org.findViewById(id);
        PieDataSet set = pie.getData().getDataSet();
        float sum = 0;
        for (PieEntry e : set.getEntries()) {
            sum += e.getValue();
        }
        List<String> labels = new ArrayList<>();
        for (PieEntry e : set.getEntries()) {
            labels.add((int) e.getValue() + "=" + set.getValueFormatter().getFormattedValue(e.getValue() / sum * 100f));
        }
        return labels.toString();
    }

    private static List<Integer> ageBars(MyOrganizationActivity org) {
        List<Integer> bars = new ArrayList<>();
        for (BarEntry e : ((BarChart) org.findViewById(R.id.ageChart)).getData().getDataSet().getEntries()) {
            bars.add((int) e.getY());
        }
        return bars;
    }

    @Test
    public void myOrganisationShowsTheBranchItsDuesAndItsCharts() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        MyOrganizationActivity org = open();
        assertEquals("我的党组织", org.getTitle().toString());
        assertEquals("中共拉萨示范机关第一支部委员会", text(org, R.id.orgName));
        assertEquals("党支部书记：扎西次仁", text(org, R.id.orgCadre1));
        assertEquals("纪检委员：王丽，组织委员：次仁卓玛", text(org, R.id.orgCadre2));
        assertTrue(text(org, R.id.orgBrief).startsWith("第一党支部由综合科、业务科党员组成"));
        assertTrue(text(org, R.id.shouldPay).matches("应缴党费：[0-9]+\\.[0-9]+"));
        assertTrue(text(org, R.id.havePay).matches("已缴党费：[0-9]+\\.[0-9]+"));
        assertTrue(text(org, R.id.payProcess).matches("缴费进度：[0-9.]+%"));
        // The branch with its party group: five members, three of them in the branch itself.
        assertEquals("截止目前，党员总数5名，基层党组织1个，本支部党员人数3名", text(org, R.id.overview));
        assertEquals("在职党员4名", text(org, R.id.onJobNum));
        assertEquals("[4=80%, 1=20%]", shares(org, R.id.onJobPieChart));
        assertEquals("女党员2名", text(org, R.id.femaleNum));
        assertEquals("[2=40%, 3=60%]", shares(org, R.id.femalePieChart));
        assertEquals("少数民族党员3名", text(org, R.id.minorityNum));
        assertEquals("大专以上学历党员3名", text(org, R.id.highlyEducatedNum));
        assertEquals("[3=60%, 2=40%]", shares(org, R.id.highlyEducatedPieChart));
        assertEquals(5, ageBars(org).stream().mapToInt(Integer::intValue).sum());
        BarChart ages = org.findViewById(R.id.ageChart);
        assertEquals("46岁及以上", ages.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("未知年龄", ages.getXAxis().getValueFormatter().getFormattedValue(6));
        assertEquals("", ages.getXAxis().getValueFormatter().getFormattedValue(7));
    }

    @Test
    public void membersFallIntoTheAgeGroupsByTheirAgeToday() throws Exception {
        // The branch's members get birthdays on the groups' edges.
        LocalDate today = LocalDate.now();
        String[] birthdays = {
                today.minusYears(46).toString(),                // 46: 46岁及以上
                today.minusYears(46).plusDays(1).toString(),    // 45: 41～45岁
                today.minusYears(36).toString(),                // 36: 36～40岁
                today.minusYears(31).plusDays(1).toString(),    // 30: 20~30岁
                today.minusYears(20).toString(),                // 20: 20~30岁
                today.minusYears(20).plusDays(1).toString(),    // 19: 20岁以下
                "",                                             // 未知年龄
        };
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8));
        JSONArray members = data.getJSONArray("members");
        JSONObject template = members.getJSONObject(2);
        for (int i = 5; i < birthdays.length; i++) {
            JSONObject extra = (JSONObject) template.clone();
            extra.put("id", 100 + i);
            extra.put("phone", "1390000000" + i);
            extra.put("imUserId", "zyt" + (100 + i));
            members.add(extra);
        }
        int next = 0;
        for (int i = 0; i < members.size(); i++) {
            JSONObject m = members.getJSONObject(i);
            if ("000101".equals(m.getString("orgNo")) || "00010101".equals(m.getString("orgNo"))) {
                m.put("birthday", birthdays[next++]);
            }
        }
        assertEquals(birthdays.length, next);
        File file = File.createTempFile("org-ages", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start("127.0.0.1", 0, file);
        AppService.APP_MGR_SERVER_ADDRESS = "http://127.0.0.1:" + server.port();
        TestServer.login(true);

        MyOrganizationActivity org = open();
        // 46岁及以上, 41～45岁, 36～40岁, 31～35岁, 20~30岁, 20岁以下, 未知年龄
        assertEquals("[1, 1, 1, 0, 2, 1, 1]", ageBars(org).toString());
        assertEquals("截止目前，党员总数7名，基层党组织1个，本支部党员人数5名", text(org, R.id.overview));
    }
}
