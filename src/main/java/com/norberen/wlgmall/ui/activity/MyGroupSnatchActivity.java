/*
 * Shows four tabs of MyGroupSnatchFragment in a ViewPagerEx, each built with its own page index
 * (-1, 1, 2, 3), and links the TabLayout to the pager. onCreate sets up the toolbar, tabs and page
 * listener before the adapter exists; the listener reads pagerAdapter only when a page is
 * selected. Selecting a tab refreshes that tab's fragment and allows swipe-back only on the first
 * tab.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.ui.adapter.MyGroupSnatchPagerAdapter;
import com.norberen.wlgmall.ui.fragment.MyGroupSnatchFragment;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子夺宝
 */

public class MyGroupSnatchActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tl_my_group_snatch)
    TabLayout mTlMyGroupSnatch;
    @BindView(R.id.vp_my_group_snatch)
    ViewPagerEx mVpMyGroupSnatch;

    private MyGroupSnatchPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_snatch);
        ButterKnife.bind(this);
        initToolbarAndTabs();
        initFragments();
        initReserved();
    }

    private void initToolbarAndTabs() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("我的圈子夺宝");
        mTlMyGroupSnatch.setupWithViewPager(mVpMyGroupSnatch);
        // With four pages, a limit of 3 keeps every page alive whichever tab is selected, so
        // switching tabs does not recreate fragments.
        mVpMyGroupSnatch.setOffscreenPageLimit(3);
        mVpMyGroupSnatch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipe-back is enabled only on the first tab, so a horizontal swipe on any later
                // tab cannot close the activity.
                if (position == 0) {
                    setSwipeBackEnable(true);
                } else {
                    setSwipeBackEnable(false);
                }
                //refresh target item after page selected
                ((MyGroupSnatchFragment) pagerAdapter.getItem(position)).onRefresh();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        MyGroupSnatchFragment all = new MyGroupSnatchFragment();
        MyGroupSnatchFragment unOpened = new MyGroupSnatchFragment();
        MyGroupSnatchFragment unDelivered = new MyGroupSnatchFragment();
        MyGroupSnatchFragment delivered = new MyGroupSnatchFragment();
        // The list order fixes the tab order: tab 0 gets page index -1, and tabs 1 to 3 get 1 to
        // 3.
        all.setPageIndex(-1);
        unOpened.setPageIndex(1);
        unDelivered.setPageIndex(2);
        delivered.setPageIndex(3);
        fragments.add(all);
        fragments.add(unOpened);
        fragments.add(unDelivered);
        fragments.add(delivered);
        // The adapter is kept in pagerAdapter because the page listener looks up the selected
        // fragment through it.
        pagerAdapter = new MyGroupSnatchPagerAdapter(getSupportFragmentManager(), fragments, this);
        mVpMyGroupSnatch.setAdapter(pagerAdapter);
        mVpMyGroupSnatch.setCurrentItem(0);
    }

    private void initReserved() {
    }
}
