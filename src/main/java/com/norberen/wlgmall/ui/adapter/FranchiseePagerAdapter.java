/*
 * Serves a fixed list of fragments to a ViewPager, with page titles taken by position from the two
 * entries of TITLES.
 */
package com.norberen.wlgmall.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norberen.wlgmall.base.BaseFragment;

import java.util.List;

/**
 * <p>Description: 加盟合伙的两页：推荐邀请、推荐奖励（标题按页序）</p>
 */
public class FranchiseePagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are matched by index, so the fragment list must use the same order and hold no more
     * than two fragments, or getPageTitle reads past the array.
     */
    private static final String[] TITLES = {"推荐邀请", "推荐奖励"};
    private final List<BaseFragment> fragments;

    public FranchiseePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
