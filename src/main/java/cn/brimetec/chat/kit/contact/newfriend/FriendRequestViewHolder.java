/*
 * One incoming friend request: the requester's avatar and name (as the IM client knows them) and
 * the intro text. A pending request shows the accept button; accepting makes the two friends in
 * the IM client and the row then shows the accepted status instead.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.GlideApp;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * Views are bound once in the constructor and then reused for whatever request the row is bound
 * to. friendRequest always points at the request bound last, and the accept callbacks compare
 * against it so that an answer arriving after the row was recycled for another request does not
 * change that request's button.
 */
public class FriendRequestViewHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R2.id.nameTextView)
    TextView nameTextView;
    @BindView(R2.id.introTextView)
    TextView introTextView;
    @BindView(R2.id.acceptButton)
    Button acceptButton;
    @BindView(R2.id.acceptStatusTextView)
    TextView acceptStatusTextView;

    private FriendRequest friendRequest;

    public FriendRequestViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void onBind(FriendRequest request) {
        this.friendRequest = request;
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(request.from);
        nameTextView.setText(TextUtils.isEmpty(userInfo.displayName) ? userInfo.uid : userInfo.displayName);
        introTextView.setText(request.reason);
        GlideApp.with(portraitImageView).load(userInfo.portrait).placeholder(R.mipmap.avatar_def).into(portraitImageView);
        // Runs on every bind because a recycled row may still show the previous request's button
        // and status.
        showStatus();
    }

    private void showStatus() {
        // Any status other than accepted counts as pending and shows the enabled button.
        boolean accepted = friendRequest.status == FriendRequest.STATUS_ACCEPTED;
        acceptButton.setEnabled(!accepted);
        acceptButton.setVisibility(accepted ? View.GONE : View.VISIBLE);
        acceptStatusTextView.setVisibility(accepted ? View.VISIBLE : View.GONE);
    }

    void accept() {
        FriendRequest request = friendRequest;
        // Does nothing before the first bind or for a request already accepted; the button is
        // disabled before the call, so a second tap while it runs does nothing.
        if (request == null || request.status == FriendRequest.STATUS_ACCEPTED) {
            return;
        }
        acceptButton.setEnabled(false);
        ChatManagerHolder.gChatManager.acceptFriendRequest(request.from, new GeneralCallback() {
            @Override
            public void onSuccess() {
                // The status is written onto the request even when the row now shows another one,
                // so the list entry is right when that request is bound again.
                request.status = FriendRequest.STATUS_ACCEPTED;
                if (request == friendRequest) {
                    showStatus();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // The button comes back only if this row still shows the same request; the toast
                // with the error code shows either way.
                if (request == friendRequest) {
                    acceptButton.setEnabled(true);
                }
                Toast.makeText(itemView.getContext(), itemView.getContext().getString(R.string.kit_accept_failed, errorCode), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
