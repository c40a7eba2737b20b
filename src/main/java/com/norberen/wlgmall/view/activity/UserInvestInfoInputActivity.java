/*
 * Screen that lists entries loaded by UserInformationInputPresenterImpl and lets the user page,
 * refresh and open a form to add one. onCreate sets the layout, binds views, wires listeners and
 * creates the presenter, then asks for the first page. The presenter answers through showList,
 * NoData or showErrorMessage, which switch the MultiStateView between content, empty and error.
 * Pull-to-refresh, load-more at the list bottom, the error view's reload button and a
 * RefreshInVestListEvent posted on RxBus all drive the same presenter. onDestroy tears down the
 * presenter and the bus subscription.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.event.RefreshInVestListEvent;
import com.norberen.wlgmall.presenter.impl.UserInformationInputPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.view.adapter.InformationInputAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.norberen.wlgmall.view.iview.IUserInformationInputView;

import rx.Subscription;
import rx.functions.Action1;

/**
 *用户资料录入界面
 */

public class UserInvestInfoInputActivity extends BaseActivity  implements IUserInformationInputView,BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.iv_inputed)
    ImageView mIvInputed;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.bottomRefreshListView)
    BottomRefreshListView mBottomRefreshListView;

    private UserInformationInputPresenterImpl mPresenter;
    private Subscription mDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information_input);
        // Binding must come before initView, whose first lines use the bound fields.
        ButterKnife.bind(this);
        initView();
        // initData needs mPresenter, which initView creates, so the two calls cannot swap.
        initData();
    }

    private void initView(){
        mTvTitleBarTitle.setText("信息录入");
        mIvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPresenter = new UserInformationInputPresenterImpl(this,this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.updateData();
                // The spinner is hidden at once, not when the presenter's reload finishes.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mBottomRefreshListView.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void isTop(boolean isTop) {
                // Refresh is allowed only while the list is scrolled to its top, so pulling down
                // mid-list scrolls instead of reloading.
                mSwipeRefreshLayout.setEnabled(isTop);
            }
        });

        mBottomRefreshListView.setOnLoadMoreListener(this);

        //错误视图重新加载
        mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initData();
                    }
                });

        mIvInputed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInvestInfoInputActivity.this,UserInvestInfoDetailInputActivity.class));
            }
        });

        // Any RefreshInVestListEvent on the bus reloads the first page; the subscription is kept
        // so onDestroy can end it.
        mDisposable = RxBus.getDefault().toObservable(RefreshInVestListEvent.class).subscribe(new Action1<RefreshInVestListEvent>() {
            @Override
            public void call(RefreshInVestListEvent refreshInVestListEvent) {
                initData();
            }
        });
    }

    private void initData(){
        mPresenter.getData();
    }

    @Override
    public void onLoadMore() {
        mPresenter.getMoreData();
    }

    @Override
    public void NoData() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        // After the base class handles the message, the error view appears, and its reload button
        // calls initData again.
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void showList(boolean isHasNext, InformationInputAdapter adapter) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        mBottomRefreshListView.onLoadMoreFinished();

        // With a null adapter the list keeps the one it already has, and only the loading state
        // and paging flag change.
        if (adapter != null)
            mBottomRefreshListView.setAdapter(adapter);

        // With isHasNext false, load-more is switched off by enableLoadMore(false). With true,
        // isLast(false) lets the next page load.
        if (!isHasNext){
            mBottomRefreshListView.enableLoadMore(isHasNext);
        } else {
            mBottomRefreshListView.isLast(!isHasNext);
        }
    }

    public void deleteItem(int position){
        // Only passes the row position to the presenter; this method itself changes no view.
        mPresenter.deleteItem(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is set in initView, so it is null only if onCreate stopped before that point.
        if (mPresenter != null) mPresenter.unsubcrible();

        // Ending the bus subscription stops a later RefreshInVestListEvent from calling initData
        // on this destroyed activity.
        if (mDisposable != null) mDisposable.unsubscribe();
    }

    public final int EDIT_INFO = 205;
}
