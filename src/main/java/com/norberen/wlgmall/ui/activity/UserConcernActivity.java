/*
 * Shows the user's followed items in a grid with pull-to-refresh and paging. onCreate sets up the
 * views, then the presenter, then starts the first load. presenter.refresh answers in
 * onConcernLoaded, which replaces the list, and scrolling to the end calls presenter.loadMore,
 * which answers in onLoadMoreLoaded by appending. The callbacks update the flags noMoreData and
 * loadingMore, and onScroll reads them, so at most one load-more is in flight and paging stops
 * after the last page. A result code of -2 opens LoginActivity, and that screen's result decides
 * whether to refresh or go to MainActivity.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserConcern;
import com.norberen.wlgmall.presenter.impl.UserConcernPresenterImpl;
import com.norberen.wlgmall.presenter.UserConcernPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.UserConcernView;
import com.norberen.wlgmall.ui.adapter.UserConcernAdapter;
import com.norberen.wlgmall.ui.widget.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注界面
 */

public class UserConcernActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, UserConcernView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gv_user_concern)
    GridViewWithHeaderAndFooter mGvUserConcern;
    @BindView(R.id.msv_user_concern)
    MultiStateView mMsvUserConcern;
    @BindView(R.id.sr_user_concern)
    SwipeRefreshLayout mSrUserConcern;

    private TextView footerText;

    private ProgressBar footerProgressBar;
    /**
     * Set from isHasNext on each successful result; while it is true, reaching the end of the grid
     * requests nothing.
     */
    private boolean noMoreData;
    /**
     * True from the moment onScroll calls loadMore until onLoadMoreLoaded or onError resets it, so
     * repeated scroll events do not request the same page twice.
     */
    private boolean loadingMore;
    private UserConcernPresenter concernPresenter;
    /**
     * Created on the first non-empty refresh and then reused. The adapter keeps this same list, so
     * later refreshes clear and refill it rather than replace it.
     */
    List<UserConcern.ResultBean> concernList;
    private UserConcernAdapter concernAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_concern);
        ButterKnife.bind(this);

        //初始化View
        initViews();

        //初始化P层
        initPresenter();

        //初始化数据
        initData();

    }

    /**
     * 初始化View
     */
    private void initViews() {
        //Toolbar初始化
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//销毁当前页面
            }
        });
        mToolbarTitle.setText(R.string.my_focus);

        //初始化多状态布局
        mMsvUserConcern.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload button shows the loading state, then retries through the same path as
                // a pull-to-refresh.
                showLoading();
                onRefresh();
            }
        });

        //初始化SwipeRefreshLayout
        mSrUserConcern.setOnRefreshListener(this);
        mSrUserConcern.setColorSchemeResources(R.color.color_main);
        // Pull-to-refresh stays off until the first result arrives in onConcernLoaded; after that,
        // onScroll turns it on only when the grid is at its very top.
        mSrUserConcern.setEnabled(false);

        //GridView滚动监听
        mGvUserConcern.setOnScrollListener(this);
    }

    /**
     * 初始化P层
     */
    private void initPresenter() {
        concernPresenter = new UserConcernPresenterImpl(this, this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The footer is added before any adapter exists, since the adapter is set only on the
        // first non-empty successful load.
        initFooter();

        concernPresenter.init();

        showLoading();

        //加载网络数据
        onRefresh();

    }

    /**
     * 初始化GridView的脚布局
     */
    private void initFooter() {
        View footerView = View.inflate(this, R.layout.footer_category_detail, null);
        footerProgressBar = footerView.findViewById(R.id.footer_pb);
        footerText = footerView.findViewById(R.id.footer_text);
        mGvUserConcern.addFooterView(footerView);
    }

    @Override
    public void onConcernLoaded(HttpResult<UserConcern> result) {
        //停止刷新状态
        mSrUserConcern.setRefreshing(false);
        mSrUserConcern.setEnabled(true);

        hideLoading();

        if (result.code == 1) {
            // An empty or null page shows the empty state and leaves the previous list and adapter
            // untouched.
            if (result.data.result == null || result.data.result.size() == 0) {
                mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                //处理解析好的数据
                List<UserConcern.ResultBean> list = result.data.result;

                if (result.data.isHasNext) {
                    //还有下一页
                    this.noMoreData = false;
                    showFooterState(false);
                } else {
                    //没有更多数据
                    this.noMoreData = true;
                    showFooterState(true);
                }

                //数据为空就创建
                if (concernList == null) {
                    concernList = new ArrayList<>();
                }

                //清空数据
                concernList.clear();

                //添加回来数据
                concernList.addAll(list);

                // Only the first non-empty load creates and attaches the adapter; after that,
                // notifyDataSetChanged alone redraws the refilled list.
                if (concernAdapter == null) {
                    concernAdapter = new UserConcernAdapter(this, R.layout.item_user_concern, concernList);
                    mGvUserConcern.setAdapter(concernAdapter);
                }

                //刷新适配器数据
                concernAdapter.notifyDataSetChanged();
            }
        } else if (result.code==-2){
            // Code -2 is treated as a lost login: the stored login state is cleared and
            // LoginActivity is opened.
            ToastUtil.show(this, result.msg);
            //重新登录
            gotoLogin();
        }else {
            //Toast提示下
            ToastUtil.show(this, result.msg);
            mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void gotoLogin() {
        SettingUtils.setLoginState(this, false);
        // onActivityResult does not check request code 1; it reacts to any finished child by its
        // result code alone.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user backing out of login, opens
        // MainActivity; RESULT_OK reloads the list through onRefresh.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            //从新刷新页面
            onRefresh();
        }
    }
    @Override
    public void onLoadMoreLoaded(HttpResult<UserConcern> result) {
        //加载更多结束
        loadingMore = false;

        // Relies on concernList and concernAdapter already existing from an earlier successful
        // refresh.
        if (result.code == 1) {
            //处理解析好的数据
            List<UserConcern.ResultBean> list = result.data.result;

            if (result.data.isHasNext) {
                //还有下一页
                this.noMoreData = false;
                showFooterState(false);
            } else {
                //没有更多数据
                this.noMoreData = true;
                showFooterState(true);
            }

            // A null page leaves the list as it is, though noMoreData has already been updated
            // from isHasNext above.
            if (result.data.result != null) {
                //添加回来数据
                concernList.addAll(list);

                //刷新适配器数据
                concernAdapter.notifyDataSetChanged();
            }
        }else if (result.code==-2){
            ToastUtil.show(this, result.msg);
            //重新登录
            gotoLogin();
        } else {
            //Toast提示下
            ToastUtil.show(this, result.msg);
            mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

    }

    /**
     * 显示脚布局
     */
    public void showFooterState(boolean noMore) {
        // true shows the no-more-data text and hides the spinner; false shows the loading text
        // with the spinner visible.
        if (noMore) {
            footerText.setText(R.string.no_more_data);
            footerProgressBar.setVisibility(View.GONE);
        } else {
            footerText.setText(R.string.loading);
            footerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(concernPresenter!=null){
            concernPresenter.detachView();
        }
    }

    @Override
    public void onError(String error) {
        // Resetting loadingMore below lets the next scroll to the end retry the failed page. The
        // error state replaces the grid whether the failure came from a refresh or a load-more.
        super.onError(error);

        hideLoading();

        //重置加载更多状态
        loadingMore = false;

        //刷新停止
        mSrUserConcern.setRefreshing(false);

        mMsvUserConcern.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * 刷新的回调
     */
    @Override
    public void onRefresh() {
        //加载数据
        concernPresenter.refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //判断SwipeRefreshLayout是否能够下拉  是根据第一个条目时取反
        if (view.getFirstVisiblePosition() == 0) {
            //让ListView第一个孩子view去和它的坐标为判断
            View firstChild = view.getChildAt(0);
            // No child has been laid out yet, so both the swipe check and the load-more check
            // below are skipped.
            if (firstChild == null) {
                return;
            }

            if (firstChild.getTop() == 0) {
                mSrUserConcern.setEnabled(true);
            } else {
                mSrUserConcern.setEnabled(false);
            }
        } else {
            mSrUserConcern.setEnabled(false);
        }


        //加载更多数据：第一要求条目划倒最后一个  第二个是 们没有正在加载更多 第三个是我们还有更多数据
        if (view.getLastVisiblePosition() == (view.getAdapter().getCount() - 1)) {
            //是最后一个
            if (this.noMoreData) {
                LogUtil.d( "没有更多数据 直接返回");
            } else if (!loadingMore) {
                // Setting the flag before calling loadMore blocks the following onScroll calls,
                // which arrive many times per scroll, until a callback clears it.
                loadingMore = true;
                concernPresenter.loadMore();
            }
        }
    }
}
