/*
 * Serves the four tab fragments of the user's group snatches. Their titles come from the
 * my_group_snatch_tabs string array, read once in the constructor.
 */
package com.norberen.wlgmall.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;

import java.util.List;

/**
 * <p>Description: 我的圈子夺宝的四页：全部、未揭晓、待发货、已发货</p>
 */
public class MyGroupSnatchPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    /**
     * Titles are matched to fragments by index, so the fragment list must follow the array's order
     * and be no longer than the array.
     */
    private final String[] titles;

    public MyGroupSnatchPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = context.getResources().getStringArray(R.array.my_group_snatch_tabs);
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
        return titles[position];
    }
}
