/*
 * Shows a list of JoinPartyNode steps as a vertical timeline in a RecyclerView, with one
 * item_my_info_step row per node. Each bind passes the node and its position to the view holder.
 * The holder styles completed steps and prints their date. It also reads the adapter's
 * isLastProcedure flag and getItemCount to hide the connector line under the final row. The list
 * is held by reference and can be swapped with setNodes.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;
import cn.hutool.core.date.DateUtil;

import java.util.Date;
import java.util.List;

public class JoinPartyStepAdapter extends RecyclerView.Adapter<JoinPartyStepAdapter.JoinPartyStepViewHolder> {

    private List<JoinPartyNode> nodes;
    /**
     * Set once in the constructor; when true, the row at the last position hides its lower
     * connector line.
     */
    private boolean isLastProcedure;


    public List<JoinPartyNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<JoinPartyNode> nodes) {
        // Replaces only the reference and calls no notify method, so the caller must tell
        // RecyclerView to redraw.
        this.nodes = nodes;
    }

    public JoinPartyStepAdapter(List<JoinPartyNode> nodes, boolean isLastProcedure) {
        this.nodes = nodes;
        this.isLastProcedure = isLastProcedure;
    }

    @Override
    public JoinPartyStepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_info_step, parent, false);
        return new JoinPartyStepViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JoinPartyStepViewHolder holder, int position) {
        // The position is passed along so the holder can tell whether it is binding the last row.
        holder.setContent(nodes.get(position), position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, both from the constructor and from setNodes.
        return nodes.size();
    }

    public class JoinPartyStepViewHolder extends RecyclerView.ViewHolder {

        private View view;
        private TextView yearText;
        private TextView dayText;
        private LinearLayout date;
        private TextView doingText;
        private TextView stepNameText;
        private LinearLayout stepPoint;





        /**
         * Looks up the child views once per holder, so each bind only sets text, backgrounds and
         * visibility.
         */
        public JoinPartyStepViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.yearText=itemView.findViewById(R.id.year);
            this.dayText=itemView.findViewById(R.id.day);
            this.date=itemView.findViewById(R.id.date);
            this.doingText=itemView.findViewById(R.id.doing);
            this.stepNameText=itemView.findViewById(R.id.stepName);
            this.stepPoint=itemView.findViewById(R.id.stepPoint);
        }


        public void setContent(JoinPartyNode node,int position)
        {
            // A null node leaves the row's views as they were.
            if(node!=null)
            {
                stepNameText.setText(node.getName());
                // Done steps get the done backgrounds, hide the doing label and show the date
                // block; the others get the undone look back, since the row may be recycled.
                if(node.isDone())
                {
                    stepNameText.setBackgroundResource(R.drawable.step_done_linearlayout_corner);
                    stepPoint.setBackgroundResource(R.drawable.step_done);
                    doingText.setVisibility(View.GONE);
                    date.setVisibility(View.VISIBLE);
                    // The created date is passed to the Date constructor as epoch milliseconds;
                    // for example, the fifth day of month index 2 gives "03月05日" after the +1
                    // shift and zero padding.
                    Date d=new Date(node.getCreatedDate());
                    yearText.setText(String.valueOf(DateUtil.year(d)));
                    // DateUtil.month 从0开始计数
                    String month=String.format("%02d",DateUtil.month(d)+1);
                    String day=String.format("%02d",DateUtil.dayOfMonth(d));
                    dayText.setText(month+"月"+day+"日");

                }
                else
                {
                    stepNameText.setBackgroundResource(R.drawable.step_undone_linearlayout_corner);
                    stepPoint.setBackgroundResource(R.drawable.step_undone);
                    doingText.setVisibility(View.VISIBLE);
                    date.setVisibility(View.GONE);
                }


                /***
                 * 清除连接线
                 */
                if(isLastProcedure&&position==getItemCount()-1)
                {
                    //清除连接线

                    view.findViewById(R.id.vLine2).setVisibility(View.INVISIBLE);
                }
                else
                {
                    view.findViewById(R.id.vLine2).setVisibility(View.VISIBLE);
                }

            }

        }


    }




}
