/*
 * Shows a paged announcement list driven by AnnouncementPresenterImpl, which loads the data and
 * either hands back a ready adapter through updataAdapter or calls noData. The MultiStateView
 * switches between the loading, content, empty and error states. Pull-to-refresh, the error reload
 * button and bottom load-more each call the presenter with the same type. The presenter's request
 * is cancelled in onDestroy.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.presenter.impl.AnnouncementPresenterImpl;
import com.norberen.wlgmall.view.adapter.AnnouncementAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.view.iview.IAnnouncementView;

public class AnnouncementActivity extends BaseActivity implements IAnnouncementView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;

    private AnnouncementPresenterImpl mPresenter;
    /**
     * Announcement type passed to every presenter call; it is set to 0 in initData and never
     * changed in this class.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);
        initData();
        setTitle("公告列表");
        initClicListener();
    }

    private void initData() {
        mPresenter = new AnnouncementPresenterImpl(this, this);
        mType = 0;
        mPresenter.getData(mType);
    }

    private void initClicListener() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updateData(mType);
                // The refresh spinner is cleared as soon as the request is issued, not when its
                // result arrives.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getData(mType);
            }
        });
        // Pull-to-refresh is enabled only while the list is scrolled to its top, so swiping down
        // in the middle of the list scrolls it instead of refreshing.
        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });
        mBottomRefreshListView.setOnLoadMoreListener(this);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);

    }

    @Override
    public void onLoadMore() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mPresenter.getMoreData(mType);
    }

    @Override
    public void updataAdapter(AnnouncementAdapter announcementAdapter) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Each result ends any pending load-more, swaps in the presenter's adapter and then turns
        // load-more off.
        mBottomRefreshListView.onLoadMoreFinished();
        mBottomRefreshListView.setAdapter(announcementAdapter);
        mBottomRefreshListView.enableLoadMore(false);
    }

    @Override
    public void noData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's outstanding request so it does not call back into a destroyed
        // activity.
        mPresenter.unsubcrible();
    }
}
