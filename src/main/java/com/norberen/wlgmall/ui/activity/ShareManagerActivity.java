/*
 * Shows a list of the user's shared posts, with pull-to-refresh and paging, and reloads from the
 * first page each time the screen comes to the foreground. The presenter reports pages through
 * showList and showMoreList. Code 1 updates the list, code -2 sends the user to log in, and other
 * codes show the error layout. Logging in clears the stored login flag and starts LoginActivity
 * for a result. On return, RESULT_OK refreshes, and any other result opens MainActivity. One list
 * instance backs the adapter, so both refresh and load-more change it in place and then notify the
 * adapter.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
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
import com.norberen.wlgmall.bean.MyShare;
import com.norberen.wlgmall.presenter.impl.ShareManagerPresenterImpl;
import com.norberen.wlgmall.presenter.ShareManagerPresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.ShareManagerView;
import com.norberen.wlgmall.ui.adapter.ShareManagerAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShareManagerActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ShareManagerView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_share_manager)
    BottomRefreshListView mLvShareManager;
    @BindView(R.id.msv_share_manager)
    MultiStateView mMsvShareManager;
    @BindView(R.id.sr_share_manager)
    SwipeRefreshLayout mSrShareManager;

    private ShareManagerPresenter presenter;
    /**
     * The list the adapter wraps. It is refilled in place rather than replaced, so the adapter
     * keeps pointing at the current items.
     */
    private List<MyShare.ResultBean> shareList;
    private ShareManagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_manager);
        ButterKnife.bind(this);
        initView();
        // No load is started here. onResume, which always follows onCreate, does the first load.
        initPresenter();
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.manage_share);
        mSrShareManager.setColorSchemeResources(R.color.color_main);
        mSrShareManager.setOnRefreshListener(this);
        //加载更多监听
        mLvShareManager.setOnLoadMoreListener(this);
        mLvShareManager.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean onTop) {
                mSrShareManager.setEnabled(onTop);
            }
        });

        //错误页面的重新加载按钮
        View errorView = mMsvShareManager.getView(MultiStateView.VIEW_STATE_ERROR);
        errorView.findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消请求
                presenter.detachView();
                //刷新
                onRefresh();
            }
        });
    }

    private void initPresenter() {
        presenter = new ShareManagerPresenterImpl(this, this);
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground (first start, back from login or from another screen)
        // shows loading and asks for the first page again.
        loadData();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
        mSrShareManager.setRefreshing(false);
        mMsvShareManager.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // The footer is reset as well, so a failure during load-more does not leave it spinning.
        mLvShareManager.onLoadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showList(HttpResult<MyShare> result) {
        mSrShareManager.setRefreshing(false);
        hideLoading();
        // Code 1 is success, code -2 sends the user to log in, and any other code shows the error
        // layout with the server message when there is one.
        if (result.code == 1) {
            mLvShareManager.setLoadMoreEnabled(!result.data.isHasNext);
            List<MyShare.ResultBean> shares = result.data.result;
            if (shares == null || shares.size() == 0) {
                mMsvShareManager.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvShareManager.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // The list is created once and then cleared and refilled. For example, a refresh
                // that returns 10 items after 30 were loaded leaves exactly those 10.
                if (shareList == null) {
                    shareList = new ArrayList<>();
                }
                shareList.clear();

                shareList.addAll(shares);
                // The adapter is built only on the first non-empty page, and later refreshes just
                // notify it. An empty result switches to the empty layout without touching the
                // list.
                if (adapter == null) {
                    adapter = new ShareManagerAdapter(this, R.layout.item_user_order, shareList);
                    mLvShareManager.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (result.code == -2) {
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            }
            gotoLogin();
        } else {
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            }
            mMsvShareManager.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    //跳转到登录页面
    private void gotoLogin() {
        //登录状态改为false
        SettingUtils.setLoginState(this, false);
        //跳转到登录页面
        Intent intent = new Intent(this, LoginActivity.class);
        // onActivityResult does not check the request code, so this 1 is not used to tell results
        // apart.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从登录页面返回：登录成功
        if (resultCode == RESULT_OK) {
            onRefresh();
        } else {
            // A result other than RESULT_OK, for example backing out of the login screen, opens
            // MainActivity. This activity does not finish itself here.
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void showMoreList(HttpResult<MyShare> result) {
        // The footer is reset first, whatever the outcome.
        mLvShareManager.onLoadComplete();
        if (result.code == 1) {
            mLvShareManager.setLoadMoreEnabled(!result.data.isHasNext);
            List<MyShare.ResultBean> shares = result.data.result;
            if (shares != null) {
                // Pages are added to the same list the adapter wraps. This relies on an earlier
                // non-empty showList having created the list and the adapter.
                shareList.addAll(shares);
            }
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            }
            gotoLogin();
        } else {
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            }
            // A failed page switches the whole screen to the error layout, hiding the items
            // already loaded.
            mMsvShareManager.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        // Used by the swipe gesture, the retry button and loadData, and after a successful login.
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }
}
