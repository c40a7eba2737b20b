/*
 * Shows the latest announced periods as a paged, pull-to-refresh list. onCreate builds the views,
 * creates the presenter with this view and requests the first page. The presenter answers through
 * showAnnounceList for a first page, showMoreAnnounceList for later pages, or onError on failure.
 * A RefreshEvent arriving on RxBus also reloads the first page, and that subscription is released
 * in onDestroy together with the presenter. announceList is the single list instance that both
 * callbacks fill.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AnnounceListBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.RefreshEvent;
import com.norberen.wlgmall.presenter.AnnounceListPresenter;
import com.norberen.wlgmall.presenter.impl.AnnounceListPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AnnounceListView;
import com.norberen.wlgmall.ui.adapter.AnnounceListAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新揭晓页面
 */
public class AnnounceListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,AnnounceListView,BottomRefreshListView.OnLoadMoreListener{
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_announce_list)
    BottomRefreshListView mLvAnnounceList;
    @BindView(R.id.msv_announce_list)
    MultiStateView mMsvAnnounceList;
    @BindView(R.id.sr_announce_list)
    SwipeRefreshLayout mSrAnnounceList;

    private AnnounceListPresenter presenter;
    private List<AnnounceListBean.ResultBean> announceList;
    private AnnounceListAdapter adapter;
    /**
     * Set in initViews and unsubscribed in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_list);
        ButterKnife.bind(this);
        initViews();
        initPresenter();

        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("最新揭晓");

        mSrAnnounceList.setColorSchemeResources(R.color.color_main);
        mSrAnnounceList.setOnRefreshListener(this);
        //错误重新加载
        mMsvAnnounceList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });

        //列表滑到最顶端使能SwipeLayout刷新
        mLvAnnounceList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean top) {
                mSrAnnounceList.setEnabled(top);
            }
        });
        mLvAnnounceList.setOnLoadMoreListener(this);

        // Any RefreshEvent posted elsewhere shows the pull spinner and reloads the first page;
        // showAnnounceList or onError clears the spinner again.
        subscription = RxBus.getInstance().toObservable(RefreshEvent.class)
                .subscribe(new Action1<RefreshEvent>() {
                    @Override
                    public void call(RefreshEvent refreshEvent) {
                        showRefresh(refreshEvent);
                    }

                    public void showRefresh(RefreshEvent refreshEvent){
                        mSrAnnounceList.setRefreshing(true);
                        onRefresh();
                    }
                });
    }

    private void initPresenter(){
        presenter = new AnnounceListPresenterImpl(this);
    }

    private void loadData(){
        showLoading();
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing stops bus events from calling onRefresh on a destroyed activity and drops
        // the anonymous subscriber, which holds a reference to this activity.
        subscription.unsubscribe();

        presenter.destroy();
    }

    @Override
    public void onRefresh() {
        // Always asks for the first page; further pages come only through onLoadMore.
        presenter.loadAnnounceList();
    }

    @Override
    public void onError(String error) {
        // Clears every indicator, including the load-more footer, so a failure on the first page
        // or a later page ends in the same error view.
        super.onError(error);
        hideLoading();
        mSrAnnounceList.setRefreshing(false);
        mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvAnnounceList.finishLoadMore();
    }

    @Override
    public void showAnnounceList(HttpResult<AnnounceListBean> result) {
        mSrAnnounceList.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            //更新上拉加载按钮是否显示的标志
            mLvAnnounceList.setNoMoreData(!result.data.isHasNext);

            List<AnnounceListBean.ResultBean> announceBeans = result.data.result;
            // A null or empty first page shows the empty state, and announceList keeps whatever
            // rows it held before.
            if (announceBeans != null && announceBeans.size() != 0) {
                mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_CONTENT);

                if (announceList == null) {
                    announceList = new ArrayList<>();
                }
                // announceList is refilled in place. The adapter is built once with this instance
                // and attached to the list only at that moment.
                announceList.clear();
                announceList.addAll(announceBeans);
                if (adapter == null) {
                    adapter = new AnnounceListAdapter(this, R.layout.item_announce_list, announceList);
                    mLvAnnounceList.setAdapter(adapter);
                }

                adapter.reset();
                adapter.notifyDataSetChanged();
            }else {
                mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }

        } else {
            mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtil.showToast(this,result.msg);
        }

    }

    @Override
    public void showMoreAnnounceList(HttpResult<AnnounceListBean> result) {
        // The footer is released first on every outcome. Rows are appended to announceList and
        // adapter, which showAnnounceList creates only after a non-empty first page.
        mLvAnnounceList.finishLoadMore();
        if (result.code == 1){
            //更新上拉加载按钮是否显示的标志
            mLvAnnounceList.setNoMoreData(!result.data.isHasNext);
            List<AnnounceListBean.ResultBean> announceBeans = result.data.result;
            if (announceBeans != null) {
                announceList.addAll(announceBeans);
            }

            adapter.notifyDataSetChanged();
        }else{
            //加载更多失败显示加载失败的错误界面
            mMsvAnnounceList.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtil.showToast(this,result.msg);
        }

    }

    //上拉加载更多监听器
    @Override
    public void onLoadMore() {
        // No page number is passed; the presenter decides which page comes next.
        presenter.loadMoreAnnounceList();
    }
}
