// In-process stand-in for the Wildfire IM client: keeps the install's client id, the signed-in user and the member's phone in memory and in SharedPreferences; no network.
package cn.wildfirechat.remote;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ChatManager {
    private static final String PREFS_NAME = "wildfirechat_client";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_PM_PHONE = "pmPhone";

    /**
     * Number of the organisation the signed-in member belongs to; set by the app once it knows it.
     */
    public static String orgNo;

    private static final ChatManager INST = new ChatManager();

    private SharedPreferences sp;
    private String clientId;
    private String userId = "";
    private String token = "";
    private String pmPhone;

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
     * Drops the signed-in user. There is no push channel and no local message store, so the two
     * flags change nothing more; the stored client id and phone stay.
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
}
