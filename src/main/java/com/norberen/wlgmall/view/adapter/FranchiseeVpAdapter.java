/*
 * Pager adapter serving a fixed fragment list, where each page's title is the entry at the same
 * index in titles.
 */
package com.norberen.wlgmall.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norberen.wlgmall.base.BaseFragment;

import java.util.List;

/**
 * 邀请有礼的分页：每页一个Fragment，标题按页序取自titles
 */
public class FranchiseeVpAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;
    private String[] mTitles;

    public FranchiseeVpAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments; otherwise this index
        // throws ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
