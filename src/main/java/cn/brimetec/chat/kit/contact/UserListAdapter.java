/*
 * Rows of a BaseUserListFragment: an organisation shows its name, member count and an arrow; a
 * member shows avatar, name, post and, when checkable, a check box. Taps go to the fragment.
 */
package cn.brimetec.chat.kit.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;

/**
 * Keeps the list being shown and rebuilds every row from it on each bind, resetting each view's
 * text, visibility and click listener, because a recycled row still carries the previous item's
 * state. The checked state is not stored here but asked of the fragment on each bind, so a row's
 * box changes only after that row is bound again.
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final BaseUserListFragment fragment;
    private List<UIUserInfo> users = new ArrayList<>();

    public UserListAdapter(BaseUserListFragment fragment) {
        this.fragment = fragment;
    }

    public void setUsers(List<UIUserInfo> users) {
        // Null becomes an empty list so getItemCount never sees null; the given list is kept as
        // is, not copied, so later changes to it show only after another notify.
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    public List<UIUserInfo> getUsers() {
        return users;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_user, parent, false);
        // An anonymous subclass because RecyclerView.ViewHolder is abstract; the holder caches
        // nothing and views are found by id on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UIUserInfo info = users.get(position);
        View itemView = holder.itemView;
        ImageView portraitImageView = itemView.findViewById(R.id.portraitImageView);
        TextView nameTextView = itemView.findViewById(R.id.nameTextView);
        TextView descTextView = itemView.findViewById(R.id.descTextView);
        CheckBox checkBox = itemView.findViewById(R.id.checkBox);
        View arrowView = itemView.findViewById(R.id.arrowImageView);

        nameTextView.setText(info.getUserInfo().displayName);
        String desc;
        if (info.isOrg()) {
            portraitImageView.setImageResource(R.drawable.kit_ic_org);
            // An organisation without a member count gets no description line; with userNum 12 the
            // kit_org_member_count text is formatted with 12.
            desc = info.getUserNum() == null ? "" : itemView.getContext().getString(R.string.kit_org_member_count, info.getUserNum());
        } else {
            GlideApp.with(portraitImageView).load(info.getUserInfo().portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
            desc = join(info.getDeptName(), info.getTitle());
        }
        descTextView.setText(desc);
        descTextView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        arrowView.setVisibility(info.isOrg() ? View.VISIBLE : View.GONE);
        // The box shows only for checkable members; an organisation never gets one, even though
        // checkable defaults to true.
        checkBox.setVisibility(!info.isOrg() && info.isCheckable() ? View.VISIBLE : View.GONE);
        checkBox.setChecked(fragment.isChecked(info));
        itemView.setOnClickListener(v -> fragment.onUserClick(info));
    }

    /**
     * Joins department and post with one space, dropping empty parts: ("Sales", "Manager") gives
     * "Sales Manager", ("", "Manager") gives "Manager", and (null, null) gives "".
     */
    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + " " + b;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
