/*
 * Fills the "my party organization" screen from one JSONObject delivered by
 * PbCloudViewModel.getMyOrgData. The screen shows organization details, dues figures, an overview
 * sentence, four pie charts comparing a member group with the total, and an age bar chart. Every
 * field is read by its Chinese key, and each missing number falls back to a default, so a partial
 * object still renders. All rendering happens inside the LiveData observer, so each new emission
 * redraws every view. Red highlights come from wrapping numbers in font tags that are passed to
 * Html.fromHtml.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.graphics.Color;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class MyOrganizationActivity extends WfcBaseActivity {

    @BindView(R.id.onJobPieChart)
    PieChart onJobPieChart;
    @BindView(R.id.minorityPieChart)
    PieChart minorityPieChart;
    @BindView(R.id.highlyEducatedPieChart)
    PieChart highlyEducatedPieChart;
    @BindView(R.id.femalePieChart)
    PieChart femalePieChart;
    @BindView(R.id.onJobNum)
    TextView onJobNum;
    @BindView(R.id.femaleNum)
    TextView femaleNum;
    @BindView(R.id.minorityNum)
    TextView minorityNum;
    @BindView(R.id.highlyEducatedNum)
    TextView highlyEducatedNum;
    @BindView(R.id.overview)
    TextView overview;
    @BindView(R.id.shouldPay)
    TextView shouldPay;
    @BindView(R.id.havePay)
    TextView havePay;
    @BindView(R.id.payProcess)
    TextView payProcess;
    @BindView(R.id.ageChart)
    BarChart ageChart;
    @BindView(R.id.orgName)
    TextView orgName;
    @BindView(R.id.orgCadre1)
    TextView orgCadre1;
    @BindView(R.id.orgCadre2)
    TextView orgCadre2;
    @BindView(R.id.orgBrief)
    TextView orgBrief;

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_organization;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("我的党组织");
        PbCloudViewModel viewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        viewModel.getMyOrgData(this).observe(this, orgData -> {
            // A null result is replaced by an empty object, so every getter below sees missing
            // keys and takes its default instead of failing on null.
            if (orgData == null) {
                orgData = new JSONObject();
            }
            setPayInfo(orgData);
            setOrgInfo(orgData);
            // With no total, Integer.MAX_VALUE is used as the whole, so a missing total never
            // gives a zero whole. For example, count 30 then gives slices of 30 and MAX_VALUE
            // minus 30.
            Integer allNum = ObjectUtil.defaultIfNull(orgData.getInteger("总党员人数"), Integer.MAX_VALUE);
            setPieChartAndTextView(onJobPieChart, onJobNum, ObjectUtil.defaultIfNull(orgData.getInteger("在职党员人数"), 0), allNum, "在职党员");
            setPieChartAndTextView(femalePieChart, femaleNum, ObjectUtil.defaultIfNull(orgData.getInteger("女党员人数"), 0), allNum, "女党员");
            setPieChartAndTextView(minorityPieChart, minorityNum, ObjectUtil.defaultIfNull(orgData.getInteger("少数民族党员人数"), 0), allNum, "少数民族党员");
            setPieChartAndTextView(highlyEducatedPieChart, highlyEducatedNum, ObjectUtil.defaultIfNull(orgData.getInteger("大专以上学历党员人数"), 0), allNum, "大专以上学历党员");
            setOverview(orgData);
            initAgeChart(orgData);
        });
    }

    private void setOrgInfo(JSONObject orgData) {
        orgName.setText(orgData.getString("支部全称"));
        orgCadre1.setText("党支部书记：" + orgData.getString("党支部书记"));
        orgCadre2.setText("纪检委员：" + orgData.getString("纪检委员") + "，组织委员：" + orgData.getString("组织委员"));
        orgBrief.setText(orgData.getString("支部简介"));
    }

    private void setPayInfo(JSONObject orgData) {
        // A missing amount shows as 0.0, the form String.valueOf gives for a double.
        shouldPay.setText("应缴党费：" + String.valueOf(ObjectUtil.defaultIfNull(orgData.getDouble("应缴党费"), 0d)));
        havePay.setText("已缴党费：" + String.valueOf(ObjectUtil.defaultIfNull(orgData.getDouble("已缴党费"), 0d)));
        // The progress value is treated as a fraction and multiplied by 100, so 0.5 shows as
        // "50.0%".
        payProcess.setText(Html.fromHtml("缴费进度：<font color='#ED1A19'>" + ObjectUtil.defaultIfNull(orgData.getDouble("缴费进度"), 0d) * 100d + "%</font>"));
    }

    private void setOverview(JSONObject orgData) {
        // Each count defaults to 0 when its key is missing.
        String content = "截止目前，党员总数<font color='#ED1A19'>" + String.valueOf(ObjectUtil.defaultIfNull(orgData.getInteger("总党员人数"), 0)) +
                "</font>名，基层党组织<font color='#ED1A19'>" + String.valueOf(ObjectUtil.defaultIfNull(orgData.getInteger("基层党组织"), 0)) +
                "</font>个，本支部党员人数<font color='#ED1A19'>" + String.valueOf(ObjectUtil.defaultIfNull(orgData.getInteger("本支部党员人数"), 0)) +
                "</font>名";
        overview.setText(Html.fromHtml(content));
    }

    /**
     * Draws a two-slice pie of count against the rest of all, and writes the count beside the
     * chart. The slices are count and all minus count, shown as percentages of their sum. For
     * example, count 30 with all 120 gives slices of 30 and 90, labeled 25% and 75%.
     */
    private void setPieChartAndTextView(PieChart pieChart, TextView textView, Integer count, Integer all, String name) {
        // 设置饼状图的一些基本属性
        pieChart.setUsePercentValues(true);
        pieChart.setDrawHoleEnabled(false); // 不画中间部分空心
        // 使用饼状图的线性数据对象
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(count, ""));
        entries.add(new PieEntry(all - count, ""));
        PieDataSet dataSet = new PieDataSet(entries, "");
        // 不绘制饼状图各项的标签文字
        pieChart.setDrawEntryLabels(false);

        // 设置饼状图数据对象
        PieData data = new PieData(dataSet);
        // PercentFormatter is given the chart so it can show each slice as its share of the pie,
        // which relies on setUsePercentValues above.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // 饼状图上面各项所占比例的颜色
        dataSet.setColors(new int[]{
                Color.rgb(239, 78, 70),
                Color.rgb(244, 186, 183)
        });

        // 不显示图例
        pieChart.getLegend().setEnabled(false);

        // 去掉自带的描述文字
        pieChart.getDescription().setText("");

        //不允许饼图旋转
        pieChart.setRotationEnabled(false);

        // 刷新饼状图
        pieChart.invalidate();
        // The label shows the raw count, not the percentage.
        textView.setText(Html.fromHtml(name + "<font color='#ED1A19'>" + count + "</font>名"));
    }

    private void initAgeChart(JSONObject orgData) {
        //不显示描述信息
        ageChart.getDescription().setEnabled(false);
        //不显示图例
        ageChart.getLegend().setEnabled(false);
        // These strings serve both as the x-axis labels and as the JSON keys read for each bar, so
        // they must match the keys in the organization data exactly. Their order fixes the order
        // of the bars.
        String[] labels = new String[]{"46岁及以上", "41～45岁", "36～40岁", "31～35岁", "20~30岁", "20岁以下", "未知年龄"};
        // setAxis and setData take the same array, so bar index i lines up with label i.
        setAxis(labels);
        setData(orgData, labels);

        ageChart.invalidate();
    }

    private void setData(JSONObject orgData, String[] label) {
        List<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < label.length; i++) {
            // Bar i sits at x = i, and a missing age key gives a zero-height bar.
            values.add(new BarEntry(i, ObjectUtil.defaultIfNull(orgData.getInteger(label[i]), 0)));
        }
        BarDataSet dataSet = new BarDataSet(values, "");
        dataSet.setColors(new int[]{Color.rgb(239, 78, 70)});
        dataSet.setValueTextColor(Color.RED);
        dataSet.setValueTextSize(13f);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Values are truncated to whole numbers before the unit is appended, so 12.0 shows
                // as "12名".
                return ((int) value) + "名";
            }
        });
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.5f);
        ageChart.setData(data);
        ageChart.setClickable(false);
    }

    private void setAxis(String[] label) {
        XAxis xAxis = ageChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);

        xAxis.setTextSize(13f);
        xAxis.setLabelCount(label.length);
        // 最小间隔
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Any x outside the array, including a negative position, gets an empty label
                // instead of throwing.
                try {
                    return label[(int) value];
                } catch (Exception e) {
                    return "";
                }
            }
        });

        YAxis yAxisRight = ageChart.getAxisRight();
        // Both y axes start at zero so that bars grow from the baseline, and both axes are then
        // hidden.
        yAxisRight.setAxisMinimum(0f);
        YAxis yAxisLeft = ageChart.getAxisLeft();
        yAxisLeft.setAxisMinimum(0f);

        yAxisLeft.setEnabled(false);
        yAxisRight.setEnabled(false);
    }

}
