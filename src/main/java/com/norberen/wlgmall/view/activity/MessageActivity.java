/*
 * Shows a paged message list whose data comes from MessagePresenterImpl, which reports back
 * through the IMessageView callbacks. updataAdapter installs an adapter and tells the list whether
 * more pages exist, while noData switches to the empty layout. A MultiStateView switches between
 * the loading, content, empty and error layouts. Pull-to-refresh calls updateData, reaching the
 * list bottom calls getMoreData, and refreshing is enabled only while the list is at its top. The
 * presenter is told to unsubscribe in onDestroy.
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
import com.norberen.wlgmall.presenter.impl.MessagePresenterImpl;
import com.norberen.wlgmall.view.adapter.MessageAdapter;
import com.norberen.wlgmall.view.customview.BottomRefreshListView;
import com.norberen.wlgmall.view.iview.IMessageView;

public class MessageActivity extends BaseActivity implements BottomRefreshListView.OnLoadMoreListener, IMessageView {
    public static final String TAG = "lijangop";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    private MessagePresenterImpl mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initData();
        setTitle("消息");
        initClicListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The activity is passed both as context and as the IMessageView that receives results;
        // ButterKnife.bind runs before this in onCreate, so the bound views exist when results
        // come back.
        mPresenter = new MessagePresenterImpl(this, this);
        mPresenter.getData();
    }

    /**
     * 初始化点击事件
     */
    private void initClicListener() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updateData();
                // The spinner is hidden as soon as updateData has been called; it does not wait
                // for the result.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The error layout must contain btn_error_reload, or findViewById returns null and this
        // line throws; the button repeats the initial getData request.
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getData();
            }
        });

        /**
         * 判断ListView的可见状态
         */
        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                // Refresh is allowed only while the list reports it is at the top, so a downward
                // swipe in mid-list scrolls instead of refreshing.
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });
        /**
         * 设置加载更多
         */
        mBottomRefreshListView.setOnLoadMoreListener(this);

        // Shows the loading layout until updataAdapter or noData replaces it.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    public void onLoadMore() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mPresenter.getMoreData();
    }

    /**
     * 更新ListView适配器数据
     */
    @Override
    public void updataAdapter(MessageAdapter adapter, boolean isHasNext) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Ends the list's load-more state on every result, before the adapter or paging flag is
        // touched.
        mBottomRefreshListView.onLoadMoreFinished();
        // A null adapter keeps the current one; only the view state and the paging flag change.
        if (adapter != null) {
            mBottomRefreshListView.setAdapter(adapter);
        }
        // With isHasNext false, load-more is switched off; otherwise isLast always receives false,
        // e.g. isHasNext true gives isLast(false).
        if (!isHasNext) {
            //当前没有更多数据时不再加载更多
            mBottomRefreshListView.enableLoadMore(isHasNext);
        } else {
            mBottomRefreshListView.isLast(!isHasNext);
        }
    }
    @Override
    public void noData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubcrible();
    }

}
