/*
 * Supplies fragments to a ViewPager. When looping, it reports a large page count and maps each
 * page back onto the list by remainder, so swiping appears endless.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.hutool.core.collection.CollectionUtil;

import java.util.List;

/**
 * 可循环轮播的FragmentPagerAdapter
 */
public class RecyclableFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    /**
     * Set only by the three-argument constructor; the two-argument one leaves it false.
     */
    private boolean isLoop; //是否循环播放

    public RecyclableFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        // Only the visible fragment is resumed; the others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    public RecyclableFragmentPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments, boolean isLoop) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
        this.isLoop = isLoop;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no fragment states are saved for the pager to restore.
        return null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Example: with 3 fragments, page 7 maps to 7 % 3 = 1, the second fragment.
        if(isLoop && CollectionUtil.isNotEmpty(mFragments)){
            position = position%mFragments.size();
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        if(mFragments==null){
            return 0;
        }
        // A single fragment never loops, so the pager shows one fixed page.
        if(mFragments.size()==1){
            return 1;
        }
        // Pages with the same remainder share one fragment instance, so looping needs more
        // fragments than the pager holds at once (three pages and the one coming in).
        return isLoop && mFragments.size() > 3 ? 1000 : this.mFragments.size();
    }

    /**
     * Does not notify the pager; notifyDataSetChanged is needed for it to see the new list.
     */
    public void setFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }
}
