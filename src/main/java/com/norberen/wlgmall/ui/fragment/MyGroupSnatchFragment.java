/*
 * Shows one list of the user's joined group-snatch records, chosen by pageIndex, with
 * pull-to-refresh at the top and load-more at the bottom of a BottomRefreshListView. initData
 * wires up the listeners and starts the first refresh, and the presenter answers through
 * onSuccess, onLoadMoreSuccess and onFailure. A response code of -2 sends the user to log in, and
 * the login result either reloads the list or opens the main screen. The loading flag lets only
 * one refresh run at a time.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyGroupSnatch;
import com.norberen.wlgmall.presenter.impl.MyGroupSnatchPresenterImpl;
import com.norberen.wlgmall.presenter.MyGroupSnatchPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.IMyGroupSnatchView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.adapter.MyGroupSnatchAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我参与的拼团
 */
public class MyGroupSnatchFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, IMyGroupSnatchView, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.lv_user_record)
    BottomRefreshListView mLvUserRecord;
    @BindView(R.id.msv_user_record)
    MultiStateView mMsvUserRecord;
    @BindView(R.id.sr_user_record)
    SwipeRefreshLayout mSrUserRecord;

    private MyGroupSnatchPresenter presenter;// 一定要使用接口引用
    /**
     * Stays -1 until setPageIndex is called; it is passed to the presenter on every refresh.
     */
    private int pageIndex = -1; // 参数，哪种
    /**
     * Set by onRefresh and cleared by onSuccess and onFailure; load-more does not touch it.
     */
    private boolean loading; // 是否正在加载
    private List<MyGroupSnatch.ResultBean> resultList; // 结果
    private MyGroupSnatchAdapter adapter; // 适配器

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.layout_user_record_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When no page index has been assigned, isLoaded is set to true after the parent's
        // visibility handling has run.
        if (getPageIndex() == -1) {
            isLoaded = true;
        }
    }

    @Override
    protected void initViews() {
        presenter = new MyGroupSnatchPresenterImpl(getContext(), this);
        mSrUserRecord.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // 开始加载更多
        mLvUserRecord.setOnLoadMoreListener(this);
        // 监听顶部切换下拉刷新
        mLvUserRecord.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean enable) {
                // The list reports whether it is at its top, and pull-to-refresh follows that
                // report so it fires only from the top.
                mSrUserRecord.setEnabled(enable);
            }
        });
        // 重新加载失败的视图
        mMsvUserRecord.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        mSrUserRecord.setColorSchemeResources(R.color.color_main);
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_LOADING);
        showLoading();
        onRefresh();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void onSuccess(HttpResult<MyGroupSnatch> data) {
        mSrUserRecord.setRefreshing(false);
        loading = false;
        hideLoading();
        // Code 1 is success; when isHasNext is false, the list is told there are no further pages
        // to request.
        if (data.code == 1) {
            // 没有更多数据了
            mLvUserRecord.setNoMoreData(!data.data.isHasNext);
            List<MyGroupSnatch.ResultBean> result = data.data.result;
            if (result == null || result.size() == 0) {
                mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                // The contents are replaced in place, and the same list is later extended by
                // load-more.
                resultList.clear();
                resultList.addAll(result);
                if (adapter == null) {
                    adapter = new MyGroupSnatchAdapter(getContext(), R.layout.item_my_group_snatch, resultList);
                    mLvUserRecord.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (data.code == -2) {
            // 如果没有会话，需要重新登录
            ToastUtil.show(getContext(), data.msg);
            // Code -2 means there is no session: the login state is reset and the login screen
            // opens.
            navigateToLogin();
        } else {
            // 其他异常
            ToastUtil.show(getContext(), data.msg);
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    /**
     * 重新登录
     */
    private void navigateToLogin() {
        // The user is marked as logged out, then login is started with request code 1 so that its
        // outcome comes back to onActivityResult.
        SettingUtils.setLoginState(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code decides what happens: anything other than RESULT_OK, such as
        // backing out of login, opens the main screen, while success shows loading and refreshes.
        LogUtil.d("resultCode:" + resultCode);
        // 未登录成功则启动主页，否则重新加载
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(getContext(), MainActivity.class));
        } else {
            showLoading();
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreSuccess(HttpResult<MyGroupSnatch> data) {
        // Called first so that the list can request another page whatever the response.
        mLvUserRecord.loadMoreComplete();
        if (data.code == 1) {
            mLvUserRecord.setNoMoreData(!data.data.isHasNext);
            List<MyGroupSnatch.ResultBean> result = data.data.result;
            if (result != null) {
                resultList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        } else if (data.code == -2) {
            // 如果没有会话，需要重新登录
            ToastUtil.show(getContext(), data.msg);
            navigateToLogin();
        } else {
            ToastUtil.show(getContext(), data.msg);
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void onRefresh() {
        // A refresh that comes before initViews has created the presenter, or while another
        // refresh is running, is ignored.
        if (presenter != null) {
            if (!loading) {
                loading = true;
                presenter.refresh(pageIndex);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Unlike onRefresh, this is not guarded by the loading flag.
        presenter.loadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onFailure(String data) {
        super.onFailure(data);
        hideLoading();
        // Any failure switches to the error view, whose reload button calls onRefresh again.
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mSrUserRecord.setRefreshing(false);
        loading = false;
    }
}
