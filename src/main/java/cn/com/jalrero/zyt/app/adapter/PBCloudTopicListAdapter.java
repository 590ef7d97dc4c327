/*
 * Renders each party-building cloud topic as a titled section containing a Flexbox-laid nested
 * RecyclerView of its children, served by PBCloudTopicItemListAdapter. Children are labeled with
 * their topic's name before the nested adapter is created, because that adapter's click handler
 * sends the topic name to PBCloudFragment alongside the child's own fields.
 */
package cn.com.jalrero.zyt.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.PBCloudFragment;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopicItem;
import cn.hutool.core.collection.CollectionUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class PBCloudTopicListAdapter extends BaseQuickAdapter<PbCloudTopic, BaseViewHolder> {
    private PBCloudFragment pbCloudFragment;

    public PBCloudTopicListAdapter(List<PbCloudTopic> data, PBCloudFragment pbCloudFragment) {
        super(data);
        this.pbCloudFragment = pbCloudFragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Only TopicViewHolder is created for default rows, so the instanceof check in convert
        // passes for every row built here.
        return new TopicViewHolder(getItemView(R.layout.pbc_topic, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, PbCloudTopic item) {
        if (helper instanceof TopicViewHolder) {
            ((TopicViewHolder) helper).setData(helper, item);
        }
    }

    private class TopicViewHolder extends BaseViewHolder {
        private View view;

        public TopicViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }

        public void setData(BaseViewHolder helper, PbCloudTopic bean) {
            TextView tv_title = helper.getView(R.id.item_title);
            RecyclerView items = helper.getView(R.id.topic_items);
            tv_title.setText(bean.getName());
            // A fresh layout manager is built on each bind, with items centered on the cross axis.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(view.getContext());
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            items.setLayoutManager(flexboxLayoutManager);
            // Null or empty children leave the nested list without an adapter, so a recycled row
            // shows no tiles of its earlier topic. The naming loop must run before the adapter is
            // built so that clicks carry the topic name.
            if (CollectionUtil.isNotEmpty(bean.getChildren())) {
                for (PbCloudTopicItem item : bean.getChildren()) {
                    item.setTopicName(bean.getName());
                }
                items.setAdapter(new PBCloudTopicItemListAdapter(bean.getChildren(), pbCloudFragment));
            } else {
                items.setAdapter(null);
            }
        }
    }
}
