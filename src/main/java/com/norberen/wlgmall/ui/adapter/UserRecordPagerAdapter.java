/*
 * Supplies the purchase-record pager with the given fragments in list order, and takes its tab
 * titles from the user_record_tabs string array.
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
 * 购买记录的四页：全部、进行中、即将揭晓、已揭晓
 */
public class UserRecordPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    private String[] titles;

    public UserRecordPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        // Titles are indexed by page position, so the array needs at least as many entries as
        // there are fragments, or getPageTitle throws ArrayIndexOutOfBoundsException.
        titles = context.getResources().getStringArray(R.array.user_record_tabs);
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
