/*
 * Shows the user's invitation reward totals and a paged list of invited friends. initView creates
 * the presenter and wires pull-to-refresh, load-more, top-of-list tracking and the error reload
 * button; initData starts the first load. The presenter answers through showView for the totals,
 * showListView for each list page, noData for an empty list and showErrorMessage. The outer
 * multi-state view covers the whole content with content or error states, while the inner one
 * covers only the list with content or empty states.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.recommendAwardBean;
import com.norberen.wlgmall.presenter.InvitedAwardPresenter;
import com.norberen.wlgmall.presenter.impl.InvitedAwardPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.view.adapter.InvitedFriendInfoAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.view.iview.IInvitedAwardView;

/**
 * 邀请奖励
 */

public class InvitedAwardFragment extends BaseFragment implements IInvitedAwardView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.tv_award_num)
    TextView mTvAwardNum;
    @BindView(R.id.tv_regist_num)
    TextView mTvRegistNum;
    @BindView(R.id.tv_invest_num)
    TextView mTvInvestNum;
    @BindView(R.id.tv_conform_num)
    TextView mTvConformNum;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;
    @BindView(R.id.multiStateView_in)
    MultiStateView mMultiStateViewIn;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.multiStateView_out)
    MultiStateView mMultiStateViewOut;
    private InvitedAwardPresenter mPresenter;

    @Override
    protected View getFragmentView() {
        // The layout is shared with another screen: the outer state view is shown and the refresh
        // section hidden.
        View view = View.inflate(getActivity(), R.layout.layout_franchisee_reward, null);
        ButterKnife.bind(this, view);
        mMultiStateViewOut.setVisibility(View.VISIBLE);
        view.findViewById(R.id.sr_franchisee_reward).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void initView() {
        mPresenter = new InvitedAwardPresenterImpl(getContext(), this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_main);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updataData();
                // The spinner is hidden right after the request starts, not when data arrives;
                // showListView hides it again.
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });
        mBottomRefreshListView.setOnLoadMoreListener(this);
        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                // Pull-to-refresh works only while the list is at its top, so scrolling the list
                // back up does not start a refresh.
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });
        mMultiStateViewOut.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });
    }

    @Override
    protected void initData() {
        mPresenter.initData();
    }

    @Override
    public void onLoadMore() {
        mPresenter.getMoreData();
    }

    @Override
    public void showView(HttpResult<recommendAwardBean> httpResult) {
        if (httpResult.code == 1) {
            // brokerage is divided by 100 as a double, so 1250 shows as "12.5元".
            mTvAwardNum.setText(httpResult.data.brokerage / 100d + "元");
            mTvRegistNum.setText(httpResult.data.recommendCount + "人");
            mTvInvestNum.setText(httpResult.data.investmentCount + "人");
            mTvConformNum.setText(httpResult.data.standardCount + "人");

        } else {
            // On failure the totals keep their earlier values; only the message is logged.
            LogUtil.e(httpResult.msg);
        }
    }

    @Override
    public void showListView(InvitedFriendInfoAdapter friendAdapter, boolean isHasNext) {
        // Any list callback, even with a null adapter, moves the outer view to content.
        mMultiStateViewOut.setViewState(MultiStateView.VIEW_STATE_CONTENT);

        // A null adapter leaves the list and spinner untouched and only updates the load-more
        // state below.
        if (friendAdapter != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mMultiStateViewIn.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            mBottomRefreshListView.onLoadMoreFinished();
            mBottomRefreshListView.setAdapter(friendAdapter);
        }
        // With no next page load-more is turned off; otherwise isLast(false) marks that more pages
        // remain.
        if (!isHasNext) {
            mBottomRefreshListView.enableLoadMore(isHasNext);

        } else {
            mBottomRefreshListView.isLast(!isHasNext);
        }

    }

    @Override
    public void noData() {
        // Only the inner list view turns empty; the totals stay visible.
        mMultiStateViewIn.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        // The outer error view hides totals and list; its reload button reruns initData.
        mMultiStateViewOut.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run when initView never created the presenter.
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
    }


}
