package cn.com.jalrero.zyt.app.main;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.search.SearchPortalActivity;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.fragment.GovernmentCloudFragment;
import cn.com.jalrero.zyt.app.main.fragment.GovernmentMeFragment;
import cn.com.jalrero.zyt.app.main.fragment.HomeFragment;
import cn.com.jalrero.zyt.app.main.fragment.MeFragment;
import cn.com.jalrero.zyt.app.main.fragment.PBCloudFragment;
import cn.com.jalrero.zyt.app.main.fragment.PartyOrganizationFragment;
import cn.com.jalrero.zyt.app.setting.SettingActivity;
import cn.com.jalrero.zyt.ui.UiContext;

/**
 * 主界面：党员身份显示首页、党建云、组织、我的四个页签，政府身份显示政务云、我的两个页签，颜色随身份变化。
 * 选项菜单的项由各页签在onPrepareOptionsMenu中隐藏，切换页签时重新准备菜单。
 */
public class MainActivity extends WfcBaseActivity {

    private ViewPager viewPager;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected int menu() {
        return R.menu.main_menu;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        // 登录、切换身份时写入的身份以配置为准
        UiContext.partyTheme = getSharedPreferences("config", MODE_PRIVATE).getBoolean("partyTheme", UiContext.partyTheme);

        List<Fragment> fragments = new ArrayList<>();
        List<String> tabNames = new ArrayList<>();
        if (UiContext.partyTheme) {
            fragments.add(new HomeFragment());
            tabNames.add("首页");
            fragments.add(new PBCloudFragment());
            tabNames.add("党建云");
            fragments.add(new PartyOrganizationFragment());
            tabNames.add("组织");
            fragments.add(new MeFragment());
            tabNames.add("我的");
        } else {
            fragments.add(new GovernmentCloudFragment());
            tabNames.add("政务云");
            fragments.add(new GovernmentMeFragment());
            tabNames.add("我的");
        }

        int color = ContextCompat.getColor(this, UiContext.partyTheme ? R.color.colorPrimaryParty : R.color.colorPrimaryGovernment);
        toolbar.setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }

        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        Menu tabs = bottomNavigationView.getMenu();
        for (int i = 0; i < tabNames.size(); i++) {
            tabs.add(Menu.NONE, i, i, tabNames.get(i)).setIcon(R.drawable.ic_main_tab);
        }
        bottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        ColorStateList tint = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{color, Color.GRAY});
        bottomNavigationView.setItemIconTintList(tint);
        bottomNavigationView.setItemTextColor(tint);

        viewPager = findViewById(R.id.main_content);
        // 所有页签常驻，组织页签加入rl_main的子Fragment不会因页面销毁而失去容器
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                invalidateOptionsMenu();
            }
        });
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            viewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            // 应用中唯一的搜索是课程搜索
            Intent intent = new Intent(this, SearchPortalActivity.class);
            intent.putExtra("type", "course");
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.menu_setting) {
            startActivity(new Intent(this, SettingActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
