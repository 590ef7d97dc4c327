package cn.com.jalrero.zyt.app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.guide.GuideActivity;
import cn.com.jalrero.zyt.app.login.LoginIdentitySelectActivity;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.BaseNoToolBarActivity;
import cn.hutool.core.util.StrUtil;
import cn.wildfirechat.remote.ChatManager;

/**
 * 启动页：首次启动进入引导页；已登录则恢复登录信息进入主界面；否则进入登录流程
 */
public class SplashActivity extends BaseNoToolBarActivity {

    // 引导页是否看过记在"zyt-config"中，退出登录清空"config"时不受影响
    private static final String GUIDE_SHOWN = "guideShown";

    @Override
    protected int contentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        SharedPreferences config = getSharedPreferences("config", MODE_PRIVATE);
        String id = config.getString("id", "");
        String token = config.getString("token", "");
        Intent intent;
        if (!getSharedPreferences("zyt-config", MODE_PRIVATE).getBoolean(GUIDE_SHOWN, false)) {
            intent = new Intent(this, GuideActivity.class);
        } else if (StrUtil.isNotBlank(id) && StrUtil.isNotBlank(token)) {
            ChatManagerHolder.gChatManager.connect(id, token);
            ChatManager.Instance().setPmPhone(config.getString("phoneNumber", null));
            UiContext.partyTheme = config.getBoolean("partyTheme", true);
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginIdentitySelectActivity.class);
        }
        startActivity(intent);
        finish();
    }

    public static void setGuideShown(Context context) {
        context.getSharedPreferences("zyt-config", MODE_PRIVATE).edit().putBoolean(GUIDE_SHOWN, true).apply();
    }
}
