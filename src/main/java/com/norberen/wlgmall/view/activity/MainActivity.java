/*
 * Hosts the app's main screen as five bottom tabs in a FragmentTabHost, each tab pairing a
 * fragment class with a title resource and a selector icon. onCreate registers the activity with
 * ExitApplication, turns off swipe-back, sets the layout, binds the views and builds the tabs.
 * initTabHost adds tabs in list order, so index 0 is the home fragment and the last index is the
 * user fragment. onTabChanged stores the selected index in preTab, which restoreToPreTab uses to
 * go back. Pressing back returns to the first tab and, from there, exits only on two presses
 * within 2 seconds.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.application.ExitApplication;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.TabBean;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.ui.widget.FragmentTabHost;
import com.norberen.wlgmall.view.fragment.AddRateRebateFragment;
import com.norberen.wlgmall.view.fragment.HomeFragment;
import com.norberen.wlgmall.view.fragment.RedPacketRebateFragment;
import com.norberen.wlgmall.view.fragment.TaoBaoFragment;
import com.norberen.wlgmall.view.fragment.UserFragment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    @BindView(R.id.main_tabHost)
    FragmentTabHost mTabhost;
    private List<TabBean> mTabs = new ArrayList<>();//存放底部菜单
    /**
     * Index of the most recently selected tab, updated on every tab change.
     */
    private int preTab;
    //标记连续按两次退出键的间隔
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        initTabHost();
    }

    private void initTabHost() {
        TabBean user = new TabBean(UserFragment.class, R.string.mine,
                R.drawable.selector_user_tab);
        TabBean homeTab = new TabBean(HomeFragment.class, R.string.home,
                R.drawable.selector_home_tab);
        TabBean TaoBaoTab = new TabBean(TaoBaoFragment.class, R.string.taobao,
                R.drawable.selector_taobao_tab);

        TabBean fundCommunity = new TabBean(RedPacketRebateFragment.class, R.string.frist_rebate,
                R.drawable.selector_first_rebate_tab);
        TabBean fundedCommunity = new TabBean(AddRateRebateFragment.class, R.string.repeated_rebate,
                R.drawable.selector_repeated_rebate_tab);

        //需要显示的菜单项放入list中
        mTabs.add(homeTab);
        // The list order fixes the tab indexes: home 0, first rebate 1, taobao 2, repeated rebate
        // 3 and user 4; restoreToPreTab relies on the user tab being last.
        mTabs.add(fundCommunity);
        mTabs.add(TaoBaoTab);
        mTabs.add(fundedCommunity);
        mTabs.add(user);
        // setup has to run before any addTab; each tab's fragment is shown inside
        // main_realContent.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.main_realContent);
        for (TabBean tab : mTabs) {
            TabHost.TabSpec tab1 = mTabhost.newTabSpec(getString(tab.title));
            tab1.setIndicator(buildIndicator(tab));
            mTabhost.addTab(tab1, tab.fragment, null);
        }
        // The listener is set only after tab 0 is selected, so the first selection does not call
        // onTabChanged; preTab keeps its default of 0 anyway.
        mTabhost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        mTabhost.setCurrentTab(0);
        mTabhost.setOnTabChangedListener(this);
    }

    /**
     * Each indicator gets an equal share of the screen width, for example 1080 px over 5 tabs
     * gives 216 px. This depends on mTabs being fully filled before the loop that calls this
     * method.
     */
    private View buildIndicator(TabBean tab) {
        View view = View.inflate(this, R.layout.tab_indicator, null);
        ImageView icon = (ImageView) view
                .findViewById(R.id.tab_indicator_icon);
        TextView text = view.findViewById(R.id.tab_indicator_txt);
        icon.setBackgroundResource(tab.icon);
        text.setText(getString(tab.title));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This margin is a layout parameter in raw pixels, not density-independent units.
        lp.topMargin = 15;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // 获取屏幕的宽度
        int screenWidth = wm.getDefaultDisplay().getWidth();
        lp.width = screenWidth / mTabs.size();

        view.setLayoutParams(lp);

        return view;
    }


    @Override
    public void onTabChanged(String tabId) {
        preTab = mTabhost.getCurrentTab();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * A logged-out user is not sent back to the last tab: with preTab 4 of 5 tabs and no login,
     * preTab becomes 0 first.
     */
    public void restoreToPreTab() {
        if (!SettingUtils.isLogin(this) && preTab == mTabs.size() - 1) {
            preTab = 0;
        }
        mTabhost.setCurrentTab(preTab);
    }

    @Override
    public void onBackPressed() {
        // On any tab other than the first, back only switches to the first tab.
        if (mTabhost.getCurrentTab() != 0) {
            mTabhost.setCurrentTab(0);
        } else {
            // mExitTime starts at 0, so the first press always shows the toast and records the
            // time; only a second press within 2000 ms reaches super and finishes.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT)
                        .show();
                mExitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
