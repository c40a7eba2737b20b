/*
 * Shows a paged list of messages with pull-to-refresh at the top and load-more at the bottom. Both
 * requests go to a presenter, and results come back through the MessageView callbacks. The refresh
 * path replaces the contents of the shared messages list, and the load-more path appends to it.
 * One adapter stays bound to that same list instance. A result code of 1 updates the list, -2
 * sends the user to the login screen, and other codes with a message show the error state; a
 * successful login then triggers a fresh refresh, and any other outcome opens the main screen.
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
import com.norberen.wlgmall.bean.MessageBean;
import com.norberen.wlgmall.bean.MessageDetailBean;
import com.norberen.wlgmall.presenter.impl.MessagePresenterImpl;
import com.norberen.wlgmall.presenter.MessagePresenter;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.MessageView;
import com.norberen.wlgmall.ui.adapter.MessageAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：消息中心
 */
public class MessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, MessageView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_message)
    BottomRefreshListView mLvMessage;
    @BindView(R.id.msv_message)
    MultiStateView mMsvMessage;
    @BindView(R.id.sr_message)
    SwipeRefreshLayout mSrMessage;

    /**
     * Owned by this activity and handed once to the adapter, so it is cleared and refilled in
     * place rather than replaced; it stays null until the first successful refresh.
     */
    private List<MessageDetailBean> messages;
    private MessageAdapter adapter;

    private MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before initView, which uses the bound views straight away.
        ButterKnife.bind(this);

        initView();
        // The presenter has to exist before loadData, because onRefresh calls it directly.
        initPresenter();
        loadData();
    }

    private void initView() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarTitle.setText("消息中心");
        mSrMessage.setColorSchemeResources(R.color.color_main);
        mSrMessage.setOnRefreshListener(this);
        mLvMessage.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTopChanged(boolean b) {
                // Swipe-to-refresh is enabled or disabled with the flag the list reports through
                // its top listener.
                mSrMessage.setEnabled(b);
            }
        });
        mLvMessage.setOnLoadMoreListener(this);
        // The reload button sits inside the error state's view; pressing it shows the loading
        // indicator and reruns the first-page request.
        mMsvMessage.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                MessageActivity.this.onRefresh();
            }
        });
    }

    private void initPresenter() {
        presenter = new MessagePresenterImpl(this, this);
    }

    private void loadData() {
        showLoading();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onRefreshSuccess(HttpResult<MessageBean> result) {
        // The pull spinner and the loading indicator are both stopped before any branch, so they
        // clear even on a failure code.
        mSrMessage.setRefreshing(false);
        hideLoading();

        if (result.code == 1) {
            // For example, a page with isHasNext false passes true here, marking the list as
            // having no more data.
            mLvMessage.setNoMoreData(!result.data.isHasNext);
            List<MessageDetailBean> messages = result.data.result;
            if (messages == null || messages.size() == 0) {
                // 如果无消息，提示为空状态
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }
            if (this.messages == null) {
                this.messages = new ArrayList<>();
            }
            // Clearing and refilling keeps the adapter's list reference valid; a null page leaves
            // the list empty.
            this.messages.clear();
            if (messages != null) {
                this.messages.addAll(messages);
            }
            if (adapter == null) {
                adapter = new MessageAdapter(this, R.layout.item_message, this.messages);
            }
            // The adapter is set again on every refresh, but after the first call it is the same
            // instance.
            mLvMessage.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else if (result.code == -2) {
            if (result.msg != null) ToastUtil.showToast(this, result.msg);
            // For -2 the toast is shown first, then openLogin resets the stored login state.
            openLogin();
        } else {
            // With a null msg the view state is left as it was.
            if (result.msg != null) {
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
                ToastUtil.showToast(this, result.msg);
            }
        }
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(HttpResult<MessageBean> result) {
        // Ends the list's load-more state first, whatever the result code.
        mLvMessage.loadMoreComplete();

        if (result.code == 1) {
            mLvMessage.setNoMoreData(!result.data.isHasNext);
            List<MessageDetailBean> messages = result.data.result;
            if (messages != null) {
                // Appends to the list built by refresh; this path expects an earlier successful
                // refresh to have created both messages and adapter.
                this.messages.addAll(messages);
                adapter.notifyDataSetChanged();
            }
        } else if (result.code == -2) {
            if (result.msg != null) ToastUtil.showToast(this, result.msg);
            openLogin();
        } else {
            if (result.msg != null) {
                mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
                ToastUtil.showToast(this, result.msg);
            }
        }
    }

    @Override
    public void showError(String error) {
        mSrMessage.setRefreshing(false);
        hideLoading();
        mMsvMessage.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // The base class handles the error text after the local views are reset.
        super.showError(error);
    }

    // -------------- 打开登录页 --------------
    private void openLogin() {
        SettingUtils.setLoginState(this, false);
        // Request code 1 is not checked on return; onActivityResult reacts to any result.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK reloads the first page; any other result, such as backing out of login with
        // RESULT_CANCELED, opens MainActivity.
        if (resultCode == RESULT_OK) {
            onRefresh();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is detached only if it was created.
            presenter.detach();
        }
    }
}
