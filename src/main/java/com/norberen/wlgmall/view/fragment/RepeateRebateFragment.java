/*
 * Shows a pull-to-refresh list of rebates titled 加息返现, held in a MultiStateView that switches
 * between content, empty and error layouts. createView inflates repeated_rebate_fragment and binds
 * the views, and initView then creates a RepeateRebatePresenter with this fragment as its view.
 * Pull-down calls presenter.refresh, reaching the list bottom calls presenter.loadMore, and the
 * error layout's reload button calls presenter.loadData. The presenter answers through
 * showRebates, showEmpty or showError, and it is released in onDestroy.
 */
package com.norberen.wlgmall.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.presenter.impl.RepeateRebatePresenter;
import com.norberen.wlgmall.view.iview.RepeateRebateView;
import com.norberen.wlgmall.view.adapter.RebateAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class RepeateRebateFragment extends BaseFragment implements RepeateRebateView, BottomRefreshListView.OnLoadMoreListener{

    /**
     * These fields are set by RepeateRebateFragment_ViewBinding during createView and nulled on
     * unbind, so they are only valid in between.
     */
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;

    private RepeateRebatePresenter presenter;
    /**
     * The adapter currently attached to the list, kept so that showRebates can tell a new instance
     * from a repeated one.
     */
    private RebateAdapter mAdapter;

    @Override
    protected View createView(){
        View view = View.inflate(getActivity(), R.layout.repeated_rebate_fragment,null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView(){
        presenter = new RepeateRebatePresenter(getActivity(), this);
        mFakeStatusBar.setBackgroundColor(withAlpha(getResources().getColor(R.color.color_main), 112));
        mIvTitleBarBack.setVisibility(View.GONE);
        mTvTitleBarTitle.setText("加息返现");

        // The refresh layout's own load-more is turned off because bottom paging comes from
        // BottomRefreshListView through onLoadMore.
        mSwipeRefreshLayout.setEnableLoadmore(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.refresh();
                // The indicator is closed right after refresh() returns rather than when data
                // arrives.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
        // The reload button is found inside the error state's view, so it works only while that
        // layout exists in the MultiStateView.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isOnTop) {
            }
        });
        mBottomRefreshListView.setOnLoadMoreListener(this);

    }

    @Override
    protected void onRetry(){
        presenter.loadData();
    }
    @Override
    public void onLoadMore(){
        presenter.loadMore();
    }

    @Override
    public void showRebates(RebateAdapter adapter, boolean isLoadMore) {
        // Any delivered page switches to content and ends the list footer's loading state.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mBottomRefreshListView.loadComplete();
        // Only a different adapter instance is attached; when the same instance comes back, this
        // method does nothing further with it.
        if (mAdapter != adapter) {
            mAdapter = adapter;
            mBottomRefreshListView.setAdapter(adapter);
        }
        // false means no pages remain and shows the no-more footer; true keeps the load-more
        // footer.
        if (!isLoadMore){//没有更多了
            mBottomRefreshListView.showNoMore(isLoadMore);
        }else{
            mBottomRefreshListView.showLoadMore(isLoadMore);
        }
    }

    @Override
    public void showEmpty(){
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showError(String msg){
        super.showError(msg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView has created the presenter.
        if(presenter != null){
            presenter.destroy();
        }
    }

}
