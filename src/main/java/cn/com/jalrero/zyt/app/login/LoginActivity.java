/*
 * Runs the login screen. It preselects the saved identity and keeps the login button enabled only
 * while the trimmed phone text has 11 characters and the password is not blank. On click it checks
 * the agreement box and those rules again before calling AppService.login. On success it connects
 * the chat manager and saves the returned ids and tokens, plus phone number, password and
 * identity, in the "config" preferences. It then restarts the task at MainActivity. On failure it
 * shows the server message and enables the button again. The back key does nothing here. The
 * agreement and privacy links open their HTML in WebViewActivity only when the service returns
 * non-blank text.
 */
package cn.com.jalrero.zyt.app.login;

import android.content.Intent;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.BaseNoToolBarActivity;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;

public class LoginActivity extends BaseNoToolBarActivity {
    @BindView(R.id.loginButton)
    Button loginButton;

    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;

    @BindView(R.id.passwordEditText)
    EditText passwordEditText;

    @BindView(R.id.togglePwd)
    ToggleButton togglePwd;

    @BindView(R.id.retrievePassword)
    TextView findPassword;

    @BindView(R.id.split)
    TextView split;

    @BindView(R.id.register)
    TextView register;

    @BindView(R.id.errorTip)
    TextView errorTip;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.checked)
    CheckBox checkBox;

    @BindView(R.id.rb_party)
    RadioButton partyRadio;

    /**
     * Both flags start false, so the text watchers enable the button only after each field has
     * been edited to a valid value.
     */
    private boolean phoneNumberValid = false;

    private boolean passwordValid = false;

    @Override
    protected int contentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void afterViews() {
        // The next statement reads "partyTheme" with a default of true, so the party radio is
        // checked when nothing is saved yet. The same key is written by the identity screen and
        // after a successful login.
        super.afterViews();
        // 选中身份选择页保存的身份
        ((RadioButton) findViewById(getSharedPreferences("config", MODE_PRIVATE).getBoolean("partyTheme", true) ? R.id.rb_party : R.id.rb_government)).setChecked(true);

        // Checked shows the password as plain text; unchecked masks it again.
        togglePwd.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    /**
     * Only the party radio is read; when it is unchecked, the login is treated as the other
     * identity.
     */
    private boolean isPartyTheme() {
        return partyRadio.isChecked();
    }

    // 登录页屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @OnTextChanged(value = R.id.phoneNumberEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable editable) {
        // Counts characters after trimming, not digits; any 11-character text passes, while 10
        // characters with spaces around them fails.
        phoneNumberValid = editable.toString().trim().length() == 11;
        loginButton.setEnabled(passwordValid && phoneNumberValid);
    }

    @OnTextChanged(value = R.id.passwordEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPassword(Editable editable) {
        // Whitespace-only input such as three spaces trims to empty and counts as invalid.
        passwordValid = StrUtil.isNotBlank(editable.toString().trim());
        loginButton.setEnabled(passwordValid && phoneNumberValid);
    }

    @OnClick(R.id.retrievePassword)
    void retrievePassword() {
        Toast.makeText(this, R.string.unSupportRetrievePassword, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.register)
    void register() {
        Toast.makeText(this, R.string.unSupportRegister, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.loginButton)
    void login() {
        // The agreement box is not part of the button's enable rule, so it is checked here first.
        // Then come phone and password; the first failing check writes errorTip and stops.
        if (!checkBox.isChecked()) {
            errorTip.setText(R.string.noCheck);
            return;
        }
        String phoneNumber = phoneNumberEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();

        if (phoneNumber.length() != 11) {
            errorTip.setText(R.string.invalidPhoneNumber);
            return;
        }

        if (StrUtil.isBlank(password)) {
            errorTip.setText(R.string.invalidPassword);
            return;
        }
        doLogin(phoneNumber, password);
    }

    private void doLogin(String phoneNumber, String password) {
        errorTip.setText("");
        // Disabled while the request runs; the dialog cannot be cancelled, so the user cannot
        // start a second login.
        loginButton.setEnabled(false);

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 100)
                .cancelable(false)
                .build();

        dialog.show();
        // Identity is read once before the async call, and this value is what gets saved on
        // success.
        boolean partyTheme = isPartyTheme();
        AppService.Instance().login(phoneNumber, password, partyTheme, new UiKitServiceProvider.UiServiceCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult loginResult) {
                // Skips all UI work if the activity is already closing when the result arrives.
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // The chat connection starts with the returned user id and token before the values
                // are saved.
                ChatManagerHolder.gChatManager.connect(loginResult.getUserId(), loginResult.getToken());
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                getSharedPreferences("config", MODE_PRIVATE).edit()
                        .putString("id", loginResult.getUserId())
                        .putString("token", loginResult.getToken())
                        .putString("cmsToken", loginResult.getCmsToken())
                        .putString("phoneNumber", phoneNumber)
                        .putString("password", password)
                        .putBoolean("partyTheme", partyTheme)
                        .apply();
                ChatManager.Instance().setPmPhone(phoneNumber);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones, so Back from
                // the main screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginActivity.this.startActivity(intent);
                LoginActivity.this.finish();
                errorTip.setText("");
                loginButton.setEnabled(true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                if (isFinishing()) {
                    return;
                }
                // The toast shows the numeric code and message; errorTip keeps only the message.
                Toast.makeText(LoginActivity.this, "登录失败：" + code + " " + msg, Toast.LENGTH_SHORT).show();
                errorTip.setText(msg);
                dialog.dismiss();
                loginButton.setEnabled(true);
            }
        });

    }

    @OnClick(R.id.serviceAgreement)
    public void showServiceAgreement() {
        // A null or blank result means nothing opens.
        String html = AppService.Instance().getServiceAgreement();
        if (StrUtil.isNotBlank(html)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("data", html);
            intent.putExtra("title", "平台服务协议");
            // The same extras, with a zoom of 180, are passed for both documents.
            intent.putExtra("zoom", 180);
            startActivity(intent);
        }
    }

    @OnClick(R.id.privacyPolicy)
    public void showPrivacyPolicy() {
        String html = AppService.Instance().getPrivacyPolicy();
        if (StrUtil.isNotBlank(html)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("data", html);
            intent.putExtra("title", "隐私政策");
            intent.putExtra("zoom", 180);
            startActivity(intent);
        }
    }

}
