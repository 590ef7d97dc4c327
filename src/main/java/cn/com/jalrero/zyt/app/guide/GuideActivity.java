/*
 * Shows a three-page guide in a ViewPager and keeps three indicator dots in step with the page on
 * screen. afterViews calls initView, which gives the pager an adapter built from the fragments
 * that showView returns. It then collects the dot views and registers showPageChange. When a page
 * is selected, the listener gives the dot at that index the focused background and every other dot
 * the normal one. The dot list and the fragment list must stay the same length and order, because
 * the selected position picks a dot by index.
 */
package cn.com.jalrero.zyt.app.guide;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.guide.fragment.GuideFragment1;
import cn.com.jalrero.zyt.app.guide.fragment.GuideFragment2;
import cn.com.jalrero.zyt.app.guide.fragment.GuideFragment3;
import cn.com.jalrero.zyt.app.main.HomeFragmentPagerAdapter;
import cn.com.jalrero.zyt.ui.activity.BaseNoToolBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 软件引导页
 */
public class GuideActivity extends BaseNoToolBarActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.g1)
    View g1;
    @BindView(R.id.g2)
    View g2;
    @BindView(R.id.g3)
    View g3;

    /**
     * Dot views indexed by page position; this list is filled before the listener is added, so the
     * listener never sees it empty.
     */
    private List<View> listImg;

    @Override
    protected int contentLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        initView();
    }

    //实例化视图
    private void initView() {
        //加载ViewPager
        viewpager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), showView()));
        //导航点视图
        listImg = new ArrayList<>();
        // Dots are added in the same order as the fragments in showView, so dot i belongs to page
        // i.
        listImg.add(g1);
        listImg.add(g2);
        listImg.add(g3);
        //这里的页面监听用来监听页面改变，以便改变导航点的图片状态。
        viewpager.addOnPageChangeListener(showPageChange);
    }


/**
 * Creates new fragment instances on each call, in page order 1, 2, 3.
 */
private List<Fragment> showView() {
    //创建fragment的集合
    List<Fragment> list = new ArrayList<>();
    //实例化Fragment对象
    Fragment xml1 = new GuideFragment1();
    Fragment xml2 = new GuideFragment2();
    Fragment xml3 = new GuideFragment3();
    //存进集合
    list.add(xml1);
    list.add(xml2);
    list.add(xml3);
    return list;
}

    // 监听界面滚动事件，根据跳转到的界面，改变导航点的图标。
    private ViewPager.OnPageChangeListener showPageChange = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Example: position 1 sets the focused background on g2 and the normal background on
            // g1 and g3.
            for (int i = 0; i < listImg.size(); i++) {
                // 如果页面一样，则给该导航点一个图片，否则给另一个图片
                if (i == position) {
                    listImg.get(position).setBackgroundResource(R.drawable.guide_focused);
                } else {
                    listImg.get(i).setBackgroundResource(R.drawable.guide_normal);
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

}
