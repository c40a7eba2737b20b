/*
 * Screen that shows a paged list from UserInvestRecordPresenter, with pull-to-refresh, load-more
 * at the bottom and a reload button on the error view. initView wires the listeners, builds
 * UserInvestRecordPresenterImpl and puts the MultiStateView into its loading state before initData
 * requests the first page. The presenter replies through showList, NoData or showErrorMessage,
 * which choose content, empty or error. onDestroy hands teardown to the presenter.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.presenter.UserInvestRecordPresenter;
import com.norberen.wlgmall.presenter.impl.UserInvestRecordPresenterImpl;
import com.norberen.wlgmall.view.adapter.UserInvestRecordAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.view.iview.IUserInvestRecordView;

/**
 *学员投资记录界面
 */

public class UserInvestRecordActivity extends BaseActivity implements BottomRefreshListView.OnLoadMoreListener, IUserInvestRecordView{

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.re_title_bar)
    RelativeLayout mReTitleBar;

    private UserInvestRecordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_invest_record);
        // Views are bound before initView touches any of them.
        ButterKnife.bind(this);

        initView();
        // Runs after initView because that is where mPresenter is created.
        initData();
    }

    private void initView(){
        mIvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvTitleBarTitle.setText("投资记录");
        mPresenter = new UserInvestRecordPresenterImpl(this,this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updateData();
                // Clearing the spinner right after updateData hides it before the new data has
                // arrived.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        //错误视图重新加载
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                // Refresh is on only while the list sits at its top, so a downward drag mid-list
                // scrolls the list instead.
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });

        mBottomRefreshListView.setOnLoadMoreListener(this);
        // The loading state stays until one of the three presenter callbacks replaces it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initData(){
        mPresenter.getData();
    }
    @Override
    public void onLoadMore() {
        mPresenter.getMoreData();
    }

    @Override
    public void showList(boolean isHasNext, UserInvestRecordAdapter adapter) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mBottomRefreshListView.onLoadMoreFinished();
        // Each call sets the given adapter, including for later pages; there is no null check
        // here, unlike the info input screen.
        mBottomRefreshListView.setAdapter(adapter);
        // The flag is has-next: false leads to enableLoadMore(false); true leads to isLast(false).
        if (!isHasNext) {
            mBottomRefreshListView.enableLoadMore(isHasNext);
        } else {
            mBottomRefreshListView.isLast(!isHasNext);
        }
    }

    @Override
    public void NoData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        // The error view's reload button, wired in initView, calls initData to try again.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is assigned in initView, so the check matters only if onCreate stopped before
        // that point.
        if (mPresenter != null)
            mPresenter.unsubcrible();
    }


}
