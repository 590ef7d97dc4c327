/*
 * Shows the list of points rules. After the views are set up it asks the service provider for the
 * rules. On success it drops entries with no id, sorts the rest by id in ascending order, and
 * shows them through an IntegralRuleAdapter using the item_integral_rule row layout. On failure it
 * shows a short toast with the error code and message.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.adapter.IntegralRuleAdapter;
import cn.com.jalrero.zyt.ui.model.integral.IntegralRule;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ArrayUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.util.List;
import java.util.stream.Collectors;

public class IntegralRuleActivity extends WfcBaseActivity {

    @BindView(R.id.ruleList)
    ListView ruleListView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_integral_rule;
    }

    @Override
    protected void afterViews() {
        super.afterViews();

        setTitle("积分规则");

        UiContext.getServiceProvider().getIntegralRules(new UiKitServiceProvider.UiServiceCallback<List<IntegralRule>>() {
            @Override
            public void onUiSuccess(List<IntegralRule> pmIntegralRules) {
                // A null or empty result sets no adapter, so the list stays blank and no message
                // is shown.
                if (CollectionUtil.isNotEmpty(pmIntegralRules)) {
                    // Entries without an id are filtered out before sorting, because compareTo on
                    // a null id would throw a NullPointerException.
                    List<IntegralRule> data =
                            pmIntegralRules
                                    .stream()
                                    .filter(e -> e.getId() != null)
                                    .sorted((m, v) -> m.getId().compareTo(v.getId()))
                                    .collect(Collectors.toList());

                    IntegralRuleAdapter adapter = new IntegralRuleAdapter(IntegralRuleActivity.this,
                            R.layout.item_integral_rule,
                            ArrayUtil.toArray(data, IntegralRule.class));
                    ruleListView.setAdapter(adapter);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(IntegralRuleActivity.this, "获取积分规则失败：" + code + " " + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
