/*
 * Settings screen that shows the app version, opens the message notification settings, switches
 * between the party-member and government identities, and logs out. Switching and logout both drop
 * the chat connection, wipe the "config" preferences and the HTTP cookies, and restart the task. A
 * switch goes to MainActivity and logout to SplashActivity. A switch logs in again with the stored
 * phone number and password, and writes a new preference set only after that login succeeds.
 */
package cn.com.jalrero.zyt.app.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.app.main.SplashActivity;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.Config;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.settings.MessageNotifySettingActivity;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;

public class SettingActivity extends WfcBaseActivity {
    @BindView(R.id.exitOptionItemView)
    TextView exitOptionItemView;

    @BindView(R.id.switchOptionItemView)
    TextView switchOptionItemView;

    @BindView(R.id.tv_version)
    TextView versionTv;

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("设置");
        versionTv.setText("版本 " + Config.VERSION);
        // The label offers the identity that is not active: with the party theme on it offers the
        // government identity, otherwise the party-member one.
        if (UiContext.partyTheme) {
            switchOptionItemView.setText("切换到政府身份");
        } else {
            switchOptionItemView.setText("切换到党员身份");
        }
    }

    @OnClick(R.id.versionUpdateOptionItemView)
    void versionUpdate() {
// TODO:版本更新
    }

    @OnClick(R.id.notificationOptionItemView)
    void msgNotifySetting() {
        startActivity(new Intent(this, MessageNotifySettingActivity.class));
    }

    @OnClick(R.id.switchOptionItemView)
    void switchIdentity() {
        // Disabled at once so a second tap cannot start a parallel login; it is re-enabled only on
        // failure, because success finishes the activity.
        switchOptionItemView.setEnabled(false);
        final SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String phoneNumber = sp.getString("phoneNumber", "");
        String password = sp.getString("password", "");
        // The target identity is the inverse of the current UiContext.partyTheme, and the stored
        // credentials are reused unchanged.
        boolean partyTheme = !UiContext.partyTheme;
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("切换中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        // The chat connection is dropped before the login request, so it stays disconnected while
        // the switch runs; a failure connects the current identity again.
        ChatManagerHolder.gChatManager.disconnect(true, false);
        dialog.show();
        // Blocking touches on the whole window, together with the non-cancelable dialog, keeps the
        // screen inert during the switch; only the failure path clears this flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppService.Instance().login(phoneNumber, password, partyTheme, new UiKitServiceProvider.UiServiceCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult result) {
                ChatManagerHolder.gChatManager.connect(result.getUserId(), result.getToken());
                // The old preferences are cleared first and the new set is written by a later
                // edit; both applies are queued in order, so afterwards only the keys written
                // below remain.
                sp.edit().clear().apply();
                OKHttpHelper.clearCookies();
                dialog.dismiss();
                sp.edit()
                        .putString("id", result.getUserId())
                        .putString("token", result.getToken())
                        .putString("cmsToken", result.getCmsToken())
                        .putString("phoneNumber", phoneNumber)
                        .putString("password", password)
                        .putBoolean("partyTheme", partyTheme)
                        .apply();
                // UiContext.partyTheme changes only after login succeeds, so a failed switch
                // leaves the current identity in place.
                UiContext.partyTheme = partyTheme;
                ChatManager.Instance().setPmPhone(phoneNumber);
                Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so a new
                // MainActivity starts under the new identity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                SettingActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(SettingActivity.this, "切换失败：" + code + " " + msg, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                switchOptionItemView.setEnabled(true);
                ChatManagerHolder.gChatManager.connect(sp.getString("id", ""), sp.getString("token", ""));
            }
        });
    }

    @OnClick(R.id.exitOptionItemView)
    void exit() {
        ChatManagerHolder.gChatManager.disconnect(true, false);
        // Disabled so repeated taps cannot start a second logout while this one restarts the task.
        exitOptionItemView.setEnabled(false);
        getSharedPreferences("config", MODE_PRIVATE).edit().clear().apply();
        OKHttpHelper.clearCookies();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_setting;
    }
}
