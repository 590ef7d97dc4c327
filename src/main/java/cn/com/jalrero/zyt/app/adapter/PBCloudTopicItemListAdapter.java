/*
 * Lays out the child entries of one party-building cloud topic as tiles, four to a row. On a tap
 * it passes the parent topic name, the child name, the id and the pid to PBCloudFragment. The
 * topic name is whatever PBCloudTopicListAdapter stamped on each child before creating this
 * adapter, so items supplied any other way report whatever topic name they already carry.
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
import cn.com.jalrero.zyt.app.main.fragment.PBCloudFragment;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopicItem;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PBCloudTopicItemListAdapter extends RecyclerView.Adapter<PBCloudTopicItemListAdapter.TopicItemViewHolder> {
    private int rowNum = 4;
    List<PbCloudTopicItem> items;
    private PBCloudFragment pbCloudFragment;
    public PBCloudTopicItemListAdapter(List<PbCloudTopicItem> items, PBCloudFragment pbCloudFragment) {
        this.items = items;
        this.pbCloudFragment = pbCloudFragment;
    }

    @NonNull
    @Override
    public PBCloudTopicItemListAdapter.TopicItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same sizing as the government tiles but with four per row: a 1080-pixel parent gives 270
        // pixels per tile, and the parent must already be measured.
        int itemWidth = parent.getMeasuredWidth() / rowNum;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbc_topic_item, parent, false);
        return new TopicItemViewHolder(view, itemWidth);
    }

    @Override
    public void onBindViewHolder(@NonNull PBCloudTopicItemListAdapter.TopicItemViewHolder holder, int position) {
        holder.setData(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopicItemViewHolder extends RecyclerView.ViewHolder {
        private PbCloudTopicItem item;
        private View view;
        public TopicItemViewHolder(View itemView, int itemWidth) {
            super(itemView);
            view = itemView;
            itemView.getLayoutParams().width = itemWidth;
            // Reads the holder's item field at tap time, so the tap reports the item bound most
            // recently and recycling is handled by setData alone.
            itemView.setOnClickListener( view -> {
                pbCloudFragment.onItemClick(item.getTopicName(), item.getName(), item.getId(), item.getPid());
            });
        }
        public void setData(PbCloudTopicItem bean, int position) {
            item = bean;
            ImageView iv_icon = view.findViewById(R.id.item_icon);
            TextView tv_title = view.findViewById(R.id.item_title);
            tv_title.setText(bean.getName());
            // getLocalIcon is a resource id here and is set directly. Otherwise the icon path is
            // loaded with null turned into an empty string and backslashes into forward slashes,
            // and ic_launcher serves as the placeholder.
            if (bean.getLocalIcon() != null) {
                iv_icon.setImageResource(bean.getLocalIcon());
            } else {
                GlideApp.with(view).load(ObjectUtil.defaultIfNull(bean.getIcon(), "").replace("\\", "/")).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(iv_icon);
            }
        }
    }
}
