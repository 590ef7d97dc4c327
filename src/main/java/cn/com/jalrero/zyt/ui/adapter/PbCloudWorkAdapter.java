/*
 * Binds work items into RecyclerView rows showing end time, subject, job id and author name, and
 * forwards row taps to an optional listener. It keeps the caller's list by reference. Each holder
 * looks up its views once, refills them on every bind, and reports clicks by layout position.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudWorkItem;

import java.util.List;

public class PbCloudWorkAdapter extends RecyclerView.Adapter<PbCloudWorkAdapter.PbCloudWorkViewHolder> {

    /**
     * Held as given, not copied. It must be non-null, since the count and bind read it directly.
     */
    private List<PbCloudWorkItem> items;

    /**
     * Optional; taps do nothing while it is null.
     */
    private PbCloudItemClickListener itemClickListener;

    public PbCloudWorkAdapter(List<PbCloudWorkItem> items) {
        this.items = items;
    }

    public List<PbCloudWorkItem> getItems() {
        return items;
    }

    public void setItemClickListener(PbCloudItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PbCloudWorkViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Not attached to the parent here; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pb_cloud_work, viewGroup, false);
        return new PbCloudWorkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PbCloudWorkViewHolder holder, int position) {
        PbCloudWorkItem item = items.get(position);
        holder.setContent(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PbCloudWorkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private TextView titleTextView;
        private TextView taskTypeTextView;
        private TextView authorTextView;
        private TextView taskIdTextView;
        private TextView endtimeTextView;

        public PbCloudWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            titleTextView = itemView.findViewById(R.id.title);
            taskTypeTextView = itemView.findViewById(R.id.taskType);
            authorTextView = itemView.findViewById(R.id.author);
            taskIdTextView = itemView.findViewById(R.id.taskId);
            endtimeTextView = itemView.findViewById(R.id.endtime);
        }

        /**
         * Values are shown as received, with no formatting. A null item leaves the previous bind's
         * text in place.
         */
        public void setContent(PbCloudWorkItem item){
            if(item!=null){
                endtimeTextView.setText(item.getEndTime());
                titleTextView.setText(item.getSubject());
                taskIdTextView.setText(item.getJobId());
                authorTextView.setText(item.getAuthorName());
            }
        }

        @Override
        public void onClick(View view) {
            if(itemClickListener!=null){
                // Layout position can differ from the index in items when the RecyclerView adds
                // rows of its own, so listeners may need to adjust it.
                itemClickListener.onItemClick(view, getLayoutPosition());
            }
        }
    }
}
