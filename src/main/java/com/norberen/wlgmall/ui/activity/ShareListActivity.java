/*
 * Lists shared posts with pull-to-refresh and paging through a load-more footer. onCreate binds
 * the views, sets up the toolbar, swipe layout, list listeners and retry button, creates the
 * presenter, and then shows loading and asks for the first page. The presenter delivers the first
 * page to showList, later pages to showMoreList, and failures to showError. Pull-to-refresh is
 * enabled only while the list is scrolled to its top, so the swipe gesture does not compete with
 * scrolling the list up.
 */
package com.norberen.wlgmall.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.GoodsShareBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.impl.ShareListPresenterImpl;
import com.norberen.wlgmall.presenter.ShareListPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.ShareListView;
import com.norberen.wlgmall.ui.adapter.GoodsShareAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class ShareListActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, ShareListView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_share_list)
    BottomRefreshListView mLvShareList;
    @BindView(R.id.msv_share_list)
    MultiStateView mMsvShareList;
    @BindView(R.id.sr_share_list)
    SwipeRefreshLayout mSrShareList;
    private ShareListPresenter presenter;
    /**
     * Created anew on each successful refresh, and reused by showMoreList to add later pages.
     */
    private GoodsShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        initView();
        // Must follow initView, which creates the presenter that onRefresh calls.
        initData();
    }

    private void initData() {
        showLoading();
        onRefresh();
    }

    private void initView() {
        mSrShareList.setColorSchemeResources(R.color.color_main);
        mToolbarTitle.setText(getString(R.string.sd_share));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareListActivity.this.finish();
            }
        });

        //加载更多监听
        mLvShareList.setOnLoadMoreListener(this);
        //滑动到顶部激活刷新
        mLvShareList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean onTop) {
                // BottomRefreshListView reports whether it is at the top. The swipe layout follows
                // that flag, so a downward drag in the middle of the list scrolls it instead of
                // starting a refresh.
                mSrShareList.setEnabled(onTop);
            }
        });

        //错误页面的重新加载按钮
        View errorView = mMsvShareList.getView(MultiStateView.VIEW_STATE_ERROR);
        errorView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loading overlay and then goes through the same refresh path
                // as a swipe.
                showLoading();
                onRefresh();
            }
        });

        mSrShareList.setOnRefreshListener(this);
        // The presenter is created last in initView, and onRefresh and onLoadMore both call it
        // without a null check.
        presenter = new ShareListPresenterImpl(this, this);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void showList(HttpResult<GoodsShareBean> result) {
        // The spinner and the loading overlay are cleared first, so they stop on every outcome.
        mSrShareList.setRefreshing(false);
        hideLoading();

        // Code 1 with null data shows the empty layout, and code 1 with data shows the content.
        // Any other code shows the error layout with the server message, or a fixed fallback text
        // when there is none.
        if (result.code == 1) {
            if (result.data == null) {
                //无晒单
                mMsvShareList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvShareList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                //更新加载更多状态
                updateLoadMoreState(result.data.isHasNext);

                //显示列表数据
                adapter = new GoodsShareAdapter(this, R.layout.item_goods_detail_share, result.data.result);
                mLvShareList.setAdapter(adapter);
            }
        } else if (result.msg != null) {
            ToastUtil.show(this, result.msg);
            //显示错误页面
            mMsvShareList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        } else {
            ToastUtil.show(this, "请求数据失败！");
            //显示错误页面
            mMsvShareList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void updateLoadMoreState(boolean hasNext) {
        if (hasNext) {
            LogUtil.show("还有更多数据");
            mLvShareList.setLoadMoreEnabled(false);
        } else {
            LogUtil.show("没有更多数据");
            mLvShareList.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void showMoreList(HttpResult<GoodsShareBean> result) {
        // The footer is reset before the result is checked, so it stops even when the page fails.
        mLvShareList.onLoadComplete();
        if (result.code != 1 || result.data == null) {
            // A failed page keeps the items already shown and only shows a toast, using the server
            // message when present.
            ToastUtil.show(this, result.msg != null ? result.msg : "请求数据失败！");
            return;
        }
        //更新加载更多状态
        updateLoadMoreState(result.data.isHasNext);
        // Relies on an earlier successful showList, which is the only place the adapter is
        // created.
        adapter.addData(result.data.result);
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
        //显示错误页面
        mMsvShareList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // Clears the overlay, the layout state and the spinner, so no indicator keeps running
        // after a failure.
        mSrShareList.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that happens before initView has created the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        // Reached from a swipe, from the retry button and from initData. Each of these asks the
        // presenter for the first page again.
        presenter.refresh();
    }
}
