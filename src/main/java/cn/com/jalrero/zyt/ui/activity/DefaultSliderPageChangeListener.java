/*
 * Highlights the indicator dot of the current slide in a slider ViewPager. setSliderSize and
 * setSliderDotImgs must be called before the first page change.
 */
package cn.com.jalrero.zyt.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalrero.zyt.ui.R;

import java.util.List;

public class DefaultSliderPageChangeListener implements ViewPager.OnPageChangeListener {

    private int sliderSize;
    private List<View> sliderDotImgs;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reduces the pager position modulo the slide count, so an adapter reporting more pages
        // than slides still maps each page to a dot. For example, position 7 with 3 slides selects
        // dot 1. A size of 0 throws ArithmeticException.
        final int newPosition = position % sliderSize;
        for (int i = 0; i < sliderDotImgs.size(); i++) {
            if (i == newPosition) {
                sliderDotImgs.get(newPosition).setBackgroundResource(R.drawable.slide_focused);
            } else {
                sliderDotImgs.get(i).setBackgroundResource(R.drawable.slide_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getSliderSize() {
        return sliderSize;
    }

    public void setSliderSize(int sliderSize) {
        this.sliderSize = sliderSize;
    }

    public List<View> getSliderDotImgs() {
        return sliderDotImgs;
    }

    public void setSliderDotImgs(List<View> sliderDotImgs) {
        this.sliderDotImgs = sliderDotImgs;
    }

}
