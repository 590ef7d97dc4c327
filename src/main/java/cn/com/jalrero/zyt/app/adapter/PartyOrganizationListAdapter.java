/*
 * Lists the entries of a party organization level, drawing each OrgListBean either as a department
 * row with its member count or as a member row with an avatar. getDefItemViewType picks the row
 * type from getCount, onCreateDefViewHolder inflates the matching layout and holder, and convert
 * dispatches on the holder class to bind it. These three methods must therefore agree on the type
 * constants.
 */
package cn.com.jalrero.zyt.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PartyOrganizationListAdapter extends BaseQuickAdapter<OrgListBean, BaseViewHolder> {
    //Type 0 表示部门 1表示用户
    private final int TYPE_BUMEN=0;
    private final int TYPE_PERSON=1;
    public PartyOrganizationListAdapter(List<OrgListBean> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A getCount of 1 selects the member row; 0 and any other value fall back to the
        // department row, so a count of 2 still renders as a department.
        OrgListBean orgListBean=mData.get(position);
        if (orgListBean.getCount()==0){
            return TYPE_BUMEN;
        }
        if (orgListBean.getCount()==1){
            return TYPE_PERSON;
        }
        return TYPE_BUMEN;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_BUMEN){
            return new OrgViewHolder(getItemView(R.layout.item_party_org, parent));
        }else if(viewType==TYPE_PERSON){
            return new MemberViewHolder(getItemView(R.layout.item_party_member, parent));
        }else {
            // Unknown view types also get the department layout, which matches the fallback in
            // getDefItemViewType.
            return new OrgViewHolder(getItemView(R.layout.item_party_org, parent));
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, OrgListBean item) {
        if (helper instanceof OrgViewHolder) {
            ((OrgViewHolder) helper).setData(helper, item);
        }else if (helper instanceof MemberViewHolder) {
            ((MemberViewHolder) helper).setData(helper, item);
        }
    }

    private static class OrgViewHolder extends BaseViewHolder {
        public OrgViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(BaseViewHolder helper, OrgListBean bean) {
            TextView tv_name = helper.getView(R.id.tv_name);
            // Shows the name followed by the user count in full-width parentheses, so a name with
            // 12 users reads as the name followed by （12）.
            tv_name.setText(bean.getName()+"（"+bean.getUserNum()+"）");
        }
    }
    private static class MemberViewHolder extends BaseViewHolder {
        private View view;
        public MemberViewHolder(View itemView) {
            super(itemView);
            this.view=itemView;
        }

        public void setData(BaseViewHolder helper, OrgListBean bean) {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(bean.getName());
            // The avatar path has null replaced by an empty string and backslashes replaced by
            // forward slashes; avatar_def shows until the image loads.
            GlideApp.with(view).load(ObjectUtil.defaultIfNull(bean.getImg(), "").replace("\\", "/")).apply(RequestOptions.placeholderOf(R.mipmap.avatar_def)).into((ImageView) helper.getView(R.id.iv_head));

        }
    }
}
