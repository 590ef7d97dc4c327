/*
 * Comments of an article for an ExpandableListView: one group row per comment with the writer's
 * avatar and nickname, the time and the text. Comments carry no replies, so no group has children.
 * addTheCommentData puts a new comment first, where the newest of the server's list is.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommentItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so addTheCommentData inserts into the caller's own list. That
     * list must accept add(0, ...), since an unmodifiable list would throw
     * UnsupportedOperationException, and the caller sees each new comment as well.
     */
    private List<PbCloudCommentItem> commentList;

    public CommentExpandAdapter(Context context, List<PbCloudCommentItem> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    public void addTheCommentData(PbCloudCommentItem commentItem) {
        // Index 0 shifts every older comment down one place: with two comments, the new one
        // becomes group 0 and the other two move to groups 1 and 2.
        commentList.add(0, commentItem);
        // Without this call the list view keeps the old group count and rows until something else
        // makes it redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return commentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return commentList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position, so it changes whenever a comment is inserted at the top; that is
        // why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout parameters
            // and leaves attaching the row to the list view.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false);
            holder = new GroupHolder(convertView);
            // The holder rides on the view's tag so a recycled row skips the four findViewById
            // lookups; the cast in the else branch depends on every convertView having come from
            // this method.
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        PbCloudCommentItem item = commentList.get(groupPosition);
        // Glide cancels any earlier request on the same ImageView, so a recycled row does not end
        // up with an earlier comment's avatar; the default avatar covers loading and failed loads.
        Glide.with(context)
                .load(item.getAvatar())
                .placeholder(R.mipmap.avatar_def)
                .error(R.mipmap.avatar_def)
                .into(holder.logo);
        holder.userName.setText(item.getNickname());
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getContent());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Never asked for: every group has 0 children.
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private static class GroupHolder {
        ImageView logo;
        TextView userName;
        TextView time;
        TextView content;

        GroupHolder(View view) {
            logo = view.findViewById(R.id.comment_item_logo);
            userName = view.findViewById(R.id.comment_item_userName);
            time = view.findViewById(R.id.comment_item_time);
            content = view.findViewById(R.id.comment_item_content);
        }
    }
}
