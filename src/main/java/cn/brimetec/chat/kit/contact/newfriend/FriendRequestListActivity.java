/*
 * The signed-in user's incoming friend requests, newest first, one FriendRequestViewHolder row
 * each; a hint shows when there are none.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.FriendRequest;

/**
 * Reads the requests once in afterViews and shows them as they were then; the list is not reloaded
 * while the screen is open, so requests that arrive later appear only when the screen is opened
 * again.
 */
public class FriendRequestListActivity extends WfcBaseActivity {
    private List<FriendRequest> requests;

    @Override
    protected int contentLayout() {
        return R.layout.activity_friend_request_list;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.kit_friend_request_title);
        // The field must be set before the adapter is attached, because the RecyclerView calls
        // getItemCount as soon as it lays out.
        requests = ChatManagerHolder.gChatManager.getFriendRequest(true);
        RecyclerView recyclerView = findViewById(R.id.friendRequestRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<FriendRequestViewHolder>() {
            @NonNull
            @Override
            public FriendRequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FriendRequestViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_request, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FriendRequestViewHolder holder, int position) {
                // Each holder gets the request object held in this list, so an accept made in the
                // holder changes the status stored here and a row bound again still shows it
                // accepted.
                holder.onBind(requests.get(position));
            }

            @Override
            public int getItemCount() {
                return requests.size();
            }
        });
        // The hint is set once from the count at load time.
        findViewById(R.id.emptyTextView).setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
