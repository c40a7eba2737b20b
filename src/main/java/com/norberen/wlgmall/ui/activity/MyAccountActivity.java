/*
 * Shows the user's two balances and a paged list of account records split over two tabs: tab 0 for
 * lebi and any other tab for lefen. It also has buttons that open the charge, withdraw, exchange
 * and transfer screens. onRefresh and onLoadMore pick the presenter call from tabPosition and pass
 * a time window that getQueryDate builds from the spinner's month offset; the results come back
 * through the AccountView callbacks below. Each tab keeps its own cache list and has-more flag,
 * while records is the single list the adapter displays, refilled from the cache of the tab on
 * screen. A null cache means that tab must be fetched again, and tab switches and the spinner rely
 * on this; pull-to-refresh, the error reload button and BalanceChangedEvent on RxBus all lead into
 * onRefresh.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AccountRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.presenter.impl.AccountPresenterImpl;
import com.norberen.wlgmall.presenter.AccountPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AccountView;
import com.norberen.wlgmall.ui.adapter.AccountRecordAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 我的帐户页面
 */
public class MyAccountActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, AccountView, BottomRefreshListView.OnLoadMoreListener {
    /**
     * Filled by ButterKnife.bind in onCreate; none of these views may be used before that call.
     */
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_my_account_lebi)
    TextView mTvMyAccountLebi;
    @BindView(R.id.tv_my_account_lefen)
    TextView mTvMyAccountLefen;
    @BindView(R.id.btn_my_account_charge)
    Button mBtnMyAccountCharge;
    @BindView(R.id.btn_my_account_withdraw)
    Button mBtnMyAccountWithdraw;
    @BindView(R.id.btn_my_account_exchange)
    Button mBtnMyAccountExchange;
    @BindView(R.id.btn_my_account_transfer)
    Button mBtnMyAccountTransfer;
    @BindView(R.id.tv_my_account_notice)
    TextView mTvMyAccountNotice;
    @BindView(R.id.spinner_my_account)
    Spinner mSpinnerMyAccount;
    @BindView(R.id.tl_my_account)
    TabLayout mTlMyAccount;
    @BindView(R.id.tv_my_account_type)
    TextView mTvMyAccountType;
    @BindView(R.id.lv_my_account)
    BottomRefreshListView mLvMyAccount;
    @BindView(R.id.msv_my_account_data)
    MultiStateView mMsvMyAccountData;
    @BindView(R.id.sr_my_account)
    SwipeRefreshLayout mSrMyAccount;
    @BindView(R.id.msv_my_account_content)
    MultiStateView mMsvMyAccountContent;
    /**
     * Created in initPresenter and detached in onDestroy; every first-page and load-more request
     * goes through it.
     */
    private AccountPresenter presenter;
    /**
     * RxBus subscription for balance changes, kept so onDestroy can unsubscribe it.
     */
    private Subscription busSubscription;
    /**
     * The one list the adapter shows; created on the first successful first-page load and
     * afterwards only cleared and refilled, never reassigned, because it is the list handed to the
     * adapter's constructor.
     */
    private List<AccountRecordBean.ResultBean> records;
    /**
     * Cached pages of the tab-0 records; null means not loaded for the current filter, so
     * selecting tab 0 fetches again instead of showing old data.
     */
    private List<AccountRecordBean.ResultBean> coinRecords;
    /**
     * Same as coinRecords, for the lefen tab.
     */
    private List<AccountRecordBean.ResultBean> lefenRecords;
    /**
     * Created by showFirstPage on the first page that has records, so code that can run earlier
     * checks it for null.
     */
    private AccountRecordAdapter adapter;
    /**
     * Holds the negation of isHasNext from the last tab-0 response, which is the value passed to
     * setNoMore; it is restored when the user switches back to this tab.
     */
    private boolean coinHasMore;
    /**
     * Same as coinHasMore, for the lefen tab.
     */
    private boolean lefenHasMore;
    /**
     * Index of the selected tab: 0 means lebi records, any other value means lefen records.
     */
    private int tabPosition;
    /**
     * The default of -1 matches spinner position 0.
     */
    private int filterType = -1;//查询起始时间相对当前的月数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Binding must come before initListeners and initViews, which use the bound views.
        ButterKnife.bind(this);

        initListeners();

        // The presenter must exist before initViews, whose final onRefresh calls it.
        initPresenter();

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_account_charge://充值
                Intent intent = new Intent(this, ChargeCenterActivity.class);
                // Extra read by ChargeCenterActivity.
                intent.putExtra("BACK_TO_PRE", true);
                startActivity(intent);
                break;
            case R.id.btn_my_account_withdraw://提现
                startActivity(new Intent(this, WithdrawCashActivity.class));
                break;
            case R.id.btn_my_account_exchange://兑换
                startActivity(new Intent(this, ExchangeActivity.class));
                break;
            case R.id.btn_my_account_transfer://乐分互转
                startActivity(new Intent(this, LeFenTransferActivity.class));
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        LogUtil.d("当前Spinner position：" + position);
        // Maps spinner positions 0 to 3 to month offsets -1, -2, -3 and -6; any other position
        // keeps the previous filter.
        switch (position) {
            case 0:
                filterType = -1;
                break;
            case 1:
                filterType = -2;
                break;
            case 2:
                filterType = -3;
                break;
            case 3:
                filterType = -6;
                break;
        }
        // Drops the cache of the tab that is not on screen, so that tab is fetched with the new
        // filter once selected; the shown tab is reloaded by onRefresh below, which replaces its
        // cache.
        if (tabPosition == 0) {
            lefenRecords = null;
        } else {
            coinRecords = null;
        }
        onRefresh();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void initListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.my_account);
        //配制下拉刷新器
        mSrMyAccount.setColorSchemeResources(R.color.color_main);
        //设置下拉刷新监听器
        mSrMyAccount.setOnRefreshListener(this);
        //设置上拉刷新数据监听器
        mLvMyAccount.setOnLoadMoreListener(this);
        //设置ListView滚动到顶端的监听器
        mLvMyAccount.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isTop) {
                // Pull-to-refresh works only while the list is scrolled to the top, so a downward
                // scroll inside the list is not taken as a refresh.
                mSrMyAccount.setEnabled(isTop);
            }
        });
        //多状态视图中Error状态布局中存在一个按钮，若存在多个按钮，可根据按钮的id进行判断
        mMsvMyAccountContent.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();//重新显示Loading
                        onRefresh();//重新获取数据
                    }
                });
        //监听余额变化的事件
        busSubscription = RxBus.getInstance().toObservable(BalanceChangedEvent.class)
                .subscribe(new Action1<BalanceChangedEvent>() {
                    @Override
                    public void call(BalanceChangedEvent balanceChangedEvent) {
                        onRefresh();//当余额发生变化时刷新数据
                    }
                });
        // All four buttons share onClick, which switches on the view id.
        mBtnMyAccountExchange.setOnClickListener(this);
        mBtnMyAccountCharge.setOnClickListener(this);
        mBtnMyAccountWithdraw.setOnClickListener(this);
        mBtnMyAccountTransfer.setOnClickListener(this);
    }

    private void initPresenter() {
        presenter = new AccountPresenterImpl(this, this);
    }

    private void initViews() {
        // Fixed notice text rendered as HTML, where the br tags give the line breaks.
        mTvMyAccountNotice.setText(Html.fromHtml("<p>温馨提示：<br/>\n" +
                "      \t1、乐分可兑换乐币,兑换比例10000:109；<br/>\n" +
                "      \t2、乐分可提现，1000乐分起提，提现比例100:1；<br/>\n" +
                "      \t3、每月可免费提现一次。</p>"));
        //Spinner item装配人
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.pickDate, R.layout.item_spinner);
        //装配数据适配器
        mSpinnerMyAccount.setAdapter(adapter);
        //设置监听器
        mSpinnerMyAccount.setOnItemSelectedListener(this);
        // On a switch, a cached tab is shown at once from memory with its has-more flag, and the
        // adapter is told which unit to show; a tab with no cache calls onRefresh instead.
        mTlMyAccount.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                LogUtil.d("tab position:"+tabPosition);
                if (tabPosition == 0) {
                    mTvMyAccountType.setText("可用乐币");
                    if (coinRecords != null) {
                        mLvMyAccount.setNoMore(coinHasMore);
                        records.clear();
                        records.addAll(coinRecords);
                        if (records.size() != 0) {
                            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        // The adapter can still be null here when no page with records has loaded
                        // yet.
                        if (MyAccountActivity.this.adapter != null) {
                            MyAccountActivity.this.adapter.setShowLefen(false);
                            MyAccountActivity.this.adapter.notifyDataSetChanged();
                        }
                    } else {
                        onRefresh();
                    }
                } else {
                    mTvMyAccountType.setText("可用乐分");
                    if (lefenRecords != null) {
                        mLvMyAccount.setNoMore(lefenHasMore);
                        records.clear();
                        records.addAll(lefenRecords);
                        if (records.size() != 0) {
                            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                        } else {
                            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                        }
                        if (MyAccountActivity.this.adapter != null) {
                            MyAccountActivity.this.adapter.setShowLefen(true);
                            MyAccountActivity.this.adapter.notifyDataSetChanged();
                        }
                    } else {
                        onRefresh();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The outer view stays in the loading state until the first response sets content or
        // error.
        mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_LOADING);
        showLoading();
        //获取余额数据
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Turns the spinner on for refreshes not started by a pull as well, such as tab switches,
        // filter changes and balance events.
        mSrMyAccount.setRefreshing(true);
        if (tabPosition == 0) {
            // The window runs from filterType months back to now, each end moved one day forward
            // by getQueryDate.
            presenter.loadRecords(getQueryDate(filterType), getQueryDate(0));
        } else {
            presenter.loadLefenRecords(getQueryDate(filterType), getQueryDate(0));
        }
    }


    /**
     * 获取查询日期
     *
     * @param type 相对当前的月数偏移
     */
    private String getQueryDate(int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Example: type -3 gives three months before now, and the next line moves it one day
        // later; type 0 gives this time tomorrow, so the end of the window covers all of today.
        calendar.add(Calendar.MONTH, type);
        calendar.add(Calendar.DATE, 1);
        return sdf.format(calendar.getTime());
    }

    @Override
    public void onLoadMore() {
        // Uses the same window as onRefresh so the next page continues the same query.
        if (tabPosition == 0) {
            presenter.loadMoreRecords(getQueryDate(filterType), getQueryDate(0));
        } else {
            presenter.loadLefenMoreRecords(getQueryDate(filterType), getQueryDate(0));
        }
    }

    /**
     * Stops both the pull and the bottom indicators so neither keeps spinning after a failure.
     */
    @Override
    public void showError(String msg) {
        super.showError(msg);
        hideLoading();
        mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mSrMyAccount.setRefreshing(false);
        mLvMyAccount.loadComplete();
    }

    @Override
    public void onRecordsLoaded(HttpResult<AccountRecordBean> result) {
        hideLoading();
        mSrMyAccount.setRefreshing(false);
        // Code 1 is success, -2 sends the user to log in, and any other code shows the message and
        // the error state.
        if (result.code == 1) {
            // Both balances are updated from every successful response; usableSum is a string
            // parsed as a double and truncated, so "12.9" shows as 12.
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            /* 设置可用余额，乐分数值 */
            mTvMyAccountLebi.setText(new SpanTextBuilder()
                    .append(String.valueOf((int)Double.parseDouble(result.account.usableSum)), "#F35833")
                    .append("乐币", "#393939")
                    .build());
            mTvMyAccountLefen.setText(new SpanTextBuilder()
                    .append(String.valueOf((int)result.account.integral), "#F35833")
                    .append("乐分", "#393939")
                    .build());
            coinHasMore = !result.data.isHasNext;
            List<AccountRecordBean.ResultBean> datas = result.data.result;
            // records and the cache are created on the first success and reused afterwards.
            if (records == null) {
                records = new ArrayList<>();
            }
            if (coinRecords == null) {
                coinRecords = new ArrayList<>();
            }
            // Fills coinRecords, and shows it only if tab 0 is still selected.
            showFirstPage(coinRecords, datas, coinHasMore, false);
        } else if (result.code == -2) {
            ToastUtil.show(this, result.msg);
            goToLogin();
        } else {
            ToastUtil.show(this, result.msg);
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Puts a tab's first page into its cache, which an empty page empties. While that tab is
     * shown, the list shows the cache too, or the empty view.
     */
    private void showFirstPage(List<AccountRecordBean.ResultBean> cache, List<AccountRecordBean.ResultBean> datas,
                               boolean noMore, boolean lefen) {
        //先清空之前的记录
        cache.clear();
        // A null page leaves the cache empty, which leads to the empty view.
        if (datas != null) {
            cache.addAll(datas);
        }
        // Returns when the page belongs to the tab not shown: lefen true while tabPosition is 0,
        // or lefen false while another tab is selected. The cache is already updated, so a later
        // switch shows it.
        if (lefen == (tabPosition == 0)) {
            return;
        }
        mLvMyAccount.setNoMore(noMore);
        records.clear();
        records.addAll(cache);
        if (records.size() != 0) {
            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // The adapter is built on the first page that has records and bound to records; later
            // pages only notify it.
            if (adapter == null) {
                adapter = new AccountRecordAdapter(this, R.layout.item_my_account, records);
                mLvMyAccount.setAdapter(adapter);
            }
            adapter.setShowLefen(lefen);
            adapter.notifyDataSetChanged();
        } else {
            mMsvMyAccountData.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onMoreRecordsLoaded(HttpResult<AccountRecordBean> result) {
        // Ends the bottom loading indicator whatever the result code.
        mLvMyAccount.loadComplete();
        if (result.code == 1) {
            coinHasMore = !result.data.isHasNext;
            List<AccountRecordBean.ResultBean> datas = result.data.result;
            // A page that answers after the other tab's filter dropped this cache, or after a
            // switch to the other tab, is not shown there.
            if (coinRecords == null) {
                return;
            }
            // The cache grows even while the other tab is shown, so the page is kept for a later
            // switch.
            coinRecords.addAll(datas);
            if (tabPosition != 0) {
                return;
            }
            mLvMyAccount.setNoMore(coinHasMore);
            // Appends only the new page, since records already holds this tab's earlier pages.
            records.addAll(datas);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            ToastUtil.show(this, result.msg);
            goToLogin();
        } else {
            ToastUtil.show(this, result.msg);
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 清空登录数据去登录
     */
    private void goToLogin() {
        // Marks the user logged out before opening the login screen for a result.
        SettingUtils.setLoginState(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled login, opens MainActivity instead
        // of refreshing.
        if (resultCode == RESULT_OK) {
            //指定页面登录成功之后继续执行
            onRefresh();
        } else {
            //如果是取消登录则回到主页
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onLefenRecordsLoaded(HttpResult<AccountRecordBean> result) {
        // Like onRecordsLoaded, this hides the loading indicator first.
        hideLoading();
        mSrMyAccount.setRefreshing(false);
        if (result.code == 1) {
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            /* 设置可用余额，乐分数值 */
            mTvMyAccountLebi.setText(new SpanTextBuilder()
                    .append(String.valueOf((int)Double.parseDouble(result.account.usableSum)), "#F35833")
                    .append("乐币", "#393939")
                    .build());
            mTvMyAccountLefen.setText(new SpanTextBuilder()
                    .append(String.valueOf((int)result.account.integral), "#F35833")
                    .append("乐分", "#393939")
                    .build());
            lefenHasMore = !result.data.isHasNext;
            List<AccountRecordBean.ResultBean> datas = result.data.result;
            if (records == null) {
                records = new ArrayList<>();
            }
            if (lefenRecords == null) {
                lefenRecords = new ArrayList<>();
            }
            // Stores into lefenRecords and shows it only while a tab other than 0 is selected.
            showFirstPage(lefenRecords, datas, lefenHasMore, true);
        } else if (result.code == -2) {
            ToastUtil.show(this, result.msg);
            goToLogin();
        } else {
            ToastUtil.show(this, result.msg);
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onLefenMoreRecordsLoaded(HttpResult<AccountRecordBean> result) {
        mLvMyAccount.loadComplete();
        if (result.code == 1) {
            lefenHasMore = !result.data.isHasNext;
            List<AccountRecordBean.ResultBean> datas = result.data.result;
            // Same as onMoreRecordsLoaded, for the lefen tab.
            if (lefenRecords == null) {
                return;
            }
            lefenRecords.addAll(datas);
            if (tabPosition == 0) {
                return;
            }
            mLvMyAccount.setNoMore(lefenHasMore);
            records.addAll(datas);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            ToastUtil.show(this, result.msg);
            goToLogin();
        } else {
            ToastUtil.show(this, result.msg);
            mMsvMyAccountContent.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter and ends the bus subscription, so balance
        // events no longer reach onRefresh.
        if (presenter != null) {
            presenter.detachView();
        }
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }
}
