/*
 * Lists the stages of a join-party procedure, one row per JoinPartyNode. Each row shows the stage
 * name, the done or undone icon and background as the stage is finished or not, and nests a vertical
 * RecyclerView of its sub-nodes. That nested list uses JoinPartyStepAdapter, which is told whether
 * the row is the last stage.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;
import cn.hutool.core.collection.CollectionUtil;

import java.util.Collections;
import java.util.List;

/**
 * The type Join party procedure adapter.
 */
public class JoinPartyProcedureAdapter extends RecyclerView.Adapter<JoinPartyProcedureAdapter.JoinPartyProcedureViewHolder> {

    /**
     * Replaced by setNodes; getItemCount reads its size, so it must not be null.
     */
    private List<JoinPartyNode> nodes;
    /**
     * Instantiates a new Join party procedure adapter.
     *
     * @param nodes the nodes
     */
    public JoinPartyProcedureAdapter(List<JoinPartyNode> nodes) {
        this.nodes = nodes;
    }

    /**
     * Instantiates a new Join party procedure adapter.
     */
    public JoinPartyProcedureAdapter() {
        // Starts with an empty list, giving zero rows until a list is set.
        setNodes(Collections.emptyList());
    }

    /**
     * Gets nodes.
     *
     * @return the nodes
     */
    public List<JoinPartyNode> getNodes() {
        return nodes;
    }

    /**
     * Sets nodes.
     *
     * @param nodes the nodes
     */
    public void setNodes(List<JoinPartyNode> nodes) {
        // Only swaps the reference; nothing here asks the list to redraw.
        this.nodes = nodes;
    }

    @Override
    public JoinPartyProcedureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_info_procedure, parent, false);
        return new JoinPartyProcedureViewHolder(view);
    }

    @Override
    public void onBindViewHolder(JoinPartyProcedureViewHolder holder, int position) {
        // The position is passed along so the holder can tell whether this is the final row.
        holder.setContent(nodes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    /**
     * The type Join party procedure view holder.
     */
    public class JoinPartyProcedureViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root view, kept for its context when the nested list is built.
         */
        private View view;
        private ImageView statusIconView;
        private TextView procedureNameText;
        private LinearLayout procedureLayout;
        /**
         * Nested list of this stage's sub-nodes.
         */
        private RecyclerView stepsView;

        /**
         * Instantiates a new Join party procedure view holder.
         *
         * @param view the view
         */
        public JoinPartyProcedureViewHolder(View view) {
            super(view);
            this.view = view;
            statusIconView = view.findViewById(R.id.statusIcon);
            procedureNameText = view.findViewById(R.id.procedureName);
            procedureLayout = view.findViewById(R.id.procedureLayout);
            stepsView = view.findViewById(R.id.steps);
        }

        /**
         * Sets content.
         *
         * @param node     the node
         * @param position the position
         */
        public void setContent(JoinPartyNode node, int position) {
            if (node == null) {
                return;
            }
            procedureNameText.setText(node.getName());

            // With 4 nodes, only position 3 gets isLast = true.
            boolean isLast = position == getItemCount() - 1 ? true : false;

            // Finished stages get the done icon and the rounded done background; the others the
            // undone ones, since a recycled row may have shown a finished stage.
            if (node.isDone()) {
                statusIconView.setImageResource(R.drawable.party_procedure_done);
                procedureLayout.setBackgroundResource(R.drawable.procedure_done_linearlayout_corner);
            } else {
                statusIconView.setImageResource(R.drawable.party_procedure_undone);
                procedureLayout.setBackgroundResource(R.drawable.procedure_undone_linearlayout_corner);
            }

            // A new layout manager and JoinPartyStepAdapter are created on every bind; rows
            // without sub-nodes clear the nested list.
            if (CollectionUtil.isNotEmpty(node.getSubNodes())) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
                stepsView.setLayoutManager(linearLayoutManager);
                stepsView.setAdapter(new JoinPartyStepAdapter(node.getSubNodes(), isLast));
            } else {
                stepsView.setAdapter(null);
            }
        }
    }
}
