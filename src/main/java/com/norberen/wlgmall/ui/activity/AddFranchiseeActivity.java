/*
 * Shows a toolbar and a two-page ViewPagerEx holding FranchiseeInviteFragment and
 * FranchiseeRewardFragment, with tabs linked through a TabLayout. onCreate sets the toolbar title
 * and back action, then builds the pager. A page listener turns swipe-back on for the first page
 * and off for the other.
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
import com.norberen.wlgmall.ui.adapter.FranchiseePagerAdapter;
import com.norberen.wlgmall.ui.fragment.FranchiseeInviteFragment;
import com.norberen.wlgmall.ui.fragment.FranchiseeRewardFragment;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class AddFranchiseeActivity extends BaseActivity {
	@BindView(R.id.tl_add_franchisee)
	TabLayout mTlAddFranchisee;
	@BindView(R.id.vp_add_franchisee)
	ViewPagerEx mVpAddFranchisee;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_franchisee);
		ButterKnife.bind(this);
		initToolbar();
		initViewPager();
	}

	private void initToolbar() {
		mToolbarTitle.setText("加盟合伙");
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initViewPager() {
		// List order sets page order: index 0 is the invite page and index 1 the reward page.
		List<BaseFragment> fragments = new ArrayList<>();
		fragments.add(new FranchiseeInviteFragment());
		fragments.add(new FranchiseeRewardFragment());
		FranchiseePagerAdapter pagerAdapter = new FranchiseePagerAdapter(getSupportFragmentManager(), fragments);
		mVpAddFranchisee.setAdapter(pagerAdapter);
		// Called after setAdapter so the TabLayout builds its tabs from the adapter's pages and
		// titles.
		mTlAddFranchisee.setupWithViewPager(mVpAddFranchisee);
		mVpAddFranchisee.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// 只有第一页时开启
				if (position == 0) {
					setSwipeBackEnable(true);
				} else {
					setSwipeBackEnable(false);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
}
