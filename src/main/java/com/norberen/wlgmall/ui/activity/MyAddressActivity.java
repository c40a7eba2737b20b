/*
 * Shows the user's shipping addresses in a pull-to-refresh list and, when opened with the
 * ENSURE_ADDRESS extra, lets the user pick one and confirm it for the POST_ID taken from the
 * intent. Every load goes through onRefresh to the presenter, which answers through
 * showAddressList, onDeleteResult, onSetDefaultResult and onSelectResult. Each of these branches
 * on the result code: 1 is success, -2 sends the user to login, and any other code shows the error
 * state. The addresses list, the adapter and selectedIndex are shared state: list rows call
 * confirmDelete, setDefault and selectAddress by index, and the confirm button reads
 * selectedIndex. An AddressChangedEvent on RxBus triggers a full reload.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import rx.functions.Action1;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.MyAddress;
import com.norberen.wlgmall.event.AddressChangedEvent;
import com.norberen.wlgmall.event.AddressSelectedEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.presenter.MyAddressPresenter;
import com.norberen.wlgmall.presenter.impl.MyAddressPresenterImpl;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.MyAddressView;
import com.norberen.wlgmall.ui.adapter.MyAddressAdapter;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, MyAddressView, BottomRefreshListView.OnLoadMoreListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_my_address)
    BottomRefreshListView mLvMyAddress;
    @BindView(R.id.msv_my_address)
    MultiStateView mMsvMyAddress;
    @BindView(R.id.sr_my_address)
    SwipeRefreshLayout mSrMyAddress;
    @BindView(R.id.btn_my_address_ensure_address)
    Button mBtnMyAddressEnsureAddress;
    @BindView(R.id.fl_my_address_btn_container)
    FrameLayout mFlMyAddressBtnContainer;

    private MyAddressPresenter presenter;
    private List<MyAddress.DataBean> addresses;
    private MyAddressAdapter adapter;
    private Subscription busSubscription;

    /**
     * When true the activity works as an address picker: the confirm button is shown, the adapter
     * is put in select mode, and a default or first address is preselected.
     */
    private boolean ensureMode;
    /**
     * Read from the intent only in pick mode and sent with the chosen address id to
     * presenter.confirmAddress; it is 0 when the extra is missing.
     */
    private int postId;
    /**
     * Read from the intent only in pick mode and handed back unchanged inside the
     * AddressSelectedEvent posted after a successful confirm.
     */
    private int position;
    /**
     * Starts at 0, so the confirm button uses the first row until markSelected or selectAddress
     * changes it.
     */
    private int selectedIndex; //default or final selected address index

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        initViews();
        // initPresenter must run before loadData, because loadData calls onRefresh, which
        // dereferences presenter.
        initPresenter();
        loadData();
    }

    private void initViews() {
        // Pick mode and its extras are read first, so the button container is shown or hidden
        // once, before the list ever loads.
        ensureMode = getIntent().getBooleanExtra("ENSURE_ADDRESS", false);
        if (ensureMode) {
            postId = getIntent().getIntExtra("POST_ID", 0);
            position = getIntent().getIntExtra("POSITION", 0);
            mFlMyAddressBtnContainer.setVisibility(View.VISIBLE);
            mBtnMyAddressEnsureAddress.setOnClickListener(this);
        } else {
            mFlMyAddressBtnContainer.setVisibility(View.GONE);
        }

        mToolbarTitle.setText("收货地址");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarRightTv.setText("新增地址");
        mToolbarRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAddressActivity.this, EditAddressActivity.class);
                startActivity(intent);
            }
        });
        mSrMyAddress.setColorSchemeResources(R.color.color_main);
        mSrMyAddress.setOnRefreshListener(this);
        // Swipe-to-refresh is enabled only while the list reports it is at the top, so a downward
        // drag inside the list scrolls it rather than starting a reload.
        mLvMyAddress.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean gotoTop) {
                mSrMyAddress.setEnabled(gotoTop);
            }
        });
        mLvMyAddress.setOnLoadMoreListener(this);
        // The error view's reload button reuses onRefresh, so a retry follows the same path as a
        // pull-down.
        mMsvMyAddress.getView(MultiStateView.VIEW_STATE_ERROR).
                findViewById(R.id.btn_error_reload).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });

        // While this subscription lives, any AddressChangedEvent posted on RxBus shows the loading
        // state and reloads the whole list; the subscription is released in onDestroy.
        busSubscription = RxBus.getInstance().toObservable(AddressChangedEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        showLoading();
                        onRefresh();
                    }
                });
    }

    private void initPresenter() {
        presenter = new MyAddressPresenterImpl(this, this);
    }

    private void loadData() {
        // The loading state is shown only for this first load and for bus or login-triggered
        // reloads; a pull-down relies on the SwipeRefreshLayout spinner instead.
        showLoading();
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        //do nothing right now
    }

    @Override
    public void onRefresh() {
        // The presenter reports back through showAddressList on an answer or showError on failure.
        presenter.loadAddressList();
    }

    @Override
    public void showError(String error) {
        // Clears both the loading state and the swipe spinner, then switches to the error view,
        // whose button retries through onRefresh.
        hideLoading();
        super.showError(error);
        mSrMyAddress.setRefreshing(false);
        mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        // Unsubscribing stops the bus handler from calling showLoading and onRefresh on a
        // destroyed activity.
        busSubscription.unsubscribe();
    }

    @Override
    public void showAddressList(MyAddress myAddress) {
        // The spinner and the loading state are cleared first, whatever the result code.
        mSrMyAddress.setRefreshing(false);
        hideLoading();
        int code = myAddress.code;
        switch (code) {
            case 1:
                List<MyAddress.DataBean> addressList = myAddress.data;
                // A null or empty list shows the empty view; the previous entries in addresses are
                // left as they were.
                if (addressList != null && addressList.size() != 0) {
                    mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                    mLvMyAddress.setLoadMoreEnabled(true);

                    // The adapter is created once with this list, and later loads only call
                    // notifyDataSetChanged, so the same list object is cleared and refilled
                    // instead of replaced.
                    if (addresses == null) {
                        addresses = new ArrayList<>();
                    }
                    addresses.clear();
                    addresses.addAll(markSelected(addressList));
                    if (adapter == null) {
                        adapter = new MyAddressAdapter(this, R.layout.item_my_address, addresses);
                        if (ensureMode) {
                            adapter.setSelectMode(true);
                        }
                        mLvMyAddress.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                break;
            // Code -2 shows the server message, if any, and sends the user to login; the list
            // reloads when login returns RESULT_OK.
            case -2:
                if (myAddress.msg != null) {
                    ToastUtil.show(this, myAddress.msg);
                }
                gotoLogin();
                break;
            default:
                if (myAddress.msg != null) {
                    ToastUtil.show(this, myAddress.msg);
                }
                mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    /**
     * In pick mode, marks every address with isDefault == 1 as selected and records the last such
     * index in selectedIndex. When that index ends up 0, the first row is marked as well: with
     * three addresses all at isDefault 0, row 0 is preselected and selectedIndex stays 0. The list
     * must be non-empty, since get(0) is reached whenever selectedIndex is 0. Outside pick mode
     * the list is returned untouched; either way it is the same object, changed in place.
     */
    private List<MyAddress.DataBean> markSelected(List<MyAddress.DataBean> originAddressList) {
        if (ensureMode) {
            selectedIndex = 0;
            for (int i = 0; i < originAddressList.size(); i++) {
                MyAddress.DataBean address = originAddressList.get(i);
                if (address.isDefault == 1) {
                    address.isSelected = true;
                    selectedIndex = i;
                }
            }
            if (selectedIndex == 0) {
                originAddressList.get(0).isSelected = true;
            }
        }
        return originAddressList;
    }

    /**
     * Clears the stored login state and starts LoginActivity with request code 1; onActivityResult
     * handles the return.
     */
    private void gotoLogin() {
        SettingUtils.setLoginState(this, false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: RESULT_OK shows loading and reloads the list, and any
        // other result opens MainActivity.
        if (resultCode == RESULT_OK) {
            showLoading();
            onRefresh();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onDeleteResult(HttpResult result, int position) {
        int code = result.code;
        switch (code) {
            case 1:
                // position is the index that confirmDelete passed to presenter.deleteAddress, so
                // the row is removed from the same list the rows were built from.
                addresses.remove(position);
                // Keeps selectedIndex on the same address after the shift: with selectedIndex 3,
                // deleting row 1 moves that address to index 2, so selectedIndex becomes 2.
                // Deleting a row at or after selectedIndex leaves it unchanged.
                if (position < selectedIndex) {
                    selectedIndex--;
                }
                if (addresses.size() == 0) {
                    mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                }
                adapter.notifyDataSetChanged();
                ToastUtil.show(this, "删除地址成功！");
                break;
            case -2:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                gotoLogin();
                break;
            default:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    @Override
    public void onSetDefaultResult(HttpResult result, int defaultIndex) {
        int code = result.code;
        switch (code) {
            case 1:
                // Only the row at defaultIndex gets isDefault 1 and every other row gets 0.
                // isSelected is not touched, so the picked row stays as it was.
                for (int i = 0; i < addresses.size(); i++) {
                    MyAddress.DataBean address = addresses.get(i);
                    if (i == defaultIndex) {
                        address.isDefault = 1;
                    } else {
                        address.isDefault = 0;
                    }
                }
                adapter.notifyDataSetChanged();
                ToastUtil.show(this, "设置默认地址成功！");
                break;
            case -2:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                gotoLogin();
                break;
            default:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    @Override
    public void onSelectResult(HttpResult result) {
        int code = result.code;
        switch (code) {
            case 1:
                ToastUtil.show(this, "选择收货地址成功！");
                // Runs only after the server reports success: it posts the intent's position in an
                // AddressSelectedEvent, then a CartChangeEvent, and closes the activity.
                RxBus.getInstance().post(new AddressSelectedEvent(position));
                RxBus.getInstance().post(new CartChangeEvent());
                finish();
                break;
            case -2:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                gotoLogin();
                break;
            default:
                if (result.msg != null) {
                    ToastUtil.show(this, result.msg);
                }
                mMsvMyAddress.setViewState(MultiStateView.VIEW_STATE_ERROR);
                break;
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls presenter.deleteAddress with the
     * row's id and index, and that index comes back as position in onDeleteResult.
     */
    public void confirmDelete(final int index) {
        new AlertDialog.Builder(this).setMessage("确认删除？").
                setNegativeButton("取消", null).
                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteAddress(addresses.get(index).id, index);
                    }
                }).show();
    }

    /**
     * The index comes back as defaultIndex in onSetDefaultResult, which updates isDefault locally
     * only after the server reports success.
     */
    public void setDefault(int index) {
        if (presenter != null) {
            presenter.setDefaultAddress(addresses.get(index).id, index);
        }
    }

    /**
     * Sets isSelected on the row at index and clears it on every other row, then stores index in
     * selectedIndex for the confirm button. Nothing is sent to the server until that button is
     * pressed.
     */
    public void selectAddress(int index) {
        if (addresses != null) {
            selectedIndex = index;
            for (int i = 0; i < addresses.size(); i++) {
                MyAddress.DataBean address = addresses.get(i);
                if (i == index) {
                    address.isSelected = true;
                } else {
                    address.isSelected = false;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_address_ensure_address:
                // the list may not be loaded yet or may be empty
                if (presenter != null && addresses != null && selectedIndex < addresses.size()) {
                    // Sends the selected address id together with postId; onSelectResult handles
                    // the answer.
                    presenter.confirmAddress(addresses.get(selectedIndex).id, postId);
                }
                break;
        }
    }
}
