/*
 * Shows one category of the user's orders in a pull-to-refresh list that loads more pages at its
 * bottom, switching among loading, content, empty and error states. The category comes from the
 * intent and fixes both the toolbar title and which row adapter is built. Requests go out through
 * OrderPresenter, and its callbacks mutate the shared orderList, which is the same list the
 * adapter displays. Every resume reloads the first page. A response code of -2 leads to login, and
 * the login result decides between refreshing and opening the main screen.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.OrderListBean;
import com.norberen.wlgmall.event.AddressSelectedEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.presenter.OrderPresenter;
import com.norberen.wlgmall.presenter.impl.OrderPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.OrderView;
import com.norberen.wlgmall.ui.adapter.OrderPayAdapter;
import com.norberen.wlgmall.ui.adapter.OrderDeliverAdapter;
import com.norberen.wlgmall.ui.adapter.OrderCommentAdapter;
import com.norberen.wlgmall.ui.adapter.OrderReceiveAdapter;
import com.norberen.wlgmall.ui.adapter.OrderGetAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderView, SwipeRefreshLayout.OnRefreshListener, BottomRefreshListView.OnLoadMoreListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.sr_order_list)
    SwipeRefreshLayout mSrOrderList;
    @BindView(R.id.lv_order_list)
    BottomRefreshListView mLvOrderList;
    @BindView(R.id.msv_order_list)
    MultiStateView mMsvOrderList;

    /**
     * Order category read from the intent. The values 1 to 4 and -1 each pick a title and an
     * adapter; other values match no case.
     */
    private int orderType;
    private OrderPresenter orderPresenter;
    /**
     * Rows currently shown. The list is created on the first non-empty result and afterwards only
     * changed in place, because the adapter holds this same list; assigning a new list here would
     * leave the adapter showing the old one.
     */
    private List<OrderListBean.ResultBean> orderList;
    /**
     * Built once, on the first non-empty first-page result, with a concrete class chosen by
     * orderType.
     */
    private CommonAdapter orderAdapter;
    /**
     * Held so that onDestroy can end the AddressSelectedEvent subscription.
     */
    private Subscription busSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        initViews();
        initPresenter();
    }

    private void initViews() {
        // A missing extra defaults to 1, so the screen then gets title user_nav1 and, later, an
        // OrderPayAdapter.
        orderType = getIntent().getIntExtra("order_type", 1);
        switch (orderType) {
            case 1:
                mToolbarTitle.setText(R.string.user_nav1);
                break;
            case 2:
                mToolbarTitle.setText(R.string.user_nav2);
                break;
            case 3:
                mToolbarTitle.setText(R.string.user_nav3);
                break;
            case 4:
                mToolbarTitle.setText(R.string.user_nav4);
                break;
            case -1:
                mToolbarTitle.setText(R.string.user_get);
                break;
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSrOrderList.setOnRefreshListener(this);
        mSrOrderList.setColorSchemeResources(R.color.color_main);
        mLvOrderList.setOnLoadMoreListener(this);
        // The listener is a raw Action1, so each event arrives as Object and is cast before being
        // handled.
        busSubscription = RxBus.getInstance().toObservable(AddressSelectedEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onAddressSelected((AddressSelectedEvent) o);
            }
        });
        // The error view holds the reload button. Reloading shows the loading indicator, then asks
        // for the first page again.
        mMsvOrderList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRefresh();
            }
        });
        // Pull-to-refresh is enabled only while the list reports that it is at its top.
        mLvOrderList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isTop) {
                mSrOrderList.setEnabled(isTop);
            }
        });
    }

    private void initPresenter() {
        orderPresenter = new OrderPresenterImpl(this, this);
    }

    /**
     * With no rows loaded the event is ignored. For category 1 the row at event.position is
     * removed locally without a request. For example, with 3 rows and position 1, two rows remain
     * and the adapter redraws. Every other category refetches the first page instead.
     */
    private void onAddressSelected(AddressSelectedEvent event) {
        if (orderList == null || orderList.size() == 0) {
            return;
        }
        if (orderType == 1) {
            orderList.remove(event.position);
            if (orderList.size() == 0) {
                // The empty view is used here whenever the list is empty.
                mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        } else {
            onRefresh();
        }
    }

    /**
     * Shows the loading indicator before refetching. onRefresh alone does not, since a user's pull
     * already shows the SwipeRefreshLayout spinner.
     */
    private void reload() {
        showLoading();
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current each time the screen returns; onCreate
        // makes no request of its own.
        reload();
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        // Clears both progress indicators and the load-more state, so a failed first-page or
        // next-page request leaves no spinner running. It then shows the error view, whose button
        // retries.
        hideLoading();
        mSrOrderList.setRefreshing(false);
        mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        mLvOrderList.loadComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription so onAddressSelected is no longer called on this activity,
        // then detaches the presenter.
        busSubscription.unsubscribe();
        orderPresenter.detach();
    }

    @Override
    public void onOrderListResult(HttpResult<OrderListBean> responseInfo) {
        // Both indicators are cleared first, whatever the response code.
        mSrOrderList.setRefreshing(false);
        hideLoading();
        // Code 1 is success, -2 starts the login flow, and any other code shows the message
        // together with the error view.
        if (responseInfo.code == 1) {
            if (responseInfo.data.result == null || responseInfo.data.result.size() == 0) {
                mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            } else {
                mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                // For example, isHasNext false on this page sets noMore to true on the list.
                mLvOrderList.setNoMore(!responseInfo.data.isHasNext);
                if (orderList == null) {
                    orderList = new ArrayList<>();
                }
                // Contents are replaced rather than appended, because this is the first page.
                orderList.clear();
                orderList.addAll(responseInfo.data.result);
                if (orderAdapter == null) {
                    // For example, orderType 3 builds an OrderReceiveAdapter over orderList. All
                    // five adapters share the item_user_order layout.
                    switch (orderType) {
                        case 1:
                            orderAdapter = new OrderPayAdapter(this, R.layout.item_user_order, orderList);
                            break;
                        case 2:
                            orderAdapter = new OrderDeliverAdapter(this, R.layout.item_user_order, orderList);
                            break;
                        case 3:
                            orderAdapter = new OrderReceiveAdapter(this, R.layout.item_user_order, orderList);
                            break;
                        case 4:
                            orderAdapter = new OrderCommentAdapter(this, R.layout.item_user_order, orderList);
                            break;
                        case -1:
                            orderAdapter = new OrderGetAdapter(this, R.layout.item_user_order, orderList);
                            break;
                    }
                    mLvOrderList.setAdapter(orderAdapter);
                }
                orderAdapter.notifyDataSetChanged();
            }
        } else if (responseInfo.code == -2) {
            ToastUtil.show(this, responseInfo.msg);
            gotoLogin();
        } else {
            ToastUtil.show(this, responseInfo.msg);
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    private void gotoLogin() {
        // Marks the user as logged out and opens LoginActivity with request code 1;
        // onActivityResult handles how that screen ends.
        SettingUtils.setLoginState(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK opens MainActivity without finishing this activity.
        // RESULT_OK refetches the first page.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            onRefresh();
        }
    }

    @Override
    public void onMoreOrderListResult(HttpResult<OrderListBean> responseInfo) {
        // Load-more state is cleared first. On success the next page is appended to orderList,
        // which requires a first page to have already created orderList and the adapter.
        mLvOrderList.loadComplete();
        if (responseInfo.code == 1) {
            mLvOrderList.setNoMore(!responseInfo.data.isHasNext);
            orderList.addAll(responseInfo.data.result);
            orderAdapter.notifyDataSetChanged();
        } else if (responseInfo.code == -2) {
            ToastUtil.show(this, responseInfo.msg);
            gotoLogin();
        } else {
            ToastUtil.show(this, responseInfo.msg);
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onConfirmReceiveResult(HttpResult c, int position) {
        // On success the row at position is removed, and the empty view appears if it was the last
        // one. A CartChangeEvent is then posted on RxBus for other subscribers.
        if (c.code == 1) {
            orderList.remove(position);
            if (orderList.size() == 0) {
                mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            orderAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "确认收货成功！");
            RxBus.getInstance().post(new CartChangeEvent());
        } else if (c.code == -2) {
            ToastUtil.show(this, c.msg);
            gotoLogin();
        } else {
            ToastUtil.show(this, c.msg);
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onCancelShareResult(HttpResult c, int position) {
        // Follows the confirm-receive pattern: on success the row at position leaves the list and
        // a CartChangeEvent is posted, but no success toast is shown.
        if (c.code == 1) {
            orderList.remove(position);
            if (orderList.size() == 0) {
                mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            }
            RxBus.getInstance().post(new CartChangeEvent());
            orderAdapter.notifyDataSetChanged();
        } else if (c.code == -2) {
            ToastUtil.show(this, c.msg);
            gotoLogin();
        } else {
            ToastUtil.show(this, c.msg);
            mMsvOrderList.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onRefresh() {
        // Always asks for the first page of orderType; the result arrives in onOrderListResult.
        orderPresenter.loadOrders(orderType);
    }

    @Override
    public void onLoadMore() {
        // Passes no order type; the next page arrives in onMoreOrderListResult.
        orderPresenter.loadMoreOrders();
    }

    public void showCancelShareDialog(final int orderId, final int shareId) {
        // The presenter is called only from the positive button. The negative button has no
        // listener, so it just closes the dialog. The outcome returns through onCancelShareResult.
        new AlertDialog.Builder(this)
                .setMessage("真的不想晒这件商品了嘛~")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderPresenter.cancelShare(orderId, shareId);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void showConfirmReceiveDialog(final int orderId, final int goodsId, final int status) {
        // Uses the same confirmation flow; orderId, goodsId and status pass unchanged to
        // confirmReceive, and the outcome arrives in onConfirmReceiveResult.
        new AlertDialog.Builder(this)
                .setMessage("确认收货？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderPresenter.confirmReceive(orderId, goodsId, status);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
