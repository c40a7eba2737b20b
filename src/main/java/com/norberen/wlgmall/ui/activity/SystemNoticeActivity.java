/*
 * Lists system notices with pull-to-refresh. onCreate binds views, sets up swipe and list
 * listeners, builds the presenter and starts the first load. That load calls presenter.init and
 * then onRefresh, which asks the presenter for notices. The presenter answers through showNotices
 * or showError, and both stop the refresh spinner, hide the loading dialog and set the multi-state
 * view. Loading more at the bottom is turned off, so each request replaces the whole list.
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
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.NoticeBean;
import com.norberen.wlgmall.presenter.impl.SystemNoticePresenterImpl;
import com.norberen.wlgmall.presenter.SystemNoticePresenter;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.SystemNoticeView;
import com.norberen.wlgmall.ui.adapter.SystemNoticeAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SystemNoticeView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_system_notice)
    BottomRefreshListView mLvSystemNotice;
    @BindView(R.id.msv_system_notice)
    MultiStateView mMsvSystemNotice;
    @BindView(R.id.sr_system_notice)
    SwipeRefreshLayout mSrSystemNotice;

    /**
     * Same instance the adapter holds; cleared and refilled on each successful response.
     */
    private List<NoticeBean> notices;
    private SystemNoticeAdapter adapter;
    private SystemNoticePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice);

        ButterKnife.bind(this);

        // 初始化视图
        initViews();
        // 初始化 Presenter
        initPresenter();
        // 加载数据
        loadNotices();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置下拉刷新监听和颜色
        mSrSystemNotice.setOnRefreshListener(this);
        // Color of the pull-to-refresh spinner.
        mSrSystemNotice.setColorSchemeResources(R.color.color_main);

        // Swipe-to-refresh is enabled only while the list is scrolled to the top, so dragging down
        // mid-list scrolls instead of refreshing.
        mLvSystemNotice.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopStateChanged(boolean isTop) {
                // 当 ListView 到顶部时才支持下拉刷新
                // 设置是否可下拉刷新
                mSrSystemNotice.setEnabled(isTop);
            }
        });
        // Only pull-down refresh is used; no load-more at the bottom.
        mLvSystemNotice.setBottomRefreshEnabled(false);

        mToolbarTitle.setText(R.string.system_notice);

        // 设置出错时重新加载数据
        mMsvSystemNotice.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reload repeats the request but not presenter.init, which runs only once
                        // in loadNotices.
                        showLoading();
                        onRefresh();
                    }
                });
    }

    private void initPresenter() {
        presenter = new SystemNoticePresenterImpl(this, this);
    }

    private void loadNotices() {
        showLoading();
        // init comes before the first request.
        presenter.init();
        onRefresh();
    }

    @Override
    public void showNotices(HttpResult<List<NoticeBean>> httpResult) {
        // Both indicators are cleared first, whatever the result code.
        mSrSystemNotice.setRefreshing(false);
        hideLoading();
        // Content is set first and may then be replaced by the empty or error state below.
        mMsvSystemNotice.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (httpResult.code == 1) {
            // Null data shows the empty state; an empty but non-null list shows content with no
            // rows.
            if (httpResult.data == null) {
                mMsvSystemNotice.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                if (notices == null) {
                    notices = new ArrayList<>();
                }
                notices.clear();
                notices.addAll(httpResult.data);
                // The adapter is created on the first data only; notifyDataSetChanged then runs on
                // both the first and later loads.
                if (adapter == null) {
                    adapter = new SystemNoticeAdapter
                            (this, R.layout.item_system_notice, notices);
                    mLvSystemNotice.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(this, httpResult.msg);
            mMsvSystemNotice.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String message) {
        mSrSystemNotice.setRefreshing(false);
        hideLoading();
        mMsvSystemNotice.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // The spinner and view state are reset before the base class handles the message.
        super.showError(message);
    }

    @Override
    public void onRefresh() {
        // Runs both for a swipe and from code; the result always comes back through showNotices or
        // showError.
        presenter.requestNotices();
    }
}
