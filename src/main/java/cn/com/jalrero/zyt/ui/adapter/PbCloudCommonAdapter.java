/*
 * Binds a list of common items into RecyclerView rows and forwards row taps to an optional
 * listener. Each row shows a title, an author, a reformatted creation date and a cover image. The
 * adapter keeps the caller's list by reference, so changes made through getItems or by the caller
 * appear only after the adapter is notified. Each view holder finds its child views once, is
 * refilled by setContent on every bind, and reports clicks by layout position.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import java.util.Date;
import java.util.List;

public class PbCloudCommonAdapter extends RecyclerView.Adapter<PbCloudCommonAdapter.PbCloudCommonViewHolder>{

    /**
     * The caller's list, held as given. getItemCount and onBindViewHolder read it directly, so it
     * must not be null.
     */
    private List<PbCloudCommonItem> items;

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private PbCloudItemClickListener itemClickListener;

    public PbCloudCommonAdapter(List<PbCloudCommonItem> items) {
        this.items = items;
    }

    public List<PbCloudCommonItem> getItems() {
        return items;
    }

    public void setItemClickListener(PbCloudItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PbCloudCommonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with the parent so it gets layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pb_cloud_common, viewGroup, false);
        return new PbCloudCommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PbCloudCommonViewHolder holder, int position) {
        PbCloudCommonItem item = items.get(position);
        holder.setContent(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PbCloudCommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleText;
        private TextView authorText;
        private TextView createTimeText;
        private ImageView titleImg;
        private View view;


        public PbCloudCommonViewHolder(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            itemView.setOnClickListener(this);
            titleText = itemView.findViewById(R.id.title);
            authorText = itemView.findViewById(R.id.author);
            createTimeText = itemView.findViewById(R.id.createTime);
            titleImg = itemView.findViewById(R.id.titleImg);
        }

        /**
         * A null item leaves the row showing whatever an earlier bind put there.
         */
        public void setContent(PbCloudCommonItem item){
            if(item!=null){
                titleText.setText(item.getTitle());
                authorText.setText(item.getAuthor());
                // The creation time must match the full date-time pattern. It is shown again as
                // year, month and day joined by dots, without the time of day.
                Date createTime = DateUtil.parse(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
                createTimeText.setText(DateUtil.format(createTime, "yyyy.MM.dd"));
                // A null cover path becomes an empty string, so the backslash replace cannot fail.
                // Backslashes are turned into forward slashes before loading, and the placeholder
                // shows until the image arrives.
                GlideApp.with(view)
                        .load(ObjectUtil.defaultIfNull(item.getCoverImage(), "")
                                .replace("\\", "/"))
                        .placeholder(R.drawable.pb_common_default)
                        .into(titleImg);
            }
        }


        @Override
        public void onClick(View view) {
            if(itemClickListener!=null){
                // getLayoutPosition gives the row's place as laid out in the RecyclerView. That
                // can differ from the index in items when the view adds rows of its own.
                itemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
