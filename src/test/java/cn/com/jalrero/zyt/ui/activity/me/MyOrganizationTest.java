/*
 * Checks the my-organisation screen after signing in. The test starts the backend itself, fetches
 * the organisation synchronously through AppService and passes it as the "orgInfo" extra, as the
 * me tab does. It then waits until the age bar chart has data. Header texts, the format of the
 * dues figures, the member counts and the labels of three pie charts are compared with known
 * values. It also reads the age chart's bars and x-axis labels; tearDown stops the server.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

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
        // Called only after the test has started the server and logged in.
        OrgInfo orgInfo = AppService.Instance().getOrgInfoSync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrganizationActivity.class).putExtra("orgInfo", orgInfo);
        MyOrganizationActivity org = Robolectric.buildActivity(MyOrganizationActivity.class, intent).setup().get();
        // Waits on the age chart alone; the later assertions expect the texts and pies to be
        // filled by the same moment.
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
        // First pass sums all slice values so each slice's share can be computed in the second
        // pass.
        float sum = 0;
        for (PieEntry e : set.getEntries()) {
            sum += e.getValue();
        }
        List<String> labels = new ArrayList<>();
        for (PieEntry e : set.getEntries()) {
            // Each label is the raw count, "=", then the chart's own formatter applied to the
            // share. For example, slices 4 and 1 sum to 5, so 4/5*100 = 80 gives "4=80%".
            labels.add((int) e.getValue() + "=" + set.getValueFormatter().getFormattedValue(e.getValue() / sum * 100f));
        }
        return labels.toString();
    }

    private static List<Integer> ageBars(MyOrganizationActivity org) {
        List<Integer> bars = new ArrayList<>();
        for (BarEntry e : ((BarChart) org.findViewById(R.id.ageChart)).getData().getDataSet().getEntries()) {
            // Y values are whole member counts, so the int cast loses nothing.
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
        // The amounts depend on the data, so only the format is checked: digits, a dot, digits.
        assertTrue(text(org, R.id.shouldPay).matches("应缴党费：[0-9]+\\.[0-9]+"));
        assertTrue(text(org, R.id.havePay).matches("已缴党费：[0-9]+\\.[0-9]+"));
        assertTrue(text(org, R.id.payProcess).matches("缴费进度：[0-9.]+%"));
        // The branch with its party group: five members, three of them in the branch itself.
        assertEquals("截止目前，党员总数5名，基层党组织1个，本支部党员人数3名", text(org, R.id.overview));
        assertEquals("在职党员4名", text(org, R.id.onJobNum));
        // Four of five members are on the job (80%), and the remaining one is 20%.
        assertEquals("[4=80%, 1=20%]", shares(org, R.id.onJobPieChart));
        assertEquals("女党员2名", text(org, R.id.femaleNum));
        assertEquals("[2=40%, 3=60%]", shares(org, R.id.femalePieChart));
        assertEquals("少数民族党员3名", text(org, R.id.minorityNum));
        assertEquals("大专以上学历党员3名", text(org, R.id.highlyEducatedNum));
        assertEquals("[3=60%, 2=40%]", shares(org, R.id.highlyEducatedPieChart));
        // The bars add up to the five members of the overview, so each member falls into exactly
        // one age bar.
        assertEquals(5, ageBars(org).stream().mapToInt(Integer::intValue).sum());
        BarChart ages = org.findViewById(R.id.ageChart);
        // The axis formatter maps bar index to bucket label: 0 is the oldest bucket and 6 is
        // unknown age. Index 7 lies past the last bucket and gives an empty string.
        assertEquals("46岁及以上", ages.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("未知年龄", ages.getXAxis().getValueFormatter().getFormattedValue(6));
        assertEquals("", ages.getXAxis().getValueFormatter().getFormattedValue(7));
    }
}
