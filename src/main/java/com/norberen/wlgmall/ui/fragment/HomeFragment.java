/*
 * Builds the home screen of a shopping app: a pull-to-refresh grid of a banner header, section
 * titles and goods cards, with a title bar that fades in as the list scrolls. Views are bound in
 * createContentView, listeners, event-bus subscriptions and the announcement timer are set up in
 * initViews, and initEvents starts the presenter and the first load. The presenter reports back
 * through the HomeView callbacks, which build the adapter, attach a four-entry announcement header
 * and show red-packet and add-to-cart results. When the IS_OFFICIAL metadata flag is set, the
 * fragment also checks for app updates and shows an update dialog. All RxBus and timer
 * subscriptions are collected in one CompositeSubscription and released in onDestroy.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.AddCartResultBean;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.BannerItemBean;
import com.norberen.wlgmall.bean.Download;
import com.norberen.wlgmall.bean.GoodsItemBean;
import com.norberen.wlgmall.bean.HomeFragmentBean;
import com.norberen.wlgmall.bean.HomeItemBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.ProRecordBean;
import com.norberen.wlgmall.bean.RedPacket;
import com.norberen.wlgmall.bean.UpdateInfoBean;
import com.norberen.wlgmall.event.AddToCartEvent;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.LogInEvent;
import com.norberen.wlgmall.event.RedPacketRefreshEvent;
import com.norberen.wlgmall.presenter.HomeContract;
import com.norberen.wlgmall.presenter.impl.HomePresenter;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.CartAnimUtil;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.NetworkUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.update.UpdateUtil;
import com.norberen.wlgmall.ui.view.HomeView;
import com.norberen.wlgmall.ui.activity.CategoryDetailActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.MessageActivity;
import com.norberen.wlgmall.ui.activity.PacketListActivity;
import com.norberen.wlgmall.ui.activity.SystemNoticeActivity;
import com.norberen.wlgmall.ui.adapter.AnnounceAdapter;
import com.norberen.wlgmall.ui.adapter.HomeRvAdapter;
import com.norberen.wlgmall.ui.widget.PacketDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, UpdateUtil.UpdateListener, HomeView {
    @BindView(R.id.ib_home_search)
    ImageButton mIbHomeSearch;
    @BindView(R.id.et_home_search_info)
    EditText mEtHomeSearchInfo;
    @BindView(R.id.ib_home_message)
    ImageButton mIbHomeMessage;
    @BindView(R.id.ib_home_announcement)
    ImageButton mIbHomeAnnouncement;

    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.sr_home_fragment)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.rl_home_title)
    RelativeLayout mRlHomeTitle;
    @BindView(R.id.msv_home_fragment)
    MultiStateView mMultiStateView;

    /**
     * Set in onResume and cleared in onPause, so the announcement timer only polls while the
     * screen is in front.
     */
    private boolean resumed;//是否可见
    /**
     * Every subscription made in initViews is added here, so the single unsubscribe in onDestroy
     * stops the timer and all event-bus listeners together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private List<HomeItemBean> itemList;
    /**
     * Running sum of -dy from onScrolled, so it is negative after scrolling down; it is reset to 0
     * whenever new home data replaces the adapter.
     */
    private int scrollY;
    /**
     * Pixel distance over which the title bar goes from transparent to opaque, set from 220 dp in
     * initViews.
     */
    private int scrollThreshold;

    private UpdateUtil updateManager;
    private boolean updatingApp;
    private AlertDialog updateDialog;
    private ProgressDialog progressDialog;
    private Subscription tabSubscription, loginSubscription, downloadSubscription, refreshSubscription;
    /**
     * Image from the last add-to-cart tap, kept so that onAddCartResult can animate it after the
     * request returns.
     */
    private ImageView flyImage;

    private HomeRvAdapter homeAdapter;
    private List<AnnounceListBean.ResultBean> announceList;
    private AnnounceAdapter announceAdapter;

    private Unbinder unbinder;
    private HomeContract homePresenter;
    private boolean official;
    private boolean isForceUpdate;
    private String md5;
    private String channel;

    private PacketDialog packetDialog;
    /**
     * Task type of the red packet most recently shown, reused when the user taps the packet or a
     * RedPacketRefreshEvent arrives.
     */
    private int taskType;

    @Override
    protected View createContentView() {
        // Binding happens on the inflated view, and the Unbinder is released in onDestroy.
        View view = View.inflate(getActivity(), R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);

        // Created here and used later by initEvents, the refresh and the bus callbacks, so those
        // depend on initViews having run first.
        homePresenter = new HomePresenter(this, getActivity());

        mRvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Swipe-to-refresh stays enabled only when the first visible child's top is at or
                // below the list's top edge (or the list is empty), so a downward drag in the
                // middle of the list scrolls instead of refreshing.
                int top = 0;
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    top = recyclerView.getChildAt(0).getTop();
                }
                boolean enable = top >= 0;
                mSwipeRefreshLayout.setEnabled(enable);
                // Any scroll state change drops focus from the search box and hides the keyboard.
                mEtHomeSearchInfo.clearFocus();
                hideSoftKeyboard(mEtHomeSearchInfo);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so scrollY decreases; updateTitleAlpha uses
                // its absolute value.
                scrollY = scrollY - dy;
                updateTitleAlpha(scrollY);
            }
        });

        mRlHomeTitle.setOnClickListener(this);

        scrollThreshold = DensityUtil.dp2px(getContext(), 220f);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("应用正在更新");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The error layout's reload button repeats the same load as a pull-to-refresh, with the
        // loading dialog shown.
        final View error = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        error.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                refreshHomeData();
            }
        });

        // A login elsewhere in the app reloads the home data, so any data that depends on the user
        // is fetched again.
        loginSubscription = RxBus.getDefault().toObservable(LogInEvent.class).subscribe(new Action1<LogInEvent>() {
            @Override
            public void call(LogInEvent event) {
                refreshHomeData();
            }
        });

        // Add-to-cart taps reach this fragment through the bus; only events raised from
        // MainActivity with source "home" are handled, so taps from other screens are left to
        // them.
        tabSubscription = RxBus.getDefault().toObservable(AddToCartEvent.class).subscribe(new Action1<AddToCartEvent>() {
            @Override
            public void call(AddToCartEvent event) {
                if (event.context instanceof MainActivity) {
                    if ("home".equals(event.source)) {
                        onTabEvent(event);
                    }
                }
            }
        });

        // Download progress from the updater drives the horizontal progress dialog, which closes
        // itself once progress reaches exactly 100.
        downloadSubscription = RxBus.getDefault().toObservable(Download.class).subscribe(new Action1<Download>() {
            @Override
            public void call(Download download) {
                progressDialog.setProgress(download.getProgress());
                if (download.getProgress() == 100) {
                    progressDialog.dismiss();
                }
            }
        });

        // Asks again for the red packet of the last shown task type, using the same call as the
        // dialog's button.
        refreshSubscription = RxBus.getDefault().toObservable(RedPacketRefreshEvent.class).subscribe(new Action1<RedPacketRefreshEvent>() {
            @Override
            public void call(RedPacketRefreshEvent redPacketRefreshEvent) {
                showLoadingDialog();
                homePresenter.receiveRedPacket(String.valueOf(taskType), null);
            }
        });


        //时间轮询
        Subscription timerSubscription = Observable.interval(8, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            // Ticks every 8 seconds for the fragment's lifetime; the resumed check means
            // announcements reload only while the screen is visible.
            @Override
            public void call(Long aLong) {
                if (homePresenter != null && resumed) {
                    homePresenter.loadAnnounceList();
                }
            }
        });

        subscriptions.add(timerSubscription);
        subscriptions.add(loginSubscription);
        subscriptions.add(tabSubscription);
        subscriptions.add(downloadSubscription);
        subscriptions.add(refreshSubscription);

        // Channel name from manifest metadata, sent with each refresh through requestChannelData.
        channel = AppUtils.getMetaData(getContext(), "UMENG_CHANNEL");
    }

    /**
     * 更新状态栏和标题栏透明度
     *
     * @param scrollY y轴滑动距离
     */
    private void updateTitleAlpha(int scrollY) {
        // The alpha grows linearly from 0 to 255 over scrollThreshold pixels. For example, with a
        // threshold of 440 px and a scroll of 110 px, fraction is 0.25 and alpha is (int)(63.75) =
        // 63; beyond 440 px it stays at 255.
        int absScrollY = Math.abs(scrollY);
        if (absScrollY <= 0) {
            // At the top of the list both the fake status bar and the title bar are fully
            // transparent with the same color.
            mFakeStatusBar.setBackgroundColor(Color.argb(0, 243, 88, 51));
            mRlHomeTitle.setBackgroundColor(Color.argb(0, 243, 88, 51));
        } else if (absScrollY > 0 && absScrollY <= scrollThreshold) {
            float fraction = (float) absScrollY / scrollThreshold;
            int alpha = (int) (fraction * 255);
            mFakeStatusBar.setBackgroundColor(Color.argb(alpha, 243, 88, 51));
            mRlHomeTitle.setBackgroundColor(Color.argb(alpha, 243, 88, 51));
        } else {
            mFakeStatusBar.setBackgroundColor(Color.argb(255, 243, 88, 51));
            mRlHomeTitle.setBackgroundColor(Color.argb(255, 243, 88, 51));
        }
    }

    private void onTabEvent(AddToCartEvent event) {
        // Logged-in users add one unit of the tapped product along with the user token; logged-out
        // users are sent to the login screen, and nothing is added.
        if (SettingUtils.isLogin(getContext())) {
            flyImage = event.imageView;
            homePresenter.addToCart(String.valueOf(event.proId), "1", event.recordId, SettingUtils.getUserToken(getContext()));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }


    @Override
    public void onAddCartResult(HttpResult<AddCartResultBean> result) {
        // Code 1 plays the fly-to-cart animation and posts the new cart count and a cart refresh
        // to other screens; -2 means the token was rejected, so the stored login state is cleared;
        // -1 shows the server message or a generic failure. Any other code is ignored.
        switch (result.code) {
            case 1:
                CartAnimUtil.playFlyAnim(flyImage, getActivity());
                ToastUtil.show(getContext(), "添加购物车成功");
                RxBus.getDefault().post(new CartCountEvent(result.data.cartNum));
                RxBus.getDefault().post(new CartRefreshEvent());
                break;
            case -2://token异常
                if (result.msg != null) {
                    ToastUtil.show(getContext(), result.msg);
                } else {
                    ToastUtil.show(getContext(), getString(R.string.login_out_date));
                }
                SettingUtils.setLoginState(getContext(), false);
                break;
            case -1: {
                if (result.msg != null) {
                    ToastUtil.show(getContext(), result.msg);
                } else {
                    ToastUtil.show(getContext(), "添加购物车失败！");
                }
            }
            break;
        }
    }

    @Override
    public void onRedPacketResult(HttpResult<RedPacket> result) {
        // Only a code of 1 changes the dialog; a failed lookup is logged and nothing is shown.
        if (result.code == 1) {
            // The dialog is created once and reused, so its opened flag carries over between
            // results.
            if (packetDialog == null) {
                packetDialog = new PacketDialog(getContext());
            }
            RedPacket redPacket = result.data;
            // A packet with isShow false closes any dialog still on screen.
            if (redPacket != null && redPacket.isShow) {
                taskType = redPacket.taskType;
                // A fresh packet always starts closed, so the first tap tries to receive it.
                packetDialog.setOpened(false);
                packetDialog.setGetClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once opened, a tap goes to the packet list; before that, a logged-in tap
                        // requests the packet and a logged-out tap closes the dialog and opens
                        // login.
                        if (packetDialog.isOpened()) {
                            Intent intent = new Intent(getContext(), PacketListActivity.class);
                            startActivity(intent);
                            packetDialog.dismiss();
                        } else {
                            if (SettingUtils.isLogin(getContext())) {
                                showLoadingDialog();
                                homePresenter.receiveRedPacket(String.valueOf(taskType), null);
                            } else {
                                packetDialog.dismiss();
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                });
                packetDialog.show();
            } else {
                packetDialog.dismiss();
            }
        } else {
            LogUtil.debug("获取优惠券信息出错，错误信息：" + result.msg);
        }
    }

    @Override
    public void onReceiveRedPacketResult(HttpResult result) {
        dismissLoadingDialog();
        // On success the same dialog is shown again in the opened state, so its next tap leads to
        // the packet list.
        if (result.code == 1) {
            ToastUtil.show(getContext(), "红包领取成功！");
            if (packetDialog != null) {
                packetDialog.show();
                packetDialog.setOpened(true);
            }
        } else {
            ToastUtil.show(getContext(), "请求失败，请稍后再试");
        }
    }

    @Override
    public void onAnnounceResult(HttpResult<AnnounceListBean> result) {
        if (result.code == 1) {
            List<AnnounceListBean.ResultBean> contents = result.data.result;
            // Fewer than four announcements leave the current header untouched; with four or more,
            // only the first four are shown.
            if (contents != null && contents.size() >= 4) {
                if (announceList == null) {
                    announceList = new ArrayList<>();
                }
                // The list is cleared and refilled in place rather than replaced, so the adapter
                // built on it keeps using the same list object.
                announceList.clear();
                for (int i = 0; i < 4; i++) {
                    announceList.add(contents.get(i));
                }
                if (announceAdapter == null) {
                    announceAdapter = new AnnounceAdapter(getContext(), R.layout.item_home_announce, announceList);
                }
                announceAdapter.reset();
                //更新数据
                if (homeAdapter != null && !homeAdapter.isHeaderAdapterSet()) {
                    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
                    homeAdapter.setHeaderAdapter(layoutManager, announceAdapter);
                } else {
                    announceAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtil.show(getContext(), result.msg);
        }
    }

    @Override
    protected void initEvents() {
        //软键盘搜索监听
        mEtHomeSearchInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, but returning true consumes every editor
                // action from this field.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchName = mEtHomeSearchInfo.getText().toString();
                    // An empty query shows a hint instead of opening the search results; the
                    // keyboard is hidden in both cases.
                    if (TextUtils.isEmpty(searchName)) {
                        ToastUtil.show(getContext(), "请输入要搜索的信息！");
                    } else {
                        Intent intent = new Intent(getContext(), CategoryDetailActivity.class);
                        intent.putExtra("Title", searchName);
                        // The query is passed both as the result screen's title and as the search
                        // term.
                        intent.putExtra("search", searchName);
                        startActivity(intent);
                    }
                    hideSoftKeyboard(mEtHomeSearchInfo);
                }
                return true;
            }
        });

        mIbHomeAnnouncement.setOnClickListener(this);
        mIbHomeMessage.setOnClickListener(this);
        mIbHomeSearch.setOnClickListener(this);

        // The presenter is started before the first refresh.
        homePresenter.start();

        updateManager = new UpdateUtil(getContext(), this);
        // Update checks run only for builds whose IS_OFFICIAL metadata flag is true.
        official = AppUtils.getBooleanMetaData(getContext(), "IS_OFFICIAL");
        if (official) {
            updateManager.checkUpdate();
        }

        showLoadingDialog();
        refreshHomeData();
        // The multi-state view shows loading until onHomeDataResult or onLoadError moves it to
        // content or error.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }


    private void refreshHomeData() {
        // Home data and channel data are requested together; each arrives through its own
        // callback.
        homePresenter.requestData();
        homePresenter.requestChannelData(channel);
        if (official) {
            // checkingUpdate is set by a failed check (onError) and cleared by a result
            // (onSuccess), so a refresh repeats the update check only when an earlier check
            // never delivered a result.
            if (checkingUpdate) {
                updateManager.checkUpdate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and all bus listeners before the presenter is detached, so no callback
        // can reach the presenter afterwards.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        if (homePresenter != null) {
            homePresenter.detach();
        }

        if (unbinder != null) {
            // Unbinding comes after the subscriptions are stopped, since several callbacks touch
            // bound views.
            unbinder.unbind();
        }

        if (updateManager != null) {
            updateManager.unSubscripe();
        }
    }

    @Override
    public void onHomeDataResult(HttpResult<HomeFragmentBean> result) {
        // The refresh spinner and loading dialog are cleared first, whatever the result code.
        mSwipeRefreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        if (result.code == 1) {
            // A new adapter starts at the top, so the scroll sum is reset to match.
            scrollY = 0;
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            LogUtil.debug("updateData");
            //更新数据
            bindHomeData(result);
            // Announcements load right after the new adapter exists, so the header can be attached
            // to it.
            homePresenter.loadAnnounceList();
        } else {
            ToastUtil.show(getContext(), result.msg);
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void bindHomeData(HttpResult<HomeFragmentBean> result) {
        itemList = buildItemList(result);

        // A new adapter and grid layout are created on each load instead of updating the old ones.
        homeAdapter = new HomeRvAdapter(getContext(), itemList);
        mRvHome.setAdapter(homeAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In the two-column grid, the header and section titles span both columns and
                // goods span one, so goods appear two per row. With no list, each position spans
                // the full width.
                return itemList == null ? 2 : itemList.get(position).spanSize;
            }
        });
        mRvHome.setLayoutManager(layoutManager);
    }

    private List<HomeItemBean> buildItemList(HttpResult<HomeFragmentBean> result) {
        // Stays null when the response has no proRecord, so the adapter then gets a null list.
        List<HomeItemBean> itemList = null;
        HomeItemBean itemBean;
        // Builds one flat list: a header first, then for each group a title followed by its goods.
        // For example, groups with 3 and 2 goods give 1 + 2 titles + 5 goods = 8 items.
        List<ProRecordBean> proRecord = result.data.proRecord;
        if (proRecord != null) {
            itemList = new ArrayList<>();
            itemBean = new HomeItemBean();
            itemBean.bannerImages = extractBannerImages(result.data.adverts);
            itemBean.bannerItemList = result.data.adverts;
            itemBean.recommendList = result.data.recommendList;
            itemBean.marqueeList = buildMarqueeViews(result);

            // itemType 2 marks the header holding the banner, recommendations and marquee.
            itemBean.itemType = 2;
            itemBean.spanSize = 2;
            itemList.add(itemBean);

            ProRecordBean proRecordBean;
            HomeItemBean goodItem;

            for (int proPosition = 0; proPosition < proRecord.size(); proPosition++) {
                proRecordBean = proRecord.get(proPosition);

                //标题
                itemBean = new HomeItemBean();
                itemBean.tile = proRecordBean.listTile;
                // The title's type is the group's index within proRecord.
                itemBean.type = proPosition;
                itemBean.spanSize = 2;
                // itemType 0 is a section title and itemType 1 is a goods card.
                itemBean.itemType = 0;
                itemList.add(itemBean);

                //商品列表
                List<GoodsItemBean> proRecordList = proRecordBean.proRecordList;
                // A group with no goods list still adds its title, just with no cards below it.
                if (proRecordList != null) {
                    for (int i = 0; i < proRecordList.size(); i++) {
                        GoodsItemBean goodsItemBean = proRecordList.get(i);
                        goodItem = new HomeItemBean();
                        goodItem.itemType = 1;

                        goodItem.deadline = goodsItemBean.deadline;
                        goodItem.proId = goodsItemBean.proId;
                        goodItem.goodsTitle = goodsItemBean.title;
                        goodItem.imgPath = goodsItemBean.imgPath;
                        goodItem.hasJoin = goodsItemBean.hasJoin;
                        goodItem.total = goodsItemBean.total;
                        goodItem.id = goodsItemBean.id;

                        goodItem.spanSize = 1;
                        itemList.add(goodItem);
                    }
                }
            }
        }
        return itemList;
    }

    private List<TextView> buildMarqueeViews(HttpResult<HomeFragmentBean> result) {
        List<HomeFragmentBean.OrderListBean> orderList = result.data.orderList;
        View view;
        TextView tv;
        List<TextView> marqueeList = new ArrayList<>();
        // One marquee view per winning order, each reading as congratulations, then the nickname,
        // the open time and the won product's title, with its own color for each segment.
        for (int i = 0; i < orderList.size(); i++) {
            view = View.inflate(getContext(), R.layout.marquee_tv, null);
            tv = (TextView) view;
            tv.setText(new SpanTextBuilder()
                    .append("恭喜", "#3c3c3c")
                    .append("  “" + orderList.get(i).user.nickName + "”  ", "#00a9ff")
                    .append(orderList.get(i).openSTime, "#ff5508")
                    .append("获得了" + orderList.get(i).proRecord.title, "#3c3c3c")
                    .build());
            marqueeList.add(tv);
        }
        return marqueeList;
    }

    private List<String> extractBannerImages(List<BannerItemBean> bannerItemBeanList) {
        if (bannerItemBeanList != null) {
            LogUtil.debug("bannerItemBeanList size:" + bannerItemBeanList.size());
        }
        List<String> bannerImages = new ArrayList<>();
        // A null banner list gives an empty image list, not null.
        for (int i = 0; bannerItemBeanList != null && i < bannerItemBeanList.size(); i++) {
            bannerImages.add(bannerItemBeanList.get(i).imgPath);
        }
        return bannerImages;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Announcements are redrawn on return, and the banner and marquee, stopped in onPause,
        // start again.
        if (announceAdapter != null) {
            announceAdapter.notifyDataSetChanged();
        }
        if (homeAdapter != null) {
            homeAdapter.startBannerTurning(5000);
            homeAdapter.startMarquee();
        }

        // A check that failed earlier is tried again on return, but only for official builds that
        // have an update manager and a network connection.
        if (checkingUpdate) {
            if (official && updateManager != null && NetworkUtil.isConnected(getContext())) {
                updateManager.checkUpdate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // The banner and marquee stop while the screen is hidden and start again in onResume.
        if (homeAdapter != null) {
            homeAdapter.stopMarquee();
            homeAdapter.stopBannerTurning();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_home_announcement:
                startActivity(new Intent(getContext(), SystemNoticeActivity.class));
                break;
            case R.id.ib_home_message:
                if (SettingUtils.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), MessageActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.ib_home_search:
                // The search button applies the same rules as the keyboard search action: an empty
                // query shows a hint, otherwise the results screen opens.
                String info = mEtHomeSearchInfo.getText().toString();
                if (TextUtils.isEmpty(info)) {
                    ToastUtil.show(getContext(), "请输入要搜索的信息！");
                    return;
                }
                Intent intent = new Intent(getContext(), CategoryDetailActivity.class);
                intent.putExtra("Title", info);
                intent.putExtra("search", info);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshHomeData();
    }

    @Override
    public void onLoadError(String msg) {
        // A failed load clears both progress indicators and switches to the error view, where the
        // reload button starts the next attempt.
        super.onLoadError(msg);
        dismissLoadingDialog();
        mSwipeRefreshLayout.setRefreshing(false);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling a dialog returns the multi-state view to content instead of leaving it stuck
        // in loading.
        super.onCancel(dialog);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    /**
     * 检查更新状态
     */

    private boolean checkingUpdate;

    @Override
    public void onError(String msg) {
        // The check failed. Cleared again in onSuccess; while it stays true, refreshHomeData and
        // onResume retry the check.
        checkingUpdate = true;
    }

    @Override
    public void onSuccess(boolean hasNewVersion, final UpdateInfoBean updateInfoBean) {
        // A delivered result, with or without a new version, stops the retries in refreshHomeData
        // and onResume.
        checkingUpdate = false;
        if (hasNewVersion) {
            showUpdateDialog(updateInfoBean);
        }
    }

    private void showUpdateDialog(final UpdateInfoBean info) {
        // An updateInstall of 1 makes the update mandatory; 0 or any other value makes it
        // optional.
        int isForceUpdate = info.updateInstall;
        md5 = info.md5;
        if (isForceUpdate == 0) {
            this.isForceUpdate = false;
        } else {
            this.isForceUpdate = isForceUpdate == 1;
        }
        // If the user has chosen to ignore this inside version, no dialog is shown; md5 and the
        // force flag have already been stored by then.
        String insideVersion = info.insideVersion;
        //用户已忽略更新
        if (insideVersion != null && insideVersion.equals(SettingUtils.getIgnoreVersion(getContext()))) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                .setTitle("发现新版本")
                .setMessage("发现新版本：" + info.clientVersion + "\n" + "更新内容：\n" + info.cotent);
        // A forced update gives a dialog that can't be dismissed, with the choice to update or
        // exit: updating shows a progress dialog that also can't be dismissed and that the
        // download events advance, and exiting finishes the host activity.
        if (this.isForceUpdate) {
            updateDialog = builder.setCancelable(false)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            updateDialog.dismiss();
                            updateManager.update(info, HomeFragment.this.isForceUpdate);
                        }
                    })
                    .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .show();
        } else {
            // An optional update can be dismissed; choosing to ignore stores its inside version,
            // so later checks return early for that version.
            updateDialog = builder.setCancelable(true)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateDialog.dismiss();
                            updateManager.update(info, HomeFragment.this.isForceUpdate);
                        }
                    })
                    .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingUtils.setIgnoreVersion(getContext(), info.insideVersion);
                            ToastUtil.show(getContext(), "已忽略当前版本更新！你可以到设置-->版本更新手动更新。");
                            updateDialog.dismiss();
                        }
                    })
                    .show();

            updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }
}
