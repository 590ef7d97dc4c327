/*
 * Renders each government-cloud topic as a titled section whose body is a nested RecyclerView of
 * its children, laid out by a Flexbox manager and filled by GovernmentCloudTopicItemListAdapter.
 * Before the nested adapter is built, every child is stamped with its parent topic's name, so the
 * fragment receives that name when a tile is tapped.
 */
package cn.com.jalrero.zyt.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.GovernmentCloudFragment;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopic;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopicItem;
import cn.hutool.core.collection.CollectionUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class GovernmentCloudTopicListAdapter extends BaseQuickAdapter<GovernmentCloudTopic, BaseViewHolder> {
    private GovernmentCloudFragment governmentCloudFragment;
    public GovernmentCloudTopicListAdapter(List<GovernmentCloudTopic> data, GovernmentCloudFragment governmentCloudFragment) {
        super(data);
        this.governmentCloudFragment = governmentCloudFragment;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Every default row uses the same topic layout and this adapter's own holder type, which
        // convert checks for before binding.
        return new TopicViewHolder(getItemView(R.layout.government_cloud_topic, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, GovernmentCloudTopic item) {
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
        public void setData(BaseViewHolder helper, GovernmentCloudTopic bean) {
            TextView tv_title = helper.getView(R.id.item_title);
            RecyclerView items = helper.getView(R.id.topic_items);
            tv_title.setText(bean.getName());
            // A new Flexbox layout manager is built on every bind, with items centered on the
            // cross axis.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(view.getContext());
            flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            items.setLayoutManager(flexboxLayoutManager);
            // With null or empty children the nested list is left without an adapter, so a recycled
            // row shows no tiles of its earlier topic. Otherwise setTopicName changes the child
            // objects in the topic's own list, and the nested adapter then holds that same list.
            if (CollectionUtil.isNotEmpty(bean.getChildren())) {

                for (GovernmentCloudTopicItem item : bean.getChildren()) {
                    item.setTopicName(bean.getName());
                }
                items.setAdapter(new GovernmentCloudTopicItemListAdapter(bean.getChildren(), governmentCloudFragment));
            } else {
                items.setAdapter(null);
            }
        }

    }
}
