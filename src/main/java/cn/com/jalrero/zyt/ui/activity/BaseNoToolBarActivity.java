/*
 * Base for activities without a toolbar. It locks portrait orientation, then runs beforeViews,
 * inflates the subclass layout, binds ButterKnife views and runs afterViews. Subclasses supply
 * contentLayout and may override the two hooks. By default, afterViews gives a white status bar
 * with dark text.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;

public abstract class BaseNoToolBarActivity extends AppCompatActivity {

    protected abstract int contentLayout();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 在内容Layout早于bindViews Calling必须调用此方法
        beforeViews();
        // 绑定内容Layout
        setContentView(contentLayout());
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout. afterViews runs after binding so that overrides can use those views.
        ButterKnife.bind(this);
        //在bindViews之后调用,适用于需要使用View对象的业务
        afterViews();
    }

    /**
     * 在内容layout之前必须调用的方法
     */
    protected void beforeViews() {

    }

    /**
     * 在View被加载之后执行的方法
     */
    protected void afterViews() {
        // 设置app状态栏为深色字体、白色背景
        setStatusBarTheme(this, false);
        setStatusBarColor(R.color.white);
    }


    /**
     * 设置app状态栏的字体颜色
     *
     * @param context
     * @param isLightStatusBar true：白色字体；false：深色字体
     */
    public static void setStatusBarTheme(Activity context, boolean isLightStatusBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int vis = context.getWindow().getDecorView().getSystemUiVisibility();
            // Dark text is switched on by setting LIGHT_STATUS_BAR and off by clearing it, keeping
            // every other visibility bit. Below API 23 nothing changes.
            context.getWindow().getDecorView().setSystemUiVisibility(
                    isLightStatusBar ? (vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        }
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBarColor(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }
}
