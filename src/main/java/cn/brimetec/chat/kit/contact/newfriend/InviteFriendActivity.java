/*
 * Sends a friend request to the user given in extra "userInfo" (UserInfo). The intro text comes
 * prefilled with the signed-in user's name, the clear button empties it and the send item of the
 * toolbar sends the request with that text through the IM client; the screen closes once sent.
 */
package cn.brimetec.chat.kit.contact.newfriend;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;

import butterknife.BindView;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.R2;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * The target comes only from the intent, and without it the screen closes at once. The sending
 * flag allows one request at a time: it is set before the call, cleared on failure so the user can
 * try again, and left set on success because the screen then finishes.
 */
public class InviteFriendActivity extends WfcBaseActivity {
    @BindView(R2.id.introTextView)
    TextView introTextView;

    private UserInfo userInfo;
    private boolean sending;

    @Override
    protected int contentLayout() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void afterViews() {
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo == null) {
            finish();
            return;
        }
        ChatManager chatManager = ChatManagerHolder.gChatManager;
        chatManager.updateUserInfos(Collections.singletonList(userInfo));
        setTitle(getString(R.string.kit_invite_friend_title, TextUtils.isEmpty(userInfo.displayName) ? userInfo.uid : userInfo.displayName));
        // A signed-in user without a display name gets the default intro instead of the one that
        // names them.
        UserInfo me = chatManager.getUserInfo(chatManager.getUserId());
        introTextView.setText(TextUtils.isEmpty(me.displayName) ? getString(R.string.kit_invite_intro_default)
                : getString(R.string.kit_invite_intro, me.displayName));
    }

    @Override
    protected int menu() {
        return R.menu.kit_invite_friend;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here; any other item goes to the base handling.
        if (item.getItemId() == R.id.send) {
            invite();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the intro, so a request sent afterwards carries empty text.
     */
    void clear() {
        introTextView.setText("");
    }

    void invite() {
        if (sending) {
            return;
        }
        sending = true;
        // The text is read when sending, so whatever the user edited after the prefill or clear is
        // what gets sent.
        ChatManagerHolder.gChatManager.sendFriendRequest(userInfo.uid, introTextView.getText().toString(), new GeneralCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(InviteFriendActivity.this, R.string.kit_invite_sent, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(int errorCode) {
                sending = false;
                // The already-friend error gets its own message; both strings get errorCode as a
                // format argument, which a string without a placeholder ignores.
                int msg = errorCode == ChatManager.ERROR_ALREADY_FRIEND ? R.string.kit_invite_already_friend : R.string.kit_invite_failed;
                Toast.makeText(InviteFriendActivity.this, getString(msg, errorCode), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
