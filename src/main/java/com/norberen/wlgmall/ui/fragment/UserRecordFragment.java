/*
 * Shows one page of the user's records in a list with pull-to-refresh and load-more at the bottom.
 * A presenter does the loading and reports back through the view callbacks. initView creates the
 * presenter, then initData passes it the user id and type, wires the listeners and starts the
 * first refresh. The isLoading flag blocks a second refresh until onLoadSuccess or onLoadError
 * clears it. A result code of -2 sends the user to login, and the login result either reloads this
 * page or opens the main screen.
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
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserRecordBean;
import com.norberen.wlgmall.presenter.RecordPresenter;
import com.norberen.wlgmall.presenter.impl.UserRecordPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.UserRecordView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.adapter.UserRecordAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class UserRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, UserRecordView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.lv_user_record)
    BottomRefreshListView mLvUserRecord;
    @BindView(R.id.msv_user_record)
    MultiStateView mMsvUserRecord;
    @BindView(R.id.sr_user_record)
    SwipeRefreshLayout mSrUserRecord;

    private RecordPresenter presenter;
    private UserRecordAdapter adapter;
    private List<UserRecordBean.ResultBean> records;
    /**
     * Set only in onRefresh and cleared only in onLoadSuccess and onLoadError; load-more never
     * touches it, so paging can run while this flag is set.
     */
    private boolean isLoading;
    /**
     * Read by onPrepare and passed to the presenter in initData and onRefresh, so setType must be
     * called before the fragment is prepared to take effect.
     */
    private int type = -1;

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.layout_user_record_common, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        //只有type为-1的页面才有预加载
        if (getType() == -1) {
            // Only pages left at the default type of -1 request preloading; any type set through
            // setType skips it.
            needPreload = true;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    @Override
    protected void initView() {
        // initData and onRefresh both use the presenter, so initView must run first.
        presenter = new UserRecordPresenter(getContext(), this);
        records = new ArrayList<>();
        mSrUserRecord.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        presenter.init(SettingUtils.getUserId(getContext()), type);
        mLvUserRecord.setOnLoadMoreListener(this);
        // Pull-to-refresh is enabled only while the list is scrolled to the top, so a downward
        // drag elsewhere scrolls the list instead.
        mLvUserRecord.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean isTop) {
                mSrUserRecord.setEnabled(isTop);
            }
        });
        // The reload button on the error view shows loading and retries; the retry is skipped if
        // isLoading is still set.
        mMsvUserRecord.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });

        //设置加载控件颜色
        mSrUserRecord.setColorSchemeResources(R.color.color_main);
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_LOADING);
        showLoading();
        //触发下拉刷新事件
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onLoadSuccess(HttpResult<UserRecordBean> httpResult) {
        // The spinner and isLoading are reset before the code is checked, so every response, good
        // or bad, unlocks the next refresh.
        mSrUserRecord.setRefreshing(false);
        isLoading = false;
        hideLoading();
        // Content is shown first and then replaced by the empty or error state where one of the
        // branches below calls for it.
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (httpResult.code == 1) {
            //获取是否有更多数据
            updateHasNext(httpResult);

            List<UserRecordBean.ResultBean> list = httpResult.data.result;
            // An empty page only switches to the empty state; records and any earlier adapter are
            // left as they were.
            if (list.size() == 0) {
                mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                // A refresh replaces all rows and builds a fresh adapter, while load-more appends
                // through adapter.addData.
                records.clear();
                records.addAll(list);
                adapter = new UserRecordAdapter(getContext(), R.layout.item_user_record, records);
                mLvUserRecord.setAdapter(adapter);
            }

        } else if (httpResult.code == -2) {
            // -2 is the code handled as a lost login: the message is shown and the login screen
            // opened.
            ToastUtil.show(getContext(), httpResult.msg);
            gotoLogin();
        } else {
            ToastUtil.show(getContext(), httpResult.msg);
            mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * isHasNext is inverted into the list's no-more-data flag: true lets the bottom load-more
     * continue, false stops it.
     */
    private void updateHasNext(HttpResult<UserRecordBean> httpResult) {
        //收集是否还有更多数据的状态
        if (httpResult.data.isHasNext) {
            LogUtil.d("还有更多数据");
            mLvUserRecord.setNoMoreData(false);
        } else {
            LogUtil.d("没有更多数据");
            mLvUserRecord.setNoMoreData(true);
        }
    }

    private void gotoLogin() {
        SettingUtils.setLoginState(getContext(), false);
        // Request code 1 is not checked in onActivityResult, so any result delivered to this
        // fragment takes the same branch.
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is -1; any other code, such as 0 when login is cancelled, opens MainActivity,
        // while a successful login reloads this page.
        LogUtil.d("resultCode:" + resultCode);
        //返回码为-1代表成功登陆
        if (resultCode != Activity.RESULT_OK) {
            //跳转到首页
            startActivity(new Intent(getContext(), MainActivity.class));
        } else {
            showLoading();
            //触发下拉刷新事件
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreSuccess(HttpResult<UserRecordBean> httpResult) {
        // The load-more footer is released first, whatever the result code.
        mLvUserRecord.onLoadMoreComplete();
        if (httpResult.code == 1) {
            //获取是否有更多数据
            updateHasNext(httpResult);

            List<UserRecordBean.ResultBean> list = httpResult.data.result;
            // Appending needs the adapter built by an earlier non-empty refresh.
            adapter.addData(list);

        } else if (httpResult.code == -1) {
            // Codes other than 1, -1 and -2 give no feedback, and messages are shown only when not
            // null.
            if (httpResult.msg != null) {
                ToastUtil.show(getContext(), httpResult.msg);
            }
        } else if (httpResult.code == -2) {
            if (httpResult.msg != null) {
                ToastUtil.show(getContext(), httpResult.msg);
            }
            gotoLogin();
        }
    }

    @Override
    public void onRefresh() {
        // The null check covers calls made before initView; isLoading stops a pull and a reload
        // button from starting overlapping refreshes.
        if (presenter != null && !isLoading) {
            isLoading = true;
            presenter.refresh(SettingUtils.getUserId(getContext()), type);
        }
    }

    @Override
    public void onLoadError(String error) {
        // Resets the same spinner and flag as a successful load, so a failed refresh can be
        // retried.
        super.onLoadError(error);
        hideLoading();
        mMsvUserRecord.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mSrUserRecord.setRefreshing(false);
        isLoading = false;
    }

    @Override
    public void onLoadMore() {
        // No user id or type is passed; the presenter uses what it was given in init and refresh.
        presenter.loadMore();
    }


}
