/*
 * Binds the seventeen views declared with BindView in MyOrganizationActivity to their layout ids,
 * following ButterKnife's binding pattern, and clears them on unbind. The constructor looks up
 * each view under the given source view and assigns it straight into the activity's
 * package-private fields, which is why those fields cannot be private. unbind reverses this: it
 * forgets the activity, nulls every field so the activity no longer holds the views, and then lets
 * the base binding release its own views.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.com.jalrero.zyt.ui.R;
import cn.brimetec.chat.kit.WfcBaseActivity_ViewBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

public class MyOrganizationActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private MyOrganizationActivity target;

    public MyOrganizationActivity_ViewBinding(MyOrganizationActivity target) {
        // Binding against the window's decor view lets the lookups find any view in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public MyOrganizationActivity_ViewBinding(MyOrganizationActivity target, View source) {
        // The base binding runs first, so the views declared in WfcBaseActivity are bound before
        // this class's own views.
        super(target, source);

        this.target = target;

        // Each lookup fails at once when the id is absent from the inflated layout or the view is
        // not of the requested class. The field description string names the field in that error.
        target.onJobPieChart = Utils.findRequiredViewAsType(source, R.id.onJobPieChart, "field 'onJobPieChart'", PieChart.class);
        target.minorityPieChart = Utils.findRequiredViewAsType(source, R.id.minorityPieChart, "field 'minorityPieChart'", PieChart.class);
        target.highlyEducatedPieChart = Utils.findRequiredViewAsType(source, R.id.highlyEducatedPieChart, "field 'highlyEducatedPieChart'", PieChart.class);
        target.femalePieChart = Utils.findRequiredViewAsType(source, R.id.femalePieChart, "field 'femalePieChart'", PieChart.class);
        target.onJobNum = Utils.findRequiredViewAsType(source, R.id.onJobNum, "field 'onJobNum'", TextView.class);
        target.femaleNum = Utils.findRequiredViewAsType(source, R.id.femaleNum, "field 'femaleNum'", TextView.class);
        target.minorityNum = Utils.findRequiredViewAsType(source, R.id.minorityNum, "field 'minorityNum'", TextView.class);
        target.highlyEducatedNum = Utils.findRequiredViewAsType(source, R.id.highlyEducatedNum, "field 'highlyEducatedNum'", TextView.class);
        target.overview = Utils.findRequiredViewAsType(source, R.id.overview, "field 'overview'", TextView.class);
        target.shouldPay = Utils.findRequiredViewAsType(source, R.id.shouldPay, "field 'shouldPay'", TextView.class);
        target.havePay = Utils.findRequiredViewAsType(source, R.id.havePay, "field 'havePay'", TextView.class);
        target.payProcess = Utils.findRequiredViewAsType(source, R.id.payProcess, "field 'payProcess'", TextView.class);
        target.ageChart = Utils.findRequiredViewAsType(source, R.id.ageChart, "field 'ageChart'", BarChart.class);
        target.orgName = Utils.findRequiredViewAsType(source, R.id.orgName, "field 'orgName'", TextView.class);
        target.orgCadre1 = Utils.findRequiredViewAsType(source, R.id.orgCadre1, "field 'orgCadre1'", TextView.class);
        target.orgCadre2 = Utils.findRequiredViewAsType(source, R.id.orgCadre2, "field 'orgCadre2'", TextView.class);
        target.orgBrief = Utils.findRequiredViewAsType(source, R.id.orgBrief, "field 'orgBrief'", TextView.class);
    }

    @Override
    public void unbind() {
        MyOrganizationActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here, so a field added to one list must
        // also be added to the other.
        target.onJobPieChart = null;
        target.minorityPieChart = null;
        target.highlyEducatedPieChart = null;
        target.femalePieChart = null;
        target.onJobNum = null;
        target.femaleNum = null;
        target.minorityNum = null;
        target.highlyEducatedNum = null;
        target.overview = null;
        target.shouldPay = null;
        target.havePay = null;
        target.payProcess = null;
        target.ageChart = null;
        target.orgName = null;
        target.orgCadre1 = null;
        target.orgCadre2 = null;
        target.orgBrief = null;

        super.unbind();
    }
}
