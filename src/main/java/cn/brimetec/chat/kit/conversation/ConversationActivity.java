/*
 * A single chat (extra "conversation"): the title is the other user's name (or id when the IM
 * client does not know the name), the list holds the messages between the two kept by the IM
 * client, and the send button sends the typed text through it.
 */
package cn.brimetec.chat.kit.conversation;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;

/**
 * Needs a Conversation extra. The list is filled from the IM client once, and afterwards grows
 * only through send.
 */
public class ConversationActivity extends WfcBaseActivity {
    private Conversation conversation;
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private RecyclerView messageRecyclerView;
    private EditText inputEditText;

    @Override
    protected int contentLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected void afterViews() {
        // Without the extra the screen finishes at once and no views are wired.
        conversation = getIntent().getParcelableExtra("conversation");
        if (conversation == null) {
            finish();
            return;
        }
        setTitle(nameOf(conversation.target));

        messageRecyclerView = findViewById(R.id.messageRecyclerView);
        inputEditText = findViewById(R.id.inputEditText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so a short chat sits above the
        // input.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        messageRecyclerView.setAdapter(adapter);
        // Takes a single copy of the IM client's messages for this conversation.
        messages.addAll(ChatManagerHolder.gChatManager.getMessages(conversation));
        adapter.notifyDataSetChanged();

        findViewById(R.id.sendButton).setOnClickListener(v -> send());
    }

    private String nameOf(String userId) {
        UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(userId);
        // TextUtils.isEmpty also treats a null displayName as empty, so the id is shown instead.
        return TextUtils.isEmpty(userInfo.displayName) ? userId : userInfo.displayName;
    }

    private void send() {
        // Trimmed first, so text of only spaces sends nothing.
        String text = inputEditText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        Message message = ChatManagerHolder.gChatManager.sendMessage(conversation, new TextMessageContent(text), null);
        // A null result counts as failure: a toast is shown and the typed text stays, so it can be
        // sent again.
        if (message == null) {
            Toast.makeText(this, R.string.kit_send_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        inputEditText.setText("");
        messages.add(message);
        // With 3 messages the new one takes index 3, so size 4 minus 1 notifies and scrolls to 3.
        adapter.notifyItemInserted(messages.size() - 1);
        messageRecyclerView.scrollToPosition(messages.size() - 1);
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_message, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Message message = messages.get(position);
            // Messages from the logged-in user go to the end side with the mine bubble; all others
            // go to the start side.
            boolean mine = message.sender.equals(ChatManagerHolder.gChatManager.getUserId());
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
            ((TextView) holder.itemView.findViewById(R.id.senderTextView)).setText(nameOf(message.sender));
            TextView contentTextView = holder.itemView.findViewById(R.id.contentTextView);
            // A message without content shows an empty text.
            contentTextView.setText(message.content == null ? "" : message.content.getContent());
            contentTextView.setBackgroundResource(mine ? R.drawable.kit_bubble_mine : R.drawable.kit_bubble_other);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
