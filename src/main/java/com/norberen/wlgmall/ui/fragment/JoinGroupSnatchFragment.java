/*
 * Shows a paged grid of group-snatch entries the user can join, with each page loaded through a
 * presenter that reports back via onSuccess, onLoadMoreSuccess and onFailure. initData adds the
 * footer and then starts the first refresh. Scrolling to the bottom asks for the next page, while
 * pull-to-refresh is enabled only when the grid sits at its very top. A tap on an entry arrives as
 * a JoinGroupEvent on the RxBus and opens a password dialog or goes straight to the detail screen,
 * and a CircleAddedEvent reloads the list. The presenter and both bus subscriptions are released
 * in onDestroy.
 */
package com.norberen.wlgmall.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.GroupListPage;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.CircleAddedEvent;
import com.norberen.wlgmall.event.JoinGroupEvent;
import com.norberen.wlgmall.presenter.impl.JoinGroupSnatchPresenterImpl;
import com.norberen.wlgmall.presenter.JoinGroupSnatchPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.IJoinGroupSnatchView;
import com.norberen.wlgmall.ui.activity.GroupDetailActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.adapter.JoinGroupAdapter;
import com.norberen.wlgmall.ui.widget.GridViewWithHeaderAndFooter;
import com.norberen.wlgmall.ui.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 参与的商品列表
 */

public class JoinGroupSnatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, IJoinGroupSnatchView {
    @BindView(R.id.gv_join_group_snatch)
    GridViewWithHeaderAndFooter mGvJoinGroupSnatch;
    @BindView(R.id.msv_join_group_snatch)
    MultiStateView mMsvJoinGroupSnatch;
    @BindView(R.id.sr_join_group_snatch)
    SwipeRefreshLayout mSrJoinGroupSnatch;

    private JoinGroupSnatchPresenter presenter;

    /**
     * Set from each page's isHasNext; once it is true, reaching the bottom no longer requests
     * pages.
     */
    private boolean noMoreData;                                 // 没有更多数据了
    /**
     * Stops several loadMore calls from firing while one is in flight; it is cleared by
     * onLoadMoreSuccess and by onFailure.
     */
    private boolean loadingMore;                                // 是否正在加载更多
    private ProgressBar footerProgress;                         // 更多指示器
    private TextView footerText;                                // 更多文字指示器
    private JoinGroupAdapter adapter;                           //item的适配器
    private List<GroupListPage.ResultBean> resultList;          // 结果列表
    /**
     * The last tapped entry; the dialog's confirm button reads it at click time to check the
     * password and to get the proId.
     */
    private JoinGroupEvent snatchInfo;                          // 获取到的信息
    private BaseDialog joinDialog;                              // 对话框
    private EditText passwordInput;                             // 密码输入框
    private Subscription infoSubscription;                      // 信息订阅
    private Subscription refreshSubscription;                   // 刷新订阅

    @Override
    protected View createView() {
        View view = View.inflate(getContext(), R.layout.layout_join_group_snatch, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mSrJoinGroupSnatch.setOnRefreshListener(this);
        mSrJoinGroupSnatch.setColorSchemeResources(R.color.color_main);
        // Starts disabled; onScroll turns it on only when the grid is scrolled fully to the top,
        // so a pull anywhere else scrolls the grid instead of refreshing.
        mSrJoinGroupSnatch.setEnabled(false);
        mGvJoinGroupSnatch.setOnScrollListener(this);
        presenter = new JoinGroupSnatchPresenterImpl(getContext(), this);
        // 重新加载失败的视图
        mMsvJoinGroupSnatch.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        onRefresh();
                    }
                });
        // 订阅点击信息
        infoSubscription = RxBus.getInstance().toObservable(JoinGroupEvent.class)
                .subscribe(new Action1() {
                    public void onSnatchInfo(JoinGroupEvent info) {
                        snatchInfo = info;
                        showJoinDialog();
                    }

                    @Override
                    public void call(Object o) {
                        onSnatchInfo((JoinGroupEvent) o);
                    }
                });

        // 订阅发起了一期活动
        refreshSubscription = RxBus.getInstance().toObservable(CircleAddedEvent.class)
                .subscribe(new Action1() {
                    // When a CircleAddedEvent is posted, this list shows the loading state and
                    // fetches the first page again.
                    public void onCircleAdded(CircleAddedEvent event) {
                        showLoading();
                        onRefresh();
                    }

                    @Override
                    public void call(Object o) {
                        onCircleAdded((CircleAddedEvent) o);
                    }
                });
    }

    /**
     * 自定义的对话框
     */
    private void showJoinDialog() {
        // If the user is not logged in, the login screen opens and no dialog is built or shown.
        if (!SettingUtils.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // The dialog and its listeners are built on first use and reused for later taps;
            // because they read snatchInfo when clicked, they always check against the most recent
            // event.
            if (joinDialog == null) {
                joinDialog = new BaseDialog(getContext(), android.R.style.ThemeOverlay_Material_Dialog_Alert);
                View view = View.inflate(getContext(), R.layout.layout_join_group_dialog, null);
                passwordInput = view.findViewById(R.id.et_join_group_dialog);

                view.findViewById(R.id.btn_ensure_join_group_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = passwordInput.getText().toString().trim();
                        // The input is trimmed and must be at least six characters long, e.g.
                        // "12345" shows the length toast, while "123456" is compared with the
                        // event's password.
                        if ((!TextUtils.isEmpty(s)) && s.length() >= 6) {
                            if (snatchInfo != null) {
                                // 密码正确则跳转
                                if (s.equals(snatchInfo.password)) {
                                    // The field is cleared before leaving so that the next dialog
                                    // opens empty.
                                    passwordInput.setText("");
                                    joinDialog.dismiss();
                                    Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                                    intent.putExtra("proId", snatchInfo.proId);
                                    startActivity(intent);
                                } else {
                                    // 密码错误
                                    ToastUtil.show(getContext(), "密码错误");
                                }
                            }
                        } else {
                            ToastUtil.show(getContext(), "请输入正确长度的密码！");
                        }
                    }
                });
                // 取消对话框
                view.findViewById(R.id.btn_cancel_join_group_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (joinDialog != null) {
                            passwordInput.setText("");
                            joinDialog.dismiss();
                        }
                    }
                });
                // Cancelling with back or an outside touch also clears the typed password.
                joinDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        passwordInput.setText("");
                    }
                });
                joinDialog.setContentView(view);
            }
            // An entry with no password skips the dialog and opens the detail screen directly with
            // its proId.
            if (snatchInfo == null || TextUtils.isEmpty(snatchInfo.password)) {
                Intent intent = new Intent(getContext(), GroupDetailActivity.class);
                intent.putExtra("proId", snatchInfo.proId);
                startActivity(intent);
            } else {
                joinDialog.show();
            }
        }
    }

    @Override
    protected void initData() {
        // The footer must exist before the first response arrives, because setNoMoreData writes to
        // its text and progress views.
        addFooterView();
        showLoading();
        onRefresh();
    }

    @Override
    public void onFailure(String s) {
        // All in-progress indicators are reset, so the user can retry by pulling or by scrolling
        // to the bottom again.
        super.onFailure(s);
        hideLoading();
        mSrJoinGroupSnatch.setRefreshing(false);
        loadingMore = false;
    }

    private void addFooterView() {
        View view = View.inflate(getContext(), R.layout.footer_category_detail, null);
        footerProgress = view.findViewById(R.id.footer_pb);
        footerText = view.findViewById(R.id.footer_text);
        mGvJoinGroupSnatch.addFooterView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps bus events from reaching this fragment after it is destroyed.
        if (presenter != null) {
            presenter.destroy();
        }
        if (infoSubscription != null) {
            infoSubscription.unsubscribe();
        }
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    @Override
    public void onSuccess(HttpResult<GroupListPage> data) {
        int code = data.code;
        hideLoading();
        mSrJoinGroupSnatch.setRefreshing(false);
        // Code 1 means success; any other code shows the server message and switches to the error
        // view, whose reload button refreshes again.
        if (code == 1) {
            GroupListPage groupListPage = data.data;
            List<GroupListPage.ResultBean> result = groupListPage.result;
            if (result != null && result.size() != 0) {
                // 有数据则显示内容视图
                mMsvJoinGroupSnatch.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // When isHasNext is false this page is the last, so the footer shows the no-more
                // text and scrolling stops asking for more.
                setNoMoreData(!groupListPage.isHasNext);
                if (resultList == null) {
                    resultList = new ArrayList<>();
                }
                // A refresh replaces the previous contents in place rather than appending, and the
                // same list instance is kept for load-more appends.
                resultList.clear();
                resultList.addAll(result);
                // The adapter is created and attached only once; later refreshes just notify it.
                if (adapter == null) {
                    adapter = new JoinGroupAdapter(getContext(), R.layout.item_join_group, resultList);
                    mGvJoinGroupSnatch.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            } else {
                // 否则显示空视图
                mMsvJoinGroupSnatch.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                // With nothing to show, pull-to-refresh is turned on directly so the user can pull
                // to retry from the empty view.
                mSrJoinGroupSnatch.setEnabled(true);
            }
        } else {
            ToastUtil.show(getContext(), data.msg);
            mMsvJoinGroupSnatch.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onLoadMoreSuccess(HttpResult<GroupListPage> data) {
        // Cleared first so that a new load-more can be requested whatever the outcome.
        loadingMore = false;
        if (data.code == 1) {
            setNoMoreData(!data.data.isHasNext);
            List<GroupListPage.ResultBean> result = data.data.result;
            if (result != null) {
                // New pages are appended to the list filled by the last refresh.
                resultList.addAll(result);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(getContext(), data.msg);
            mMsvJoinGroupSnatch.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }


    @Override
    public void onRefresh() {
        // Always asks the presenter for the first page; the result arrives in onSuccess.
        presenter.refresh();
    }

    /**
     * Also drives the footer: the no-more text without a spinner, or the loading text with a
     * spinner.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) {
            footerText.setText(R.string.no_more_data);
            footerProgress.setVisibility(View.GONE);
        } else {
            footerText.setText(R.string.loading);
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 不需要处理
    }

    /**
     * Pull-to-refresh is enabled only when the first item is visible and its top edge is flush
     * with the grid's top, e.g. a first child top of 0 enables it, while -30 after a small scroll
     * disables it.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 下拉刷新相关
        if (view.getFirstVisiblePosition() == 0) {
            View firstChildView = view.getChildAt(0);
            // Returns early when no child is laid out yet, which also skips the bottom check for
            // this callback.
            if (firstChildView == null) {
                return;
            }
            if (firstChildView.getTop() == 0) {
                mSrJoinGroupSnatch.setEnabled(true);
            } else {
                mSrJoinGroupSnatch.setEnabled(false);
            }
        } else {
            mSrJoinGroupSnatch.setEnabled(false);
        }

        // 最后一个可见item位置，和已加载的item数量，如果相等，就表示滚动到了底部
        if (view.getLastVisiblePosition() == (view.getAdapter().getCount() - 1)) {
            // Being at the bottom means the last visible position is the adapter count minus one,
            // e.g. 19 when there are 20 items.
            if (noMoreData) {
                LogUtil.d("没有更多数据 直接返回");
            } else {
                // loadingMore keeps repeated scroll callbacks at the bottom from sending duplicate
                // requests.
                if (!loadingMore) {
                    loadingMore = true;
                    presenter.loadMore();
                }
            }
        }
    }
}
