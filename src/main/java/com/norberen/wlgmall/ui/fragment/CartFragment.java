/*
 * Shows the user's cart as a checkable list with a running total, and lets the user delete items
 * or check out the checked ones. Data comes from the presenter, whose callbacks onCartLoaded,
 * onDeleteResult and onCheckoutResult update cartList, the adapter and the total. Rows send
 * quantity changes, check changes and delete requests back through RxBus events, and reload and
 * clear signals arrive the same way. The shared state is cartList, the flag on each CartBean and
 * totalCount, and totalCount is kept as the sum of buyNum over checked items. A user who is not
 * logged in is sent to log in before any load.
 */
package com.norberen.wlgmall.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.bean.CartBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SettlementGoodsBean;
import com.norberen.wlgmall.event.CartCheckEvent;
import com.norberen.wlgmall.event.CartClearEvent;
import com.norberen.wlgmall.event.CartCountEvent;
import com.norberen.wlgmall.event.CartDeleteEvent;
import com.norberen.wlgmall.event.CartItemUpdateEvent;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.presenter.CartPresenter;
import com.norberen.wlgmall.presenter.impl.CartPresenterImpl;
import com.norberen.wlgmall.utils.DensityUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.CartView;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.ui.activity.MainActivity;
import com.norberen.wlgmall.ui.activity.SettlementActivity;
import com.norberen.wlgmall.ui.adapter.CartAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CartView {

    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_fragment_cart_edit)
    TextView mTvFragmentCartEdit;
    @BindView(R.id.tv_fragment_cart_cancel_edit)
    TextView mTvFragmentCartCancelEdit;
    @BindView(R.id.tv_fragment_cart_select_all)
    TextView mtvSelectAll;
    @BindView(R.id.lv_fragment_cart)
    BottomRefreshListView mLvFragmentCart;
    @BindView(R.id.msv_fragment_cart)
    MultiStateView mMsvFragmentCart;
    @BindView(R.id.sr_fragment_cart)
    SwipeRefreshLayout mSrFragmentCart;
    @BindView(R.id.btn_fragment_cart_ensure)
    Button mBtnFragmentCartEnsure;
    @BindView(R.id.tv_fragment_cart_total)
    TextView mTvFragmentCartTotal;

    private List<CartBean> cartList;
    private CartAdapter cartAdapter;
    /**
     * Set by every load request. onResume reloads only while this is false or needReload is true,
     * so returning to the tab does not refetch each time.
     */
    private boolean refreshRequested;
    private CartPresenter presenter;
    private CompositeSubscription subscriptions;
    /**
     * While true, the bottom button deletes the checked items instead of checking them out. Only
     * toggleEditMode flips it.
     */
    private boolean editMode;
    /**
     * Tells onDeleteResult whether the last delete was one row from the dialog, which removes
     * deletePosition, or the bulk delete of every checked row.
     */
    private boolean deletingSingle;
    /**
     * Index captured when the single-delete dialog opens and read again when the server answers.
     * It names the right row only if cartList does not change in between.
     */
    private int deletePosition;
    /**
     * Sum of buyNum over checked items, shown as the total with each unit worth one whole currency
     * unit. For example, checked rows with buyNum 2 and 3 give 5, shown as ￥5.00.
     */
    private int totalCount=0;
    /**
     * Set by a CartRefreshEvent and cleared by onCartLoaded. It forces the next onResume to
     * reload.
     */
    private boolean needReload;

    @Override
    protected View createView() {
        // Inflated without a parent. The bind call fills every @BindView field, and those fields
        // are only usable after this has run.
        View view = View.inflate(getContext(), R.layout.fragment_cart, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mToolbarTitle.setText(R.string.cart);
        // Navigation returns to the first tab of MainActivity, and the cast requires the fragment
        // to be hosted there.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).selectTab(0);
            }
        });
        mSrFragmentCart.setColorSchemeResources(R.color.color_main);
        mSrFragmentCart.setOnRefreshListener(this);
        // The error view's reload button starts a fresh load.
        mMsvFragmentCart.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Marked before the call so that a later onResume does not start a second load.
                refreshRequested = true;
                presenter.loadCart();
            }
        });
        // 设置状态栏颜色
        mFakeStatusBar.setBackgroundColor(calculateStatusColor(getResources().getColor(R.color.color_main), 112));
        // The presenter reports back through this fragment's CartView callbacks and is detached in
        // onDestroy.
        presenter = new CartPresenterImpl(getContext(), this);
        // All five bus subscriptions below are collected here so onDestroy can cancel them
        // together. Without that, the bus would keep calling into a destroyed fragment.
        subscriptions = new CompositeSubscription();
        // A quantity edit from a row changes the stored buyNum, and also the total when the row is
        // checked.
        Subscription s1 = RxBus.getInstance().toObservable(CartItemUpdateEvent.class).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onBuyNumChanged((CartItemUpdateEvent) o);
            }

            private void onBuyNumChanged(CartItemUpdateEvent o) {
                updateCartItem(o);
            }
        });
        // A row's delete request opens a confirmation dialog before anything is sent.
        Subscription s2 = RxBus.getInstance().toObservable(CartDeleteEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onDeleteRequested((CartDeleteEvent) o);
                    }

                    private void onDeleteRequested(CartDeleteEvent o) {
                        showDeleteDialog(o);
                    }
                });
        Subscription s3 = RxBus.getInstance().toObservable(CartCheckEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onCheckChanged((CartCheckEvent) o);
                    }

                    private void onCheckChanged(CartCheckEvent o) {
                        onItemCheckChanged(o);
                    }
                });
        // A refresh event only marks the cart as stale. The reload itself waits for the next
        // onResume.
        Subscription s4 = RxBus.getInstance().toObservable(CartRefreshEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onRefreshRequested((CartRefreshEvent) o);
                    }

                    private void onRefreshRequested(CartRefreshEvent o) {
                        needReload = true;
                    }
                });
        // Clearing empties the local list and shows a zero total without contacting the server.
        // Nothing happens if no cart has been loaded yet.
        Subscription s5 = RxBus.getInstance().toObservable(CartClearEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onCartCleared((CartClearEvent) o);
                    }

                    private void onCartCleared(CartClearEvent o) {
                        if (cartList != null) {
                            cartList.clear();
                            if(cartAdapter!=null){
                                cartAdapter.notifyDataSetChanged();
                            }
                            showTotalPrice(0);
                        }
                    }
                });
        subscriptions.add(s1);
        subscriptions.add(s2);
        subscriptions.add(s3);
        subscriptions.add(s4);
        subscriptions.add(s5);
    }

    /**
     * Stores the row index, and on confirm sends that item's id as a single-id delete, with
     * deletingSingle telling onDeleteResult to remove just that row. Confirm is wired to the
     * dialog's negative button and cancel to its positive button.
     */
    private void showDeleteDialog(CartDeleteEvent o) {
        deletePosition = o.position;
        new AlertDialog.Builder(getContext())
                .setMessage("确认删除？")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletingSingle = true;
                        // The id is read at confirm time, using the position stored when the
                        // dialog opened.
                        presenter.deleteCart(String.valueOf(cartList.get(deletePosition).id));
                    }
                })
                .setPositiveButton("取消", null)
                .show();
    }

    /**
     * Applies a new quantity from a row. When the event says the row is checked, the difference
     * from the stored buyNum is added to totalCount, so a change from 2 to 5 adds 3. Out-of-range
     * positions and unchanged quantities are ignored.
     */
    private void updateCartItem(CartItemUpdateEvent o) {
        int newBuyNum = o.buyNum;
        int position = o.position;
        if (cartList != null && cartList.size() > position) {
            CartBean cartBean1 = cartList.get(position);
            int i = newBuyNum - cartBean1.buyNum;
            if (i!=0){
                // Uses the checked state carried by the event, not the bean's own flag.
                if (o.checked) {
                    totalCount = totalCount + i;
                    showTotalPrice(totalCount);
                }
                CartBean cartBean = cartList.get(position);
                cartBean.buyNum = newBuyNum;
                cartList.set(position,cartBean);
                cartAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Stores the new check state and updates the select-all box. totalCount then moves by that
     * row's buyNum: checking a row with buyNum 4 adds 4, and unchecking it subtracts 4. The
     * position is not range-checked.
     */
    private void onItemCheckChanged(CartCheckEvent event) {
        CartBean cartBean = cartList.get(event.position);
        cartBean.flag = event.checked;
        cartList.set(event.position,cartBean);
        cartAdapter.notifyDataSetChanged();
        mtvSelectAll.setSelected(isAllSelected(cartList));
        if (cartBean.flag){
            totalCount = totalCount + cartBean.buyNum;
        }else {
            totalCount = totalCount - cartBean.buyNum;
        }
        showTotalPrice(totalCount);
    }

    /**
     * Also returns true for an empty list, because the loop finds no unchecked item.
     */
    private boolean isAllSelected(List<CartBean> cartList) {
        for (CartBean bean : cartList) {
            if (!bean.flag) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows a two-colour total label with a fixed .00 suffix, so 7 appears as ￥7.00. Callers pass
     * totalCount, so one unit counts as one whole currency unit.
     */
    private void showTotalPrice(int totalPrice) {
        mTvFragmentCartTotal.setText(new SpanTextBuilder()
                .append("合计：","#393939")
                .append("￥"+totalPrice+".00","#F35833")
                .build());
    }

    @Override
    protected void initListeners() {
        mtvSelectAll.setOnClickListener(this);
        mTvFragmentCartEdit.setOnClickListener(this);
        mTvFragmentCartCancelEdit.setOnClickListener(this);
        mBtnFragmentCartEnsure.setOnClickListener(this);
        // setCompoundDrawables draws nothing unless bounds are set, so the selector is first sized
        // to a 15dp square.
        Drawable checkDrawable = getResources().getDrawable(R.drawable.selector_check_box);
        checkDrawable.setBounds(0, 0, DensityUtil.dp2px(getContext(), 15.0F), DensityUtil.dp2px(getContext(), 15.0F));
        mtvSelectAll.setCompoundDrawables(checkDrawable, null, null, null);
        // Pull-to-refresh is enabled only while the list is scrolled to the top, so a downward
        // swipe in mid-list scrolls instead of refreshing.
        mLvFragmentCart.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isTop) {
                mSrFragmentCart.setEnabled(isTop);
            }
        });
        // The bottom load-more is switched off.
        mLvFragmentCart.enableBottomRefresh(false);
        // The view stays in the loading state until the first response or error arrives.
        mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    /**
     * A logged-in user gets a load on the first resume or after a refresh event. Anyone else is
     * sent to log in.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SettingUtils.isLogin(getContext())) {
            if (!refreshRequested || needReload) {
                showLoading();
                onRefresh();
            }
        } else {
            goToLogin();
        }
    }

    /**
     * Clears the stored login state and opens LoginActivity with request code 1. Its result
     * arrives in onActivityResult.
     */
    private void goToLogin() {
        SettingUtils.setLoginState(getContext(), false);
        startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
    }

    /**
     * Treats every activity result alike, without checking requestCode. A result other than
     * RESULT_OK returns MainActivity to its previous tab, and RESULT_OK reloads the cart.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            ((MainActivity) getActivity()).revertTab();
        } else {
            showLoading();
            onRefresh();
        }
    }

    /**
     * Entry point for swipe-to-refresh, and also called directly for every reload. The answer
     * comes back through onCartLoaded or onLoadError.
     */
    @Override
    public void onRefresh() {
        refreshRequested = true;
        presenter.loadCart();
    }

    /**
     * Stops both spinners and shows the error view. needReload stays set, so a pending reload
     * still runs on the next resume.
     */
    @Override
    public void onLoadError(String msg) {
        super.onLoadError(msg);
        hideLoading();
        mSrFragmentCart.setRefreshing(false);
        mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Code 1 is success, -2 means the session is no longer valid and leads to login, and any other
     * code shows the error view. A success with null data changes only the spinners.
     */
    @Override
    public void onCartLoaded(HttpResult<List<CartBean>> result) {
        // Cleared before the code is checked, so any answer, even a failed one, ends a pending
        // reload.
        needReload = false;
        mSrFragmentCart.setRefreshing(false);
        hideLoading();
        if (result.code == 1) {
            if (result.data != null) {
                if (result.data.size() == 0) {
                    // The empty view shows, and listeners get a count of 0.
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    if (cartList != null) {
                        cartList.clear();
                        if (cartAdapter != null) {
                            cartAdapter.notifyDataSetChanged();
                        }
                    }
                    totalCount = 0;
                    showTotalPrice(totalCount);
                    RxBus.getInstance().post(new CartCountEvent(0));
                } else {
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    // The list is created once and then refilled in place on later loads.
                    if (cartList == null) {
                        cartList = new ArrayList<>();
                    }
                    cartList.clear();
                    cartList.addAll(result.data);
                    // Every fresh load starts with all items checked, which resets totalCount to
                    // the full quantity.
                    selectAllItems(cartList);
                    // A new adapter is built and attached on each non-empty load, replacing the
                    // previous one.
                    cartAdapter = new CartAdapter(getContext(), R.layout.item_cart, cartList);
                    mLvFragmentCart.setAdapter(cartAdapter);
                    // Posts the number of cart rows, not the summed quantity.
                    RxBus.getInstance().post(new CartCountEvent(cartList.size()));
                }
            }
        } else if (result.code == -2) {
            ToastUtil.show(getContext(), result.msg);
            goToLogin();
        } else{
            mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    /**
     * Checks every item and sets totalCount to the sum of all buyNum values, so 1, 2 and 3 give 6.
     */
    private void selectAllItems(List<CartBean> cartList) {
        totalCount = 0;
        for (CartBean bean : cartList) {
            bean.flag = true;
            totalCount = totalCount + bean.buyNum;
        }
        mtvSelectAll.setSelected(true);
        showTotalPrice(totalCount);
    }

    /**
     * Rebuilds totalCount from scratch over the checked items, for changes that touch many rows at
     * once.
     */
    private void updateTotalPrice(List<CartBean> cartList) {
        LogUtil.d("updateTotalPrice");
        totalCount = 0;
        for (CartBean bean : cartList) {
            if (bean.flag){
                totalCount = totalCount + bean.buyNum;
            }
        }
        showTotalPrice(totalCount);
    }

    /**
     * On code 1, removes either the one remembered row or every checked row, then posts the new
     * count and recomputes the total. Code -1 only shows a failure message and -2 leads to login.
     * Any other code is ignored once the dialog is dismissed.
     */
    @Override
    public void onDeleteResult(HttpResult result) {
        loadingDialog.dismiss();
        switch (result.code) {
            case 1:
                if (deletingSingle) {
                    cartList.remove(deletePosition);
                } else {
                    // Removing an item shifts the later ones left, so i steps back to recheck the
                    // same index. With flags [true, true, false], index 0 is removed twice and one
                    // item remains.
                    for (int i = 0; i < cartList.size(); i++) {
                        if (cartList.get(i).flag) {
                            cartList.remove(i);
                            i--;
                        }
                    }
                }
                ToastUtil.show(getContext(), "删除成功！");
                int cartCount = cartList.size();
                RxBus.getInstance().post(new CartCountEvent(cartCount));
                // An emptied cart shows the empty view. After a bulk delete, edit mode is also
                // turned off.
                if (cartCount == 0) {
                    mMsvFragmentCart.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    updateTotalPrice(cartList);
                    cartAdapter.notifyDataSetChanged();
                    if (!deletingSingle) {
                        toggleEditMode();
                    }
                } else {
                    updateTotalPrice(cartList);
                    cartAdapter.notifyDataSetChanged();
                }
                break;
            case -1:
                ToastUtil.show(getContext(), "删除失败！请刷新重试！");
                break;
            case -2:
                ToastUtil.show(getContext(), result.msg);
                goToLogin();
                break;
        }
    }

    /**
     * Detaching the presenter and cancelling every bus subscription stop callbacks into this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Edit and cancel-edit both just flip edit mode. Select-all flips the header box and copies
     * its state to every item. The bottom button deletes the checked items after confirmation in
     * edit mode, and checks out otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fragment_cart_edit://修改
                toggleEditMode();
                break;
            case R.id.tv_fragment_cart_cancel_edit:
                toggleEditMode();
                break;
            case R.id.tv_fragment_cart_select_all:
                if (cartList == null) {
                    break;
                }
                // The header's selected state is the source of truth here, so it is toggled first
                // and then copied to each bean.
                mtvSelectAll.setSelected(!mtvSelectAll.isSelected());
                for (CartBean bean : cartList) {
                    bean.flag = mtvSelectAll.isSelected();
                }
                cartAdapter.notifyDataSetChanged();
                updateTotalPrice(cartList);
                break;
            case R.id.btn_fragment_cart_ensure:
                if (editMode) {
                    new AlertDialog.Builder(getContext())
                            .setMessage("确认删除？")
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteSelected();
                                }
                            })
                            .setPositiveButton("取消", null)
                            .show();
                } else{
                    settle();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies each checked item's title, image path, total, quantity and ids into settlement beans,
     * serialises the list with Gson and sends that JSON to the presenter. With no checked item, or
     * no loaded cart, it only shows a prompt.
     */
    private void settle() {
        List<SettlementGoodsBean> settlementGoodsBeanList = new ArrayList<>();
        for (int i = 0; cartList != null && i < cartList.size(); i++) {
            CartBean cartBean = cartList.get(i);
            if (cartBean.flag){
                SettlementGoodsBean settlementGoodsBean = new SettlementGoodsBean();
                settlementGoodsBean.title = cartBean.proRecord.title;
                settlementGoodsBean.imgPath = cartBean.proRecord.imgPath;
                settlementGoodsBean.total = cartBean.proRecord.total;
                settlementGoodsBean.buyNum = cartBean.buyNum;
                settlementGoodsBean.id = cartBean.id;
                settlementGoodsBean.proId = cartBean.proId ;
                settlementGoodsBeanList.add(settlementGoodsBean);
            }
        }
        if (settlementGoodsBeanList.size()==0){
            ToastUtil.show(getContext(),"请选择你要支付的商品！");
        }else{
            Gson gson = new Gson();
            String json = gson.toJson(settlementGoodsBeanList);
            presenter.checkout(json);
        }
    }

    /**
     * Code 1 opens SettlementActivity. Code -2 clears the login state and opens LoginActivity with
     * request code 1. Every other code shows the server message or a fallback text. The default
     * label comes before case -2, but Java still sends -2 to its own case.
     */
    @Override
    public void onCheckoutResult(HttpResult result) {
        switch (result.code){
            case 1:
                startActivity(new Intent(getContext(),SettlementActivity.class));
                break;
            default:
                ToastUtil.show(getContext(),result.msg==null?"请求出错，请重试":result.msg);
                break;
            case -2:
                ToastUtil.show(getContext(),result.msg==null?"请重新登录":result.msg);
                SettingUtils.setLoginState(getContext(), false);
                startActivityForResult(new Intent(getContext(), LoginActivity.class), 1);
                break;
        }
    }

    /**
     * Joins the ids of checked items with commas and sends them in one delete request, then shows
     * the loading dialog that onDeleteResult dismisses.
     */
    private void deleteSelected() {
        deletingSingle = false;
        StringBuffer idBuffer = new StringBuffer();
        if (cartList != null) {
            for (CartBean bean : cartList) {
                if (bean.flag) {
                    idBuffer.append(bean.id).append(",");
                }
            }
        }
        if (idBuffer.length() == 0) {
            ToastUtil.show(getContext(), "请选择你要删除的商品！");
        } else {
            // Drops the trailing comma, so ids 4 and 9 go out as 4,9.
            idBuffer.deleteCharAt(idBuffer.length() - 1);
            presenter.deleteCart(idBuffer.toString());
            loadingDialog.show();
        }
    }

    /**
     * Flipping edit mode swaps the total text for the cancel button and relabels the bottom button
     * between delete and confirm-payment. Both header buttons share the same selected state.
     */
    private void toggleEditMode() {
        editMode = !editMode;
        mTvFragmentCartEdit.setSelected(editMode);
        mTvFragmentCartCancelEdit.setSelected(editMode);
        mTvFragmentCartCancelEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mTvFragmentCartTotal.setVisibility(editMode ? View.GONE : View.VISIBLE);
        mBtnFragmentCartEnsure.setText(editMode ? "删除" : "确认支付");
    }

}
