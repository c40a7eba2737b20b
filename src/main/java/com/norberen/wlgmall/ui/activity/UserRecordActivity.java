/*
 * Shows the user's records in four tabs, each a UserRecordFragment with its own type value.
 * onCreate binds the views, links the TabLayout to the ViewPagerEx, then builds the fragments and
 * the adapter. Selecting a page refreshes that page's fragment and allows swipe-back only on the
 * first tab.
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
import com.norberen.wlgmall.ui.adapter.UserRecordPagerAdapter;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.ui.fragment.UserRecordFragment;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class UserRecordActivity extends BaseActivity {

	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.tl_user_record)
	TabLayout mTlUserRecord;
	@BindView(R.id.vp_user_record)
	ViewPagerEx mVpUserRecord;

	private UserRecordPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_record);
		ButterKnife.bind(this);
		initViews();
		initFragments();
		setListeners();
	}

	private void initViews() {
		//工具栏
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbarTitle.setText(R.string.user_record_title);
		//TabLayout
		mTlUserRecord.setupWithViewPager(mVpUserRecord);
		// A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
		// recreate them; onPageSelected refreshes the data instead.
		mVpUserRecord.setOffscreenPageLimit(3);
		// Registered in initViews before the adapter exists; it reads pagerAdapter only when a
		// page is selected, which needs the adapter set by initFragments.
		mVpUserRecord.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {//切换页面时刷新当前页
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Swipe-back is on for page 0 and off for pages 1 to 3.
				if (position == 0) {
					UserRecordActivity.this.setSwipeBackEnable(true);
				} else {
					UserRecordActivity.this.setSwipeBackEnable(false);
				}
				((UserRecordFragment) pagerAdapter.getItem(position)).onRefresh();
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void initFragments() {
		List<BaseFragment> fragments = new ArrayList<>();
		UserRecordFragment allFragment = new UserRecordFragment();
		UserRecordFragment nobuyFragment = new UserRecordFragment();
		UserRecordFragment nosendFragment = new UserRecordFragment();
		UserRecordFragment norecvFragment = new UserRecordFragment();
		// Types -1, 1, 2 and 3 go to the tabs in list order, positions 0 to 3. The cast in
		// onPageSelected relies on every item being a UserRecordFragment.
		allFragment.setType(-1);
		nobuyFragment.setType(1);
		nosendFragment.setType(2);
		norecvFragment.setType(3);
		fragments.add(allFragment);
		fragments.add(nobuyFragment);
		fragments.add(nosendFragment);
		fragments.add(norecvFragment);
		pagerAdapter = new UserRecordPagerAdapter(getSupportFragmentManager(), fragments, this);
		mVpUserRecord.setAdapter(pagerAdapter);
		// The pager already stands at item 0 with a new adapter, so this does not reach the page
		// listener, and the first tab is not refreshed through onPageSelected here.
		mVpUserRecord.setCurrentItem(0);
	}

	private void setListeners() {

	}
}
