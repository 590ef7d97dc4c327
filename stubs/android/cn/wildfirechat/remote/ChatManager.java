// In-process stand-in for the Wildfire IM client: keeps the install's client id, the signed-in user, the member's phone, the users it was told about, friend requests, friends and single-chat messages in memory and in SharedPreferences (so one user sees what another signed-in user sent after a reconnect); a user it does not know by name it asks the IM service for (GET IM_SERVER_ADDRESS/im/user?uid=, which answers the accounts the app's backend registered there).
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.FriendRequest;
import cn.wildfirechat.model.UserInfo;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ChatManager {
    /**
     * Error codes passed to GeneralCallback.onFail.
     */
    public static final int ERROR_NOT_CONNECTED = -1;
    public static final int ERROR_ALREADY_FRIEND = 1;
    public static final int ERROR_NO_REQUEST = 2;
    public static final int ERROR_INVALID_TARGET = 3;

    private static final String PREFS_NAME = "wildfirechat_client";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_PM_PHONE = "pmPhone";
    private static final String KEY_USERS = "users";
    private static final String KEY_FRIEND_REQUESTS = "friendRequests";
    private static final String KEY_FRIENDS = "friends";
    private static final String KEY_MESSAGES = "messages";

    /**
     * Number of the organisation the signed-in member belongs to; set by the app once it knows it.
     */
    public static String orgNo;

    /**
     * Address of the IM service that knows every account (name and portrait); null: only the users
     * the app told about are known by name.
     */
    public static String IM_SERVER_ADDRESS;

    private static final ChatManager INST = new ChatManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient http = new OkHttpClient.Builder().callTimeout(3, TimeUnit.SECONDS).build();

    private SharedPreferences sp;
    private String clientId;
    private String userId = "";
    private String token = "";
    private String pmPhone;

    private Map<String, UserInfo> users = new LinkedHashMap<>();
    private List<FriendRequest> friendRequests = new ArrayList<>();
    /**
     * Each entry is the two user ids of a friendship, in either order.
     */
    private List<List<String>> friends = new ArrayList<>();
    private List<Message> messages = new ArrayList<>();

    private ChatManager() {
    }

    public static ChatManager Instance() {
        return INST;
    }

    /**
     * Binds the client to the application's preferences and reloads what they hold.
     */
    public static synchronized void init(Context context) {
        INST.sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        INST.clientId = INST.sp.getString(KEY_CLIENT_ID, null);
        INST.pmPhone = INST.sp.getString(KEY_PM_PHONE, null);
        INST.userId = "";
        INST.token = "";
        INST.users = new LinkedHashMap<>();
        for (UserInfo u : INST.load(KEY_USERS, UserInfo.class)) {
            INST.users.put(u.uid, u);
        }
        INST.friendRequests = INST.load(KEY_FRIEND_REQUESTS, FriendRequest.class);
        INST.friends = new ArrayList<>();
        for (String[] pair : INST.load(KEY_FRIENDS, String[].class)) {
            List<String> p = new ArrayList<>();
            p.add(pair[0]);
            p.add(pair[1]);
            INST.friends.add(p);
        }
        INST.messages = INST.load(KEY_MESSAGES, Message.class);
    }

    private <T> List<T> load(String key, Class<T> type) {
        String text = sp.getString(key, null);
        List<T> list = text == null ? null : JSON.parseArray(text, type);
        return list == null ? new ArrayList<>() : list;
    }

    private void save(String key, Object value) {
        if (sp != null) {
            sp.edit().putString(key, JSON.toJSONString(value)).apply();
        }
    }

    /**
     * A random id made on first use and kept for the life of the install.
     */
    public synchronized String getClientId() {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            if (sp != null) {
                sp.edit().putString(KEY_CLIENT_ID, clientId).apply();
            }
        }
        return clientId;
    }

    public synchronized void connect(String userId, String token) {
        this.userId = userId == null ? "" : userId;
        this.token = token == null ? "" : token;
    }

    /**
     * Drops the signed-in user. There is no push channel, so the two flags change nothing more;
     * the stored client id, phone, users, requests, friends and messages stay.
     */
    public synchronized void disconnect(boolean disablePush, boolean clearSession) {
        userId = "";
        token = "";
    }

    /**
     * The signed-in user's id, "" when disconnected.
     */
    public synchronized String getUserId() {
        return userId;
    }

    public synchronized void setPmPhone(String pmPhone) {
        this.pmPhone = pmPhone;
        if (sp != null) {
            sp.edit().putString(KEY_PM_PHONE, pmPhone).apply();
        }
    }

    public synchronized String getPmPhone() {
        return pmPhone;
    }

    // ---- users ----

    /**
     * Records what the app's server told about these users (id, name, portrait); entries without
     * an id are skipped.
     */
    public synchronized void updateUserInfos(List<UserInfo> userInfos) {
        boolean changed = false;
        for (UserInfo u : userInfos) {
            if (u == null || TextUtils.isEmpty(u.uid)) {
                continue;
            }
            UserInfo copy = new UserInfo();
            copy.uid = u.uid;
            copy.name = u.name;
            copy.displayName = u.displayName;
            copy.portrait = u.portrait;
            users.put(u.uid, copy);
            changed = true;
        }
        if (changed) {
            save(KEY_USERS, new ArrayList<>(users.values()));
        }
    }

    /**
     * The known record of a user, asked of the IM service when no name is known; for a user that
     * neither the client nor the service knows, a record holding only the id.
     */
    public synchronized UserInfo getUserInfo(String userId) {
        UserInfo known = users.get(userId);
        if ((known == null || TextUtils.isEmpty(known.displayName)) && fetchUserInfo(userId)) {
            known = users.get(userId);
        }
        UserInfo u = new UserInfo();
        u.uid = userId;
        if (known != null) {
            u.name = known.name;
            u.displayName = known.displayName;
            u.portrait = known.portrait;
        }
        return u;
    }

    /**
     * Asks the IM service for the user's record and keeps it; false when there is no service, no
     * answer or no such account.
     */
    private boolean fetchUserInfo(String userId) {
        HttpUrl url = IM_SERVER_ADDRESS == null || TextUtils.isEmpty(userId) ? null : HttpUrl.parse(IM_SERVER_ADDRESS + "/im/user");
        if (url == null) {
            return false;
        }
        Request request = new Request.Builder().url(url.newBuilder().addQueryParameter("uid", userId).build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject envelope = JSON.parseObject(response.body().string());
            UserInfo userInfo = envelope.getIntValue("code") == 0 ? envelope.getObject("result", UserInfo.class) : null;
            if (userInfo == null) {
                return false;
            }
            updateUserInfos(Collections.singletonList(userInfo));
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // ---- friends ----

    /**
     * Asks targetUid to become the signed-in user's friend. A new request replaces a pending one
     * to the same user. Fails when disconnected, when the target is the user or already a friend.
     */
    public void sendFriendRequest(String targetUid, String reason, GeneralCallback callback) {
        int error;
        synchronized (this) {
            if (userId.isEmpty()) {
                error = ERROR_NOT_CONNECTED;
            } else if (TextUtils.isEmpty(targetUid) || targetUid.equals(userId)) {
                error = ERROR_INVALID_TARGET;
            } else if (isFriend(userId, targetUid)) {
                error = ERROR_ALREADY_FRIEND;
            } else {
                FriendRequest pending = findRequest(userId, targetUid, FriendRequest.STATUS_PENDING);
                if (pending != null) {
                    friendRequests.remove(pending);
                }
                FriendRequest request = new FriendRequest();
                request.from = userId;
                request.to = targetUid;
                request.reason = reason;
                request.status = FriendRequest.STATUS_PENDING;
                request.timestamp = System.currentTimeMillis();
                friendRequests.add(request);
                save(KEY_FRIEND_REQUESTS, friendRequests);
                error = 0;
            }
        }
        answer(callback, error);
    }

    /**
     * The signed-in user's requests, newest first: received ones when incoming, else sent ones.
     */
    public synchronized List<FriendRequest> getFriendRequest(boolean incoming) {
        List<FriendRequest> result = new ArrayList<>();
        for (FriendRequest r : friendRequests) {
            if (!userId.isEmpty() && userId.equals(incoming ? r.to : r.from)) {
                result.add(0, copy(r));
            }
        }
        return result;
    }

    /**
     * Accepts the pending request fromUid sent to the signed-in user: the two become friends and
     * the request is marked accepted. Fails when there is no pending request from that user
     * (e.g. it was accepted already).
     */
    public void acceptFriendRequest(String fromUid, GeneralCallback callback) {
        int error;
        synchronized (this) {
            FriendRequest request = userId.isEmpty() ? null : findRequest(fromUid, userId, FriendRequest.STATUS_PENDING);
            if (userId.isEmpty()) {
                error = ERROR_NOT_CONNECTED;
            } else if (request == null) {
                error = ERROR_NO_REQUEST;
            } else {
                request.status = FriendRequest.STATUS_ACCEPTED;
                save(KEY_FRIEND_REQUESTS, friendRequests);
                if (!isFriend(fromUid, userId)) {
                    List<String> pair = new ArrayList<>();
                    pair.add(fromUid);
                    pair.add(userId);
                    friends.add(pair);
                    save(KEY_FRIENDS, friends);
                }
                error = 0;
            }
        }
        answer(callback, error);
    }

    /**
     * Ids of the signed-in user's friends in the order they were made.
     */
    public synchronized List<String> getMyFriendList() {
        List<String> result = new ArrayList<>();
        for (List<String> pair : friends) {
            if (pair.get(0).equals(userId)) {
                result.add(pair.get(1));
            } else if (pair.get(1).equals(userId)) {
                result.add(pair.get(0));
            }
        }
        return result;
    }

    public synchronized boolean isMyFriend(String uid) {
        return !userId.isEmpty() && isFriend(userId, uid);
    }

    private boolean isFriend(String a, String b) {
        for (List<String> pair : friends) {
            if ((pair.get(0).equals(a) && pair.get(1).equals(b)) || (pair.get(0).equals(b) && pair.get(1).equals(a))) {
                return true;
            }
        }
        return false;
    }

    private FriendRequest findRequest(String from, String to, int status) {
        for (FriendRequest r : friendRequests) {
            if (r.from.equals(from) && r.to.equals(to) && r.status == status) {
                return r;
            }
        }
        return null;
    }

    private static FriendRequest copy(FriendRequest r) {
        FriendRequest c = new FriendRequest();
        c.from = r.from;
        c.to = r.to;
        c.reason = r.reason;
        c.status = r.status;
        c.timestamp = r.timestamp;
        return c;
    }

    // ---- messages ----

    /**
     * The messages between the signed-in user and the conversation's target, oldest first.
     */
    public synchronized List<Message> getMessages(Conversation conversation) {
        List<Message> result = new ArrayList<>();
        if (userId.isEmpty()) {
            return result;
        }
        for (Message m : messages) {
            if ((m.sender.equals(userId) && m.target.equals(conversation.target))
                    || (m.sender.equals(conversation.target) && m.target.equals(userId))) {
                result.add(m);
            }
        }
        return result;
    }

    /**
     * Stores a text from the signed-in user to the conversation's target and returns it; null
     * (with onFail) when disconnected or the target is missing. The callback may be null.
     */
    public Message sendMessage(Conversation conversation, TextMessageContent content, GeneralCallback callback) {
        Message message = null;
        int error;
        synchronized (this) {
            if (userId.isEmpty()) {
                error = ERROR_NOT_CONNECTED;
            } else if (conversation == null || TextUtils.isEmpty(conversation.target)) {
                error = ERROR_INVALID_TARGET;
            } else {
                message = new Message();
                message.messageId = messages.isEmpty() ? 1 : messages.get(messages.size() - 1).messageId + 1;
                message.sender = userId;
                message.target = conversation.target;
                message.content = content;
                message.serverTime = System.currentTimeMillis();
                messages.add(message);
                save(KEY_MESSAGES, messages);
                error = 0;
            }
        }
        answer(callback, error);
        return message;
    }

    private void answer(GeneralCallback callback, int error) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (error == 0) {
                callback.onSuccess();
            } else {
                callback.onFail(error);
            }
        });
    }
}
