/*
 * Shows a row of organization names in the color c_828282 when getCount is 0 and in
 * colorPrimaryParty when it is 1; other counts leave the text color unchanged. Whenever one of its
 * item views is recycled, the RecyclerView passed to the constructor is scrolled toward the last
 * entry.
 */
package cn.com.jalrero.zyt.app.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PartyOrganizationTopAdapter extends BaseQuickAdapter<OrgListBean, BaseViewHolder> {
    private RecyclerView recyclerView;

    public PartyOrganizationTopAdapter(RecyclerView recyclerView,int layoutResId, List<OrgListBean> data) {
        super(layoutResId, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        if (item.getCount() == 0) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c_828282));
        } else if (item.getCount() == 1) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.colorPrimaryParty));
        }

    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // getItemCount() - 1 is the last position, so 5 entries scroll to position 4.
        recyclerView.smoothScrollToPosition(getItemCount() - 1);
    }
}
