/*
 * Lays out the child entries of one government-cloud topic as fixed-width tiles, each showing a
 * title and an icon, and reports a tapped tile's item to the owning GovernmentCloudFragment. The
 * list is held by reference. The fragment is used both for click handling and for resolving
 * bundled icon names to resources.
 */
package cn.com.jalrero.zyt.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.GovernmentCloudFragment;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopicItem;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class GovernmentCloudTopicItemListAdapter extends RecyclerView.Adapter<GovernmentCloudTopicItemListAdapter.TopicItemViewHolder> {
    /**
     * Tiles per row: each tile's width is the parent's measured width divided by this.
     */
    private int rowNum = 3;
    List<GovernmentCloudTopicItem> items;
    private GovernmentCloudFragment governmentCloudFragment;
    public GovernmentCloudTopicItemListAdapter(List<GovernmentCloudTopicItem> items, GovernmentCloudFragment governmentCloudFragment) {
        this.items = items;
        this.governmentCloudFragment = governmentCloudFragment;
    }

    @NonNull
    @Override
    public GovernmentCloudTopicItemListAdapter.TopicItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Needs the parent to have been measured already; a 1080-pixel-wide parent gives 1080 / 3
        // = 360 pixels per tile, and integer division drops any remainder.
        int itemWidth = parent.getMeasuredWidth() / rowNum;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.government_cloud_topic_item, parent, false);
        return new TopicItemViewHolder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull GovernmentCloudTopicItemListAdapter.TopicItemViewHolder holder, int position) {
        holder.setData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopicItemViewHolder extends RecyclerView.ViewHolder {
        private GovernmentCloudTopicItem item;
        private View view;
        public TopicItemViewHolder(View itemView, int itemWidth) {
            super(itemView);
            view = itemView;
            itemView.getLayoutParams().width = itemWidth;
            // The listener reads the item field when tapped, not when the holder is built, so
            // after recycling it reports whatever item setData bound last.
            itemView.setOnClickListener( view -> {
                governmentCloudFragment.onItemClick(item);
            });
        }
        public void setData(GovernmentCloudTopicItem bean, int position) {
            item = bean;
            ImageView iv_icon = view.findViewById(R.id.item_icon);
            TextView tv_title = view.findViewById(R.id.item_title);
            tv_title.setText(bean.getName());
            // A local icon is a resource name looked up among mipmaps in the fragment's package.
            // Otherwise the remote icon path is loaded, with null turned into an empty string and
            // backslashes into forward slashes, and ic_launcher shows until the image arrives.
            if (bean.getLocalIcon() != null) {
                iv_icon.setImageResource(governmentCloudFragment.getResources().getIdentifier(bean.getLocalIcon(), "mipmap", governmentCloudFragment.getContext().getPackageName()));
            } else {
                GlideApp.with(view).load(ObjectUtil.defaultIfNull(bean.getIcon(), "").replace("\\", "/")).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iv_icon);
            }
        }

    }
}
