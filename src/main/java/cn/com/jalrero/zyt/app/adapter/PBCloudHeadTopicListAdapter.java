/*
 * Shows the top row of party-building cloud topics as tiles, four to a row, each with a title and
 * an icon, and forwards taps to PBCloudFragment. A head tile reports itself as the topic: it
 * passes its name, then an empty string in the slot where child tiles pass their own name, then
 * its id and pid.
 */
package cn.com.jalrero.zyt.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.PBCloudFragment;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PBCloudHeadTopicListAdapter extends BaseQuickAdapter<PbCloudTopic, BaseViewHolder> {
    private PBCloudFragment pbCloudFragment;
    public PBCloudHeadTopicListAdapter(List<PbCloudTopic> data, PBCloudFragment pbCloudFragment) {
        super(data);
        this.pbCloudFragment = pbCloudFragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Integer division of the parent's measured width: a 1080-pixel parent yields 270-pixel
        // tiles, and an unmeasured parent yields zero.
        int itemWidth = parent.getMeasuredWidth() / 4;
        return new HeadTopicViewHolder(getItemView(R.layout.pbc_head_topic, parent), itemWidth);
    }

    @Override
    protected void convert(BaseViewHolder helper, PbCloudTopic item) {
        if (helper instanceof HeadTopicViewHolder) {
            ((HeadTopicViewHolder) helper).setData(helper, item);
        }
    }
    private class HeadTopicViewHolder extends BaseViewHolder {
        private View view;
        public HeadTopicViewHolder(View itemView, int itemWidth) {
            super(itemView);
            view = itemView;
            itemView.getLayoutParams().width = itemWidth;
        }
        public void setData(BaseViewHolder helper, PbCloudTopic bean) {
            // The listener is replaced on each bind and captures that bind's bean, so a recycled
            // holder always reports its current topic.
            view.setOnClickListener( v -> {
                pbCloudFragment.onItemClick(bean.getName(), "", bean.getId(), bean.getPid());
            });
            // 绑定数据
            TextView tv_title = helper.getView(R.id.item_title);
            ImageView iv_icon = helper.getView(R.id.topic_icon);
            tv_title.setText(bean.getName());
            // Here getLocalIcon is a resource id that is used directly; without it the remote icon
            // is loaded in the same way as in the other adapters.
            if (bean.getLocalIcon() != null) {
                iv_icon.setImageResource(bean.getLocalIcon());
            } else {
                GlideApp.with(view).load(ObjectUtil.defaultIfNull(bean.getIcon(), "").replace("\\", "/")).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iv_icon);
            }
        }

    }
}
