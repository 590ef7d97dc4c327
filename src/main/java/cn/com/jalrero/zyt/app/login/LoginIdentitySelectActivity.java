/*
 * Lets the user pick the party or government identity before logging in. Each button saves
 * "partyTheme" in the "config" preferences and starts LoginActivity in a new, cleared task with a
 * fade animation. LoginActivity reads the same key to preselect its radio button. apply changes
 * the in-memory preferences at once, so that read sees the new value.
 */
package cn.com.jalrero.zyt.app.login;

import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.OnClick;

import cn.com.jalrero.zyt.app.BaseApp;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.ui.activity.BaseNoToolBarActivity;

public class LoginIdentitySelectActivity extends BaseNoToolBarActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_login_identity_select;
    }

    @OnClick(R.id.partyLogin)
    void partyLogin() {
        gotoLogin(true);
    }

    @OnClick(R.id.governmentLogin)
    void governmentLogin() {
        gotoLogin(false);
    }

    private void gotoLogin(boolean partyTheme) {
        // The saved value is what LoginActivity checks in its radio group when it opens.
        getSharedPreferences("config", MODE_PRIVATE).edit().putBoolean("partyTheme", partyTheme).apply();
        Intent intent = new Intent(LoginIdentitySelectActivity.this, LoginActivity.class);
        // 关闭所有Activity，清空栈，开辟新栈存放LoginActivity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The fade-in and fade-out animations use the application context from BaseApp.
        LoginIdentitySelectActivity.this.startActivity(
            intent,
            ActivityOptionsCompat.makeCustomAnimation(BaseApp.getContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle()
        );
    }
}
