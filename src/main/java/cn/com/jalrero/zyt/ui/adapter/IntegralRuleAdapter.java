/*
 * ArrayAdapter that shows each IntegralRule's type and description. Rows are inflated from the
 * layout id given to the constructor and reused through a ViewHolder stored in the view's tag.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.integral.IntegralRule;

/**
 * The type Integral rule adapter.
 */
public class IntegralRuleAdapter extends ArrayAdapter<IntegralRule> {
    /**
     * Row layout id; the layout must contain ruleName and ruleDescription views.
     */
    private int resource;

    /**
     * Instantiates a new Integral rule adapter.
     *
     * @param context  the context
     * @param resource the resource
     * @param objects  the objects
     */
    public IntegralRuleAdapter(Context context, int resource, IntegralRule[] objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralRule rule = getItem(position);
        View view;
        IntegralRuleAdapter.ViewHolder viewHolder;
        // A new row is inflated and its two text views are looked up once; a recycled row gets
        // them from its tag instead.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            viewHolder = new IntegralRuleAdapter.ViewHolder();
            viewHolder.ruleName = view.findViewById(R.id.ruleName);
            viewHolder.ruleDesp = view.findViewById(R.id.ruleDescription);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (IntegralRuleAdapter.ViewHolder) view.getTag();
        }
        // A null item skips filling in the texts.
        if (rule != null) {
            viewHolder.ruleName.setText(rule.getRuleType());
            viewHolder.ruleDesp.setText(rule.getDescription());
        }
        return view;
    }

    /**
     * Holds the two text views of one row.
     */
    private static class ViewHolder {
        /**
         * The Rule name.
         */
        TextView ruleName;
        /**
         * The Rule desp.
         */
        TextView ruleDesp;
    }
}
