/*
 * Message notification settings: whether new messages notify and whether a notification shows the
 * message text. Each switch is kept in SharedPreferences as soon as it changes and shown again
 * when the screen is reopened.
 */
package cn.brimetec.chat.kit.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;

public class MessageNotifySettingActivity extends WfcBaseActivity {
    public static final String PREFS_NAME = "message_notify_setting";
    public static final String KEY_NEW_MSG_NOTIFY = "newMsgNotify";
    public static final String KEY_SHOW_MSG_DETAIL = "showMsgDetail";

    @Override
    protected int contentLayout() {
        return R.layout.activity_message_notify_setting;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.kit_message_notify_title);
        SharedPreferences sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        bind(sp, R.id.newMsgNotifySwitch, KEY_NEW_MSG_NOTIFY);
        bind(sp, R.id.showMsgDetailSwitch, KEY_SHOW_MSG_DETAIL);
    }

    private void bind(SharedPreferences sp, int switchId, String key) {
        SwitchCompat switchView = findViewById(switchId);
        switchView.setChecked(sp.getBoolean(key, true));
        switchView.setOnCheckedChangeListener((buttonView, isChecked) -> sp.edit().putBoolean(key, isChecked).apply());
    }
}
