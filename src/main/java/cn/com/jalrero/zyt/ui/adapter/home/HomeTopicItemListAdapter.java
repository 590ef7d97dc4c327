/*
 * Shows one row per topic. Each row holds a title, a nested XRecyclerView filled asynchronously
 * from the view model, and a "more" control that opens the topic's full list. Every bind builds a
 * fresh nested list and adapter, then observes the view model's result for the topic's id with the
 * activity as lifecycle owner, dropping the observer of the holder's previous bind. Whatever arrives
 * is appended to that list. The shared swipe-refresh layout is switched off whenever any topic's
 * result arrives, so the outer refresh indicator depends on these nested loads.
 */
package cn.com.jalrero.zyt.ui.adapter.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCommonDetailActivity;
import cn.com.jalrero.zyt.ui.adapter.PbCloudCommonAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopicItem;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题文章数据adapter
 */
public class HomeTopicItemListAdapter extends RecyclerView.Adapter<HomeTopicItemListAdapter.TopicViewHolder> {
    /**
     * Serves as context for layouts and intents and as lifecycle owner for the view-model
     * observers.
     */
    private final FragmentActivity activity;
    private final PbCloudViewModel pbCloudViewModel;
    private List<PbCloudTopicItem> items;
    /**
     * Shared by all rows; each row's load callback stops its refresh indicator.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    public HomeTopicItemListAdapter(SwipeRefreshLayout swipeRefreshLayout, FragmentActivity activity, PbCloudViewModel pbCloudViewModel, List<PbCloudTopicItem> items) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.items = items;
        this.activity = activity;
        this.pbCloudViewModel = pbCloudViewModel;
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_home_topic_item, viewGroup, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder topicViewHolder, int i) {
        topicViewHolder.setData(i);

    }

    @Override
    public int getItemCount() {
        // The list is held as given and must be non-null.
        return items.size();
    }


    class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        View more;
        XRecyclerView topicItemsView;
        private View view;
        /**
         * The result this holder's last bind observes.
         */
        private LiveData<List<PbCloudCommonItem>> topicItems;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            this.title = itemView.findViewById(R.id.item_title);
            this.more = itemView.findViewById(R.id.item_more_layout);
            this.topicItemsView = itemView.findViewById(R.id.itemsRecyclerview);
        }

        public void setData(int i){
            PbCloudTopicItem item = items.get(i);
            title.setText(item.getName());
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(RecyclerView.VERTICAL);
            topicItemsView.setLayoutManager(manager);
            // The nested list has no pull refresh or load-more of its own; only the outer swipe
            // layout refreshes.
            topicItemsView.setPullRefreshEnabled(false);
            topicItemsView.setLoadingMoreEnabled(false);
            // A fresh list and adapter are made per bind, so a recycled holder does not show the
            // previous topic's entries.
            List<PbCloudCommonItem> list = new ArrayList<>();
            PbCloudCommonAdapter adapter = new PbCloudCommonAdapter(list);
            adapter.setItemClickListener((view,position)->{
                // 列表带一个头部，位置需减一
                PbCloudCommonItem commonItem = adapter.getItems().get(position - 1);
                Intent intent = new Intent(activity, PBCloudCommonDetailActivity.class);
                intent.putExtra("item",commonItem);
                activity.startActivity(intent);
            });
            topicItemsView.setAdapter(adapter);
            // The topic id is converted to int for the request, with 1 and 5 as the last two
            // arguments. The previous bind's observer is removed first, so results are delivered
            // while the activity is alive into this bind's list only.
            if (topicItems != null) {
                topicItems.removeObservers(activity);
            }
            topicItems = pbCloudViewModel.getPbCloudCommonListAsync(item.getId().intValue(),activity,1,5);
            topicItems.observe(
                    activity,
                    pbCloudCommonItems -> {
                        // A null or empty result leaves the nested list empty but still stops the
                        // refresh indicator.
                        if(CollectionUtil.isNotEmpty(pbCloudCommonItems)){
                            list.addAll(pbCloudCommonItems);
                            adapter.notifyDataSetChanged();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
            );
            // Opens the full list for this topic as an article list, passing its name, id and
            // parent id.
            more.setOnClickListener(view->{
                Intent intent = new Intent(activity, PBCloudActivity.class);
                intent.putExtra("articleTitle",item.getName());
                intent.putExtra("isArticle",true);
                intent.putExtra("id",item.getId());
                intent.putExtra("pid",item.getPid());
                activity.startActivity(intent);
            });
        }

    }
}
