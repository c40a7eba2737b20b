/*
 * Hosts the app's five bottom tabs in a FragmentTabHost (home, category, find, cart and user) and
 * keeps a count badge on the cart tab. When SettingUtils reports a login, the badge count is
 * loaded through MainPresenter and arrives in onBadgeCountResult or onBadgeError. It is also set
 * directly from CartCountEvent and reloaded on LogOutEvent, both received on RxBus. Tab changes
 * are recorded as previous and current indexes so revertTab can step back. Back returns to the
 * home tab before a second press within two seconds exits.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.TabBean;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.presenter.impl.MainPresenterImpl;
import com.norberen.wlgmall.presenter.MainPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.ui.view.MainView;
import com.norberen.wlgmall.ui.fragment.CartFragment;
import com.norberen.wlgmall.ui.fragment.CategoryFragment;
import com.norberen.wlgmall.ui.fragment.FindFragment;
import com.norberen.wlgmall.ui.fragment.HomeFragment;
import com.norberen.wlgmall.ui.fragment.UserFragment;
import com.norberen.wlgmall.ui.widget.FragmentTabHost;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, MainView {
    /**
     * FragmentTabHost
     */
    @BindView(R.id.main_realContent)
    FrameLayout mMainRealContent; //跟随tab，内容fragment.
    @BindView(R.id.main_tabHost)
    FragmentTabHost mMainTabHost; //放在fragment管理的tab页面.

    /**
     * tabs and tabBadges are filled in the same loop order, so index 3 in both is the cart tab
     * that setCartBadge targets.
     */
    private List<TabBean> tabs = new ArrayList<>();
    private List<BGABadgeLinearLayout> tabBadges = new ArrayList<>();

    /**
     * Both start at 0 and are updated only in onTabChanged.
     */
    private int previousTab; // 上一个tab索引
    private int currentTab; // 当前tab索引
    private Subscription tabSubscription;// 购物车数量更新订阅
    private Subscription loginSubscription;//登出订阅.

    /**
     * Time of the last Back press on the home tab that showed the exit toast; it starts at 0, so
     * the first such press always toasts.
     */
    private long lastBackPressTime;
    /**
     * Replaced with a new MainPresenterImpl on every logged-in badge reload; it stays null until
     * the first load made while logged in.
     */
    private MainPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setSwipeBackEnable(false);
        subscribeLoginEvent();//登陆事件.
        initTabs(); //初始化tab
        // Runs after initTabs because it calls loadBadgeCount at once, and setCartBadge reads
        // tabBadges, which initTabs fills.
        subscribeTabEvent();//tab事件.
    }

    /**
     * 收到事件后重新加载购物车数量.
     */
    private void subscribeLoginEvent() {
        // LoginActivity also posts LogOutEvent after a login, so this reload covers both login and
        // logout.
        loginSubscription = RxBus.getInstance()
                .toObservable(LogOutEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        handleLogout((LogOutEvent) event);
                    }

                    private void handleLogout(LogOutEvent event) {
                        loadBadgeCount();
                    }
                });

    }

    /**
     * 只有订阅购物车数量的变化后,购物车数量有变化才能重新显示.
     */
    private void subscribeTabEvent() {
        loadBadgeCount();
        tabSubscription = RxBus.getInstance()
                .toObservable(CartCountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        handleCartCount((CartCountEvent) event);
                    }

                    private void handleCartCount(CartCountEvent event) {
                        setCartBadge(event.count);
                    }
                });
    }

    //加载图标数量.
    private void loadBadgeCount() {
        // When logged out, the badge is set to 0 with no request; when logged in, the presenter is
        // asked, and the answer comes back through the MainView callbacks below.
        if (SettingUtils.isLogin(this)) {
            presenter = new MainPresenterImpl(this, this);
            presenter.loadCartCount();
        } else {
            setCartBadge(0);
        }
    }

    /**
     * 初始化tab.
     */
    private void initTabs() {
        TabBean tab_home = new TabBean(HomeFragment.class, R.string.home, R.drawable.selector_home_tab);
        TabBean tab_category = new TabBean(CategoryFragment.class, R.string.category, R.drawable.selector_category_tab);
        TabBean tab_find = new TabBean(FindFragment.class, R.string.find, R.drawable.selector_find_tab);
        TabBean tab_cart = new TabBean(CartFragment.class, R.string.cart, R.drawable.selector_cart_tab);
        TabBean tab_user = new TabBean(UserFragment.class, R.string.user, R.drawable.selector_user_tab);
        tabs.add(tab_home);
        tabs.add(tab_category);
        tabs.add(tab_find);
        tabs.add(tab_cart);
        tabs.add(tab_user);
        // Fragments for each tab are shown inside main_realContent, the FrameLayout bound above.
        mMainTabHost.setup(this, getSupportFragmentManager(), R.id.main_realContent);
        for (TabBean tab : tabs) {
            // Each tab's tag is its localized title string.
            TabHost.TabSpec tab_spec = mMainTabHost.newTabSpec(getString(tab.title));
            tab_spec.setIndicator(createTabIndicator(tab));
            mMainTabHost.addTab(tab_spec, tab.fragment, null);
        }
        mMainTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE); // 无分割线
        // Home is selected before the listener is attached, so this first selection never reaches
        // onTabChanged and both indexes stay 0.
        mMainTabHost.setCurrentTab(0);
        mMainTabHost.setOnTabChangedListener(this); // 监听
    }

    //查询创建指示器.
    private View createTabIndicator(TabBean tab) {
        View view = View.inflate(this, R.layout.tab_indicator, null);
        // The indicator root is a badge-capable layout, kept in tabBadges so setCartBadge can
        // later draw the count on it.
        BGABadgeLinearLayout root = view.findViewById(R.id.tab_indicator_root);
        ImageView icon = view.findViewById(R.id.tab_indicator_icon);
        TextView title = view.findViewById(R.id.tab_indicator_txt);
        icon.setBackgroundResource(tab.icon);
        title.setText(getString(tab.title));
        tabBadges.add(root);
        return view;
    }

    /**
     * 选择指定的tabIndex
     *
     * @param index
     */
    public void selectTab(int index) {
        // Indexes outside 0 to 4, the five tabs, fall back to home; for example, selectTab(7)
        // shows tab 0.
        if (index < 0 || index > 4) {
            index = 0;
        }
        mMainTabHost.setCurrentTab(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tabSubscription is always set in onCreate, while loginSubscription is checked for null
        // first.
        tabSubscription.unsubscribe();//Rxjava资源回收.
        if (null != loginSubscription) {
            loginSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        //设置双击返回退出
        if (mMainTabHost.getCurrentTab() != 0) {
            mMainTabHost.setCurrentTab(0);
        } else {
            // Presses 1500 ms apart exit, while presses 2500 ms apart show the toast again and
            // restart the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // The old current index becomes previousTab, which revertTab uses to step back.
        previousTab = currentTab;
        currentTab = mMainTabHost.getCurrentTab();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this running activity always lands on the home tab.
        selectTab(0);
    }

    /**
     * 返回到之前的tab位置
     */
    public void revertTab() {
        // If the previous tab was cart (3) or user (4) and there is no login, home is used
        // instead; for example, previousTab 3 while logged out goes to tab 0.
        if (previousTab != mMainTabHost.getCurrentTab()) {
            // 如果不登录，禁止切换到购物车、我的标签，返回到主页面
            if (!SettingUtils.isLogin(this) && (previousTab == 3 || previousTab == 4)) {
                previousTab = 0;
            }
            //返回到上一个位置
            selectTab(previousTab);
        } else {
            //否则默认主页
            selectTab(0);
        }
    }

    //设置购物车图标
    public void setCartBadge(int count) {
        // The count is shown as text even when it is zero, so 0 appears as "0".
        tabBadges.get(3).showTextBadge(String.valueOf(count));
    }


    //购物车数量加载结果
    @Override
    public void onBadgeCountResult(HttpResult<Integer> result) {
        // Only code 1 shows result.data; any other code, or an error through onBadgeError, resets
        // the badge to 0.
        if (result.code == 1) {
            setCartBadge(result.data);
        } else {
            setCartBadge(0);
        }
    }

    @Override
    public void onBadgeError(String msg) {
        LogUtil.log(msg);
        setCartBadge(0);
    }
}
