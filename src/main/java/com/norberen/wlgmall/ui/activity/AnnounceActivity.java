/*
 * Shows one prize period's announcement: a header with an image banner, title, price and two tabs,
 * a content frame holding either a countdown or the winner details, and a paged list below. The
 * presenter is created with this view and answers through the show* methods or onError. onRefresh
 * asks it for the detail plus the list of the selected tab, and onLoadMore asks for the next page
 * of that same list. Both tabs share one list view, so tabPosition decides which adapter is
 * attached. tabPosition, area and the two cached lists are the state that the callbacks and the
 * tab listener read and update.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AnnounceBean;
import com.norberen.wlgmall.bean.GoodsRecordBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PreGoodsRecordBean;
import com.norberen.wlgmall.presenter.AnnouncePresenter;
import com.norberen.wlgmall.presenter.impl.AnnouncePresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.ImageOptions;
import com.norberen.wlgmall.ui.view.AnnounceView;
import com.norberen.wlgmall.ui.adapter.PreGoodsRecordAdapter;
import com.norberen.wlgmall.ui.adapter.GoodsRecordAdapter;
import com.norberen.wlgmall.ui.adapter.BannerImageHolder;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.ui.widget.VpSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AnnounceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,AnnounceView,BottomRefreshListView.OnLoadMoreListener{
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_announce)
    BottomRefreshListView mLvAnnounce;
    @BindView(R.id.msv_announce)
    MultiStateView mMsvAnnounce;
    @BindView(R.id.sr_announce)
    VpSwipeRefreshLayout mSrAnnounce;

    private TextView titleView;
    private TextView priceView;
    private ConvenientBanner banner;
    /**
     * Holds at most one child: countDownView while the period is pending, announceView once a
     * winner is shown; each switch removes the previous child first.
     */
    private FrameLayout contentLayout;
    private View headerView;
    private View countDownView;
    private View announceView;
    private CountdownView countDown;
    private TabLayout tabLayout;
    private int tabPosition; // 选中的tab，0表示 last record，1代表 to be pre record
    private TextView buyNumView;
    //底部上上期揭晓列表
    private List<GoodsRecordBean.ResultBean> recordList;
    //底部待揭晓列表
    private List<PreGoodsRecordBean.ResultBean> preRecordList;
    private GoodsRecordAdapter recordAdapter;
    private AnnouncePresenter presenter;
    /**
     * Both ids come from the launching Intent and must be present for onRefresh to request
     * anything; each must parse as an int, because it is passed through Integer.valueOf, which
     * throws NumberFormatException otherwise.
     */
    private String proId;
    private String recordId;
    /**
     * Copied from the detail response and read by the banner click listener; it stays null until a
     * detail with state 2 or 3 arrives.
     */
    private String area;
    private PreGoodsRecordAdapter preRecordAdapter;
    private ImageView avatarView;
    private TextView luckyNoView;
    private TextView winnerView;
    private TextView buyTimeView;
    private TextView showTimeView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce);
        ButterKnife.bind(this);
        initViews();
        initPresenter();
        initContent();
    }

    private void initViews() {
        Intent intent = getIntent();
        proId = intent.getStringExtra("proId");
        recordId = intent.getStringExtra("PRO_RECORD_ID");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.announce_detail);
        mSrAnnounce.setOnRefreshListener(this);
        mSrAnnounce.setColorSchemeResources(R.color.color_main);
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so dragging
        // further down scrolls the list instead.
        mLvAnnounce.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean top) {
                mSrAnnounce.setEnabled(top);
            }
        });
        mLvAnnounce.setOnLoadMoreListener(this);
        // The error view's reload button repeats the initial load: the loading indicator, then a
        // full refresh of the detail and the current tab.
        mMsvAnnounce.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        //初始显示加载状态
        mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initPresenter() {
        presenter = new AnnouncePresenterImpl(this);
    }

    private void initContent() {
        // The header, countdown and winner views are built before the first refresh so that the
        // detail and list callbacks find them in place.
        initHeaderView();
        initCountDownView();
        initWinnerView();

        //刷新列表，加载数据
        showLoading();
        onRefresh();
    }

    private void initHeaderView() {
        headerView = View.inflate(this,R.layout.activity_to_be_announce,null);
        banner = headerView.findViewById(R.id.cBanner_announce);
        titleView = headerView.findViewById(R.id.tv_announce_title);
        priceView = headerView.findViewById(R.id.tv_announce_price);
        contentLayout = headerView.findViewById(R.id.fr_announce_content);
        tabLayout = headerView.findViewById(R.id.tl_to_be_announce);
        //给TabLayout添加tab切换的监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabPosition = tab.getPosition();
                LogUtil.log("onTabSelected");
                if (tabPosition == 0) {
                    //重置底部加载更多状态，根据返回的数据情况再更新
                    mLvAnnounce.setNoMoreData(false);
                    // An empty or not-yet-loaded list is fetched from the presenter. Otherwise the
                    // cached adapter is reattached, because the other tab's adapter may be the one
                    // on the shared list view, and the countdown is started again from its
                    // remaining time.
                    if (recordList == null || recordList.size() == 0){
                        if (presenter != null) {
                            showLoading();
                            // Records are requested by the period id, while the pending tab
                            // requests by the product id.
                            presenter.loadRecords(Integer.valueOf(recordId));
                        }
                    }else {
                        if (recordAdapter != null) {
                            //添加 适配器
                            mLvAnnounce.setAdapter(recordAdapter);
                            //重新启动 countDown
                            countDown.start(countDown.getRemainTime());
                        }
                    }
                } else if (tabPosition == 1){
                    //重置底部加载更多状态，根据返回的数据情况再更新
                    mLvAnnounce.setNoMoreData(false);
                    if (preRecordList == null || preRecordList.size() == 0){
                        if (presenter != null) {
                            showLoading();
                            presenter.loadPreRecords(Integer.valueOf(proId));
                        }
                    }else {
                        if (preRecordAdapter != null) {
                            //添加 适配器
                            mLvAnnounce.setAdapter(preRecordAdapter);
                            //重新启动 countDown
                            countDown.start(countDown.getRemainTime());
                        }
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

        // As a list header, the banner, title and tabs scroll together with the rows.
        mLvAnnounce.addHeaderView(headerView);
    }

    private void initWinnerView() {
        announceView = View.inflate(this,R.layout.layout_announce,null);
        avatarView = announceView.findViewById(R.id.iv_announce_avatar);
        luckyNoView = announceView.findViewById(R.id.tv_announce_lucky_no);
        winnerView = announceView.findViewById(R.id.tv_announce_winner);
        buyNumView = announceView.findViewById(R.id.tv_announce_buy_num);
        buyTimeView = announceView.findViewById(R.id.tv_announce_buy_time);
        showTimeView = announceView.findViewById(R.id.tv_announce_show_time);
    }

    private void initCountDownView() {
        countDownView = View.inflate(this, R.layout.layout_count_down, null);
        countDown = countDownView.findViewById(R.id.cdv_count_down);
    }

    @Override
    public void onRefresh() {
        LogUtil.log("onRefresh");
        // If either Intent id is missing, the method returns before any request is made.
        if (proId == null || recordId == null) {
            return;
        }

        //刷新最新详情记录
        presenter.loadAnnounceDetail(proId, recordId);
        //刷新底部列表,先判断显示的是已揭晓还是待揭晓列表
        if (tabPosition == 0) {
            presenter.loadRecords(Integer.valueOf(recordId));
        }else {
            presenter.loadPreRecords(Integer.valueOf(proId));
        }
    }

    @Override
    public void onError(String error) {
        // Every pending indicator is cleared (loading, pull spinner, load-more footer) before the
        // whole page switches to the error view, whose reload button restarts the refresh.
        hideLoading();
        mSrAnnounce.setRefreshing(false);
        mLvAnnounce.finishLoadMore();
        //显示错误界面
        mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);

        super.onError(error);
        LogUtil.log(error);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-paging every 5000 ms runs only while the screen is in the foreground; the isTurning
        // check avoids starting it twice, and onPause stops it.
        if (!banner.isTurning()) {
            banner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }


    @Override
    public void showAnnounceDetail(HttpResult<AnnounceBean> result) {
        // A code of 1 marks success. The data's state picks the layout: 3 takes the period from
        // rewardRecord and shows the winner, 2 takes it from proRecord and starts the countdown.
        // For any other state proRecord stays null, so the title, price and area keep their
        // previous values.
        if (result.code == 1){
            AnnounceBean.RewardRecordBean.ProRecordBean proRecord = null;
            LogUtil.log("proRecord.state" + result.data.state);
            if (result.data.state == 3){
                proRecord = result.data.rewardRecord.proRecord;

                showBanner(result.data.proAttrs);
                showWinner(result.data);
            }else if (result.data.state == 2){
                proRecord = result.data.proRecord;

                showBanner(result.data.proRecord.proAttrs);
                startCountDown(result.data.proRecord.countdown);
            }

            if (proRecord == null) {
                return;
            }

            //获取 areaId
            area = proRecord.area;
            // For total 199 and deadline 12, the header reads 价值：￥199.00 and (第12期) followed by
            // the title; the .00 is appended as text, not formatted.
            priceView.setText("价值：￥" + proRecord.total + ".00");
            titleView.setText("(第" + proRecord.deadline + "期)" + proRecord.title);
        }else {
            if (result.msg != null){
                ToastUtil.showToast(this,result.msg);
            }

            // A failed detail shows the server message when there is one and replaces the whole
            // page with the error view.
            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void showRecords(HttpResult<GoodsRecordBean> result) {
        // The pull spinner and the loading indicator are cleared whatever the outcome.
        mSrAnnounce.setRefreshing(false);
        hideLoading();

        if (result.code == 1) {
            //显示win_record列表界面
            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            List<GoodsRecordBean.ResultBean> recordBeen = result.data.result;
            mLvAnnounce.setNoMoreData(!result.data.isHasNext);  //没有下一页时不再加载更多

            // A null result list leaves the previous rows and the countdown as they were.
            if (recordBeen != null) {
                if (recordList == null) {
                    recordList = new ArrayList<GoodsRecordBean.ResultBean>();
                }
                // The list is refilled in place. It is the same instance passed to the adapter on
                // its first creation, and showMoreRecords appends later pages to it.
                recordList.clear();
                recordList.addAll(recordBeen);
                if (recordAdapter == null) {
                    recordAdapter = new GoodsRecordAdapter(this, R.layout.layout_announced_record, recordList);
                }

                // Set on every load while this tab is selected, because the other tab may have
                // swapped its own adapter into the shared list view.
                if (tabPosition == 0) {
                    mLvAnnounce.setAdapter(recordAdapter);
                }
                recordAdapter.notifyDataSetChanged();

                //如果有countDown的时间，则需判断开启countDown
                if (countDown.getRemainTime() != 0) {
                    countDown.start(countDown.getRemainTime());
                }
            }
        } else {
            if (result.msg != null){
                ToastUtil.showToast(this,result.msg);
            }

            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showMoreRecords(HttpResult<GoodsRecordBean> result) {
        // The footer is released first on every outcome. Rows are appended to recordList and
        // recordAdapter, which exist only after showRecords has handled a non-null result, so a
        // load-more must follow a first page. A null data object is treated as the end of the
        // list.
        mLvAnnounce.finishLoadMore();
        if (result.code == 1) {
            GoodsRecordBean recordBean = result.data;
            if (recordBean == null) {
                mLvAnnounce.setNoMoreData(true);
            } else {
                mLvAnnounce.setNoMoreData(!recordBean.isHasNext);
                List<GoodsRecordBean.ResultBean> winRecords = recordBean.result;
                if (winRecords != null) {
                    recordList.addAll(winRecords);
                    recordAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.msg != null){
                ToastUtil.showToast(this,result.msg);
            }

            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showPreRecords(HttpResult<PreGoodsRecordBean> result) {
        // Mirrors showRecords for the pending tab: rows replace preRecordList's contents in place,
        // the adapter is created once, and it is attached only while tab 1 is selected.
        mSrAnnounce.setRefreshing(false);
        hideLoading();

        if (result.code == 1) {
            //显示win_record列表界面
            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_CONTENT);

            List<PreGoodsRecordBean.ResultBean> preRecords = result.data.result;
            mLvAnnounce.setNoMoreData(!result.data.isHasNext);  //没有下一页时不再加载更多

            if (preRecords != null) {
                if (preRecordList == null) {
                    preRecordList = new ArrayList<>();
                }
                preRecordList.clear();
                preRecordList.addAll(preRecords);

                if (preRecordAdapter == null) {
                    preRecordAdapter = new PreGoodsRecordAdapter(this, R.layout.layout_announced_pre_record, preRecordList);
                }

                if (tabPosition == 1) {
                    mLvAnnounce.setAdapter(preRecordAdapter);
                }
                preRecordAdapter.notifyDataSetChanged();

                //如果有countDown的时间，则需判断开启countDown
                if (countDown.getRemainTime() != 0) {
                    countDown.start(countDown.getRemainTime());
                }
            }
        } else {
            if (result.msg != null){
                ToastUtil.showToast(this,result.msg);
            }

            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void showMorePreRecords(HttpResult<PreGoodsRecordBean> result) {
        // Mirrors showMoreRecords: the next page is appended to preRecordList, which
        // showPreRecords must already have created.
        mLvAnnounce.finishLoadMore();
        if (result.code == 1) {
            PreGoodsRecordBean preRecordBean = result.data;
            if (preRecordBean == null) {
                mLvAnnounce.setNoMoreData(true);
            } else {
                mLvAnnounce.setNoMoreData(!preRecordBean.isHasNext);
                List<PreGoodsRecordBean.ResultBean> preRecords = preRecordBean.result;
                if (preRecords != null) {
                    preRecordList.addAll(preRecords);
                    preRecordAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (result.msg != null){
                ToastUtil.showToast(this,result.msg);
            }

            mMsvAnnounce.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * 开启 count down
     */
    private void startCountDown(long countdown) {
        // The winner view, if present, is swapped out for the countdown view, and the countdown
        // then runs from the given time.
        contentLayout.removeAllViews();
        contentLayout.addView(countDownView);
        //设置countDown的时间结束监听器，若计时结束则自动刷新数据
        countDown.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //移除监听，以免回调onRefresh方法多次
                countDown.setOnCountdownEndListener(null);
                // If the refreshed detail is still state 2, startCountDown registers a fresh
                // listener; state 3 switches the frame to the winner view instead.
                onRefresh();
            }
        });
        countDown.start(countdown);
    }


    private void showWinner(AnnounceBean announceBean) {
        // Every value comes from rewardRecord, which must be non-null whenever state is 3.
        contentLayout.removeAllViews();
        contentLayout.addView(announceView);

        AnnounceBean.RewardRecordBean.ProRecordBean proRecord = announceBean.rewardRecord.proRecord;
        //最终中奖的幸运码
        luckyNoView.setText(String.valueOf(proRecord.luckyNo));

        //中奖用户头像
        ImageOptions options = new ImageOptions.Builder()
                .setImageView(avatarView)
                .setPlaceholder(R.drawable.user_img)
                .setUrl(announceBean.rewardRecord.user.avatar)
                .build();
        ImageLoader.getInstance().loadAvatar(this, options);
        //中奖用户名称和城市地址
        winnerView.setText(new SpanTextBuilder()
                .append(announceBean.rewardRecord.user.nickName, "#393939")
                .append(TextUtils.isEmpty(announceBean.rewardRecord.user.loginAddress) ? "" :
                                ("(" + announceBean.rewardRecord.user.loginAddress + ")")
                        , "#858585")
                .build());
        //本期参与人次
        buyNumView.setText(new SpanTextBuilder()
                .append("本期参与：", "#858585")
                .append(String.valueOf(announceBean.rewardRecord.sumNumber) + "人次", "#F35833")
                .build());
        //乐购时间
        buyTimeView.setText("乐购时间：" + announceBean.rewardRecord.joinSTime);
        //揭晓时间
        showTimeView.setText("揭晓时间：" + announceBean.rewardRecord.openSTime);
    }


    private void showBanner(List<AnnounceBean.ProAttrsBean> proAttrsList) {
        final ArrayList<String> imgPaths = getBannerImages(proAttrsList);

        // A null attribute list leaves the banner unchanged; with zero or one image, looping is
        // turned off.
        if (imgPaths != null) {
            if (imgPaths.size() <= 1) {
                //不循环，禁用翻页
                banner.setCanLoop(false);
            }

            banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder(ImageView.ScaleType.FIT_CENTER);
                }
            }, imgPaths).setPageIndicator(new int[]{R.drawable.shape_ic_indicator, R.drawable.shape_ic_indicator_focused});

            //banner添加ItemClick监听器
            banner.setOnItemClickListener(new OnItemClickListener() {
                // Any page opens the goods detail for proId, whatever the index; a product whose
                // area is "11" does not navigate.
                @Override
                public void onItemClick(int i) {
                    //专区"11"的商品不跳转到商品详情
                    if (!"11".equals(area)){
                        Intent intent = new Intent(AnnounceActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("proId", proId);
                        startActivity(intent);
                    }
                }
            });
        }

    }

    /**
     * 萃取图片链接为String数组
     */
    private ArrayList<String> getBannerImages(List<AnnounceBean.ProAttrsBean> proAttrsList) {
        // Maps each attribute to its minImgPath in order; a null list returns null, and an empty
        // list returns an empty list.
        ArrayList<String> imgPaths = null;

        if (proAttrsList != null) {
            LogUtil.log("bannerList size:" + proAttrsList.size());
            imgPaths = new ArrayList<>();
            for (int i = 0; i < proAttrsList.size(); i++) {
                imgPaths.add(proAttrsList.get(i).minImgPath);
            }
        }

        return imgPaths;
    }


    @Override
    public void onLoadMore() {
        // The next page goes to whichever list is on screen, matching the tab that onRefresh
        // reloads.
        if (tabPosition == 0) {
            presenter.loadMoreRecords();
        }else{
            presenter.loadMorePreRecords();
        }
    }


}
