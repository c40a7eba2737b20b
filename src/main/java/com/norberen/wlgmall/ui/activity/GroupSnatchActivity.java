/*
 * Shows a screen with two fragment pages in a swipeable pager with tabs. The toolbar has a back
 * action and a rules link that opens WebViewActivity. onCreate sets the content view, binds the
 * fields, and then runs initToolbar, initData and initViewPager in that order. Binding has to come
 * first because the init methods use the bound fields. When the user changes page, the listener
 * calls the inherited setFirstPageSelected with true for page 0 and false for any other page.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.norberen.wlgmall.config.AppConfig;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.ui.adapter.ViewPagerAdapter;
import com.norberen.wlgmall.ui.fragment.JoinGroupSnatchFragment;
import com.norberen.wlgmall.ui.fragment.StartGroupSnatchFragment;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class GroupSnatchActivity extends BaseActivity {

    @BindView(R.id.tl_group_snatch)
    TabLayout mTlGroupSnatch;
    @BindView(R.id.vp_group_snatch)
    ViewPagerEx mVpGroupSnatch;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Built in initViewPager from the fragments list, so its page order is the list order.
     */
    private ViewPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_snatch);
        // Must follow setContentView so the ids resolve, and precede the init calls, which use the
        // bound fields.
        ButterKnife.bind(this);
        initToolbar();
        initData();
        initViewPager();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbarTitle.setText("圈子夺宝");
        mToolbarRightTv.setText("规则");
        Drawable drawable = getResources().getDrawable(R.drawable.question);

        // must be called , then drawable is visible
        drawable.setBounds(0, 0, DensityUtil.dp2px(this, 13.0F), DensityUtil.dp2px(this, 13.0F));
        // The padding argument is in raw pixels, not dp, so the gap between text and icon looks
        // different on screens of different density.
        mToolbarRightTv.setCompoundDrawablePadding(5);
        // setCompoundDrawables uses the bounds set above rather than the drawable's intrinsic
        // size; the third slot puts the icon to the right of the text.
        mToolbarRightTv.setCompoundDrawables(null, null, drawable, null);
        mToolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSnatchActivity.this, WebViewActivity.class);
                // Bundle keys are case-sensitive, so "url" and "Title" must match the keys the
                // receiving activity reads exactly.
                intent.putExtra("url", AppConfig.UrlConfig.ruleUrl);
                intent.putExtra("Title", "规则");
                startActivity(intent);
            }
        });
    }

    private void initViewPager() {
        // Index 0 holds JoinGroupSnatchFragment and index 1 holds StartGroupSnatchFragment;
        // onPageSelected below relies on the first page being index 0.
        fragments = new ArrayList<>();
        fragments.add(new JoinGroupSnatchFragment());
        fragments.add(new StartGroupSnatchFragment());
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        mVpGroupSnatch.setAdapter(pagerAdapter);
        mVpGroupSnatch.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 passes true, and every other index passes false.
                if (position == 0) {
                    setFirstPageSelected(true);
                } else {
                    setFirstPageSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter, so TabLayout builds one tab for each adapter page, using the
        // adapter's page titles.
        mTlGroupSnatch.setupWithViewPager(mVpGroupSnatch);
    }

    private void initData() {

    }
}
