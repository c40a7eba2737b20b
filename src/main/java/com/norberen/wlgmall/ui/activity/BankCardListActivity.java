/*
 * Shows the user's bank cards and lets them add a card, delete one or make one the default.
 * onCreate binds the views, wires the listeners, creates the presenter and asks for the cards. The
 * presenter answers through the BankCardView callbacks onLoadSuccess, onDeleteResult and
 * onSetDefaultResult. These switch the MultiStateView between content, empty and error, and edit
 * the local list in place. Delete and set-default store the row position in a field before the
 * request, so the result callback knows which row to change without reloading. In each of the
 * three result callbacks, code -2 clears the login flag and opens LoginActivity for a result;
 * onActivityResult then reloads or goes to MainActivity.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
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
import com.norberen.wlgmall.bean.BankCard;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AccountUpdateEvent;
import com.norberen.wlgmall.event.AliPayUpdateEvent;
import com.norberen.wlgmall.presenter.BankCardPresenter;
import com.norberen.wlgmall.presenter.impl.BankCardPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.BankCardView;
import com.norberen.wlgmall.ui.adapter.BankCardAdapter2;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡列表
 */
public class BankCardListActivity extends BaseActivity implements View.OnClickListener,
        BankCardView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_bank_card_list)
    BottomRefreshListView mLvBankCardList;
    @BindView(R.id.sr_bank_card_list)
    SwipeRefreshLayout mSrBankCardList;
    @BindView(R.id.msv_bank_card_list)
    MultiStateView mMsvBankCardList;
    private BankCardPresenter bankCardPresenter;
    /**
     * Backing list shared with the adapter. A successful load clears and refills it in place, so
     * the adapter keeps the same reference.
     */
    private List<BankCard> bankCards;
    private BankCardAdapter2 adapter;
    /**
     * Subscription to AliPayUpdateEvent, kept so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Row index recorded by the delete dialog before the request is sent; onDeleteResult removes
     * this index.
     */
    private int deletePosition;
    /**
     * Row index recorded by setDefault; onSetDefaultResult marks that card as default and moves it
     * to the front.
     */
    private int defaultPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        initViews();
        // initPresenter must run before loadBankCards, which calls the presenter; reversing them
        // would dereference a null presenter.
        initPresenter();
        loadBankCards();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSrBankCardList.setColorSchemeResources(R.color.color_main);
        // Load-more is off because every card arrives in one request.
        mLvBankCardList.setLoadMoreEnabled(false);
        // Swipe-to-refresh is enabled only while the list is at its top, so pulling down in
        // mid-list scrolls instead of refreshing.
        mLvBankCardList.setOnTopListener(new BottomRefreshListView.OnTopListener() {
            @Override
            public void onTop(boolean isOnTop) {
                mSrBankCardList.setEnabled(isOnTop);
            }
        });
        mSrBankCardList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBankCards();
            }
        });
        mToolbarTitle.setText("银行卡");
        mToolbarRightTv.setText("添加");
        mToolbarRightTv.setOnClickListener(this);
        // The error view's reload button shows the loading indicator and requests the cards again.
        mMsvBankCardList.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading();
                        loadBankCards();
                    }
                });
        // Tapping the empty view opens BankCardActivity, the same screen as the toolbar's add
        // action.
        mMsvBankCardList.getView(MultiStateView.VIEW_STATE_EMPTY).findViewById(R.id.rl_bank_card_empty)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击空
                        Intent intent = new Intent(BankCardListActivity.this,
                                BankCardActivity.class);
                        startActivity(intent);
                    }
                });
        // Any AliPayUpdateEvent posted on RxBus triggers a full reload with the loading indicator.
        // The raw Action1 receives Object, hence the cast.
        subscription = RxBus.getInstance().toObservable(AliPayUpdateEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        onAliPayUpdate((AliPayUpdateEvent) object);
                    }

                    public void onAliPayUpdate(AliPayUpdateEvent event) {
                        showLoading();
                        loadBankCards();
                    }
                });
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        bankCardPresenter = new BankCardPresenterImpl(this, this);
        // Loading is shown before the first request; onLoadSuccess or onError hides it.
        showLoading();
    }

    /**
     * 加载银行卡
     */
    private void loadBankCards() {
        bankCardPresenter.getBankCards();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_tv:
                startActivity(new Intent(this, BankCardActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(String msg) {
        // A failed request ends both the dialog and the swipe spinner, then shows the error view
        // with its reload button.
        super.onError(msg);
        hideLoading();
        mSrBankCardList.setRefreshing(false);
        mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onLoadSuccess(HttpResult<List<BankCard>> result) {
        mSrBankCardList.setRefreshing(false);
        hideLoading();
        // Code 1 is success, -2 means the login has expired, and any other code only toasts the
        // server message.
        int code = result.code;
        switch (code) {
            case 1:
                mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                List<BankCard> data = result.data;
                // Null or empty data shows the empty view and returns before the list is touched,
                // so bankCards keeps its previous contents.
                if (handleNoData(data)) return;
                if (bankCards == null) {
                    bankCards = new ArrayList<>();
                }
                bankCards.clear();
                bankCards.addAll(data);
                // The adapter is created on the first non-empty load only; later loads just notify
                // it, because it wraps the same list.
                if (adapter == null) {
                    adapter = new BankCardAdapter2(this, R.layout.item_bank_card,
                            bankCards);
                    mLvBankCardList.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                SettingUtils.setLoginState(this, false);
                Intent intent = new Intent(this, LoginActivity.class);
                // Request code 1; onActivityResult does not check the request code, only the
                // result code.
                startActivityForResult(intent, 1);
                break;
            default:
                ToastUtil.show(this, result.msg);
                break;
        }
    }

    /**
     * 如果是空数据，切换到为空的视图
     */
    private boolean handleNoData(List<BankCard> data) {
        if (data == null || data.size() == 0) {
            mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
            return true;
        }
        return false;
    }

    /**
     * Any result other than RESULT_OK sends the user to MainActivity, whatever the request code
     * was; after a login that succeeded the cards load again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            showLoading();
            loadBankCards();
        }
    }

    public void showDeleteDialog(final BankCard bankCard, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确认要删除当前银行卡？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is recorded only when the user confirms, just before the
                        // delete request.
                        deletePosition = position;
                        bankCardPresenter.deleteBankCard(String.valueOf(bankCard.id));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onDeleteResult(HttpResult result) {
        int code = result.code;
        switch (code) {
            case 1:
                mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (bankCards != null) {
                    // Removes the card at the stored index. For example, with three cards and
                    // deletePosition 1, the middle card goes and two remain; removing the last
                    // card shows the empty view.
                    bankCards.remove(deletePosition);
                    adapter.notifyDataSetChanged();
                    if (bankCards.size() == 0) {
                        mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_EMPTY);
                    }
                }
                ToastUtil.show(this, "删除银行卡成功！");
                // AccountUpdateEvent is posted so that RxBus subscribers elsewhere can react to
                // the deletion.
                RxBus.getInstance().post(new AccountUpdateEvent());
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                SettingUtils.setLoginState(this, false);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                ToastUtil.show(this, result.msg);
                break;
        }
    }

    public void setDefault(BankCard bankCard, int position) {
        // The position is stored even for the card that is already the default, but no request is
        // sent for it, so tapping that card does nothing.
        defaultPosition = position;
        if (bankCard.isdefault != 1) {
            bankCardPresenter.setDefaultBankCard(String.valueOf(bankCard.id));
        }
    }

    @Override
    public void onSetDefaultResult(HttpResult result) {
        int code = result.code;
        switch (code) {
            case 1:
                mMsvBankCardList.setViewState(MultiStateView.VIEW_STATE_CONTENT);
                if (bankCards != null) {
                    // After this loop exactly one local card has isdefault 1, the one at
                    // defaultPosition.
                    for (int i = 0; i < bankCards.size(); i++) {
                        BankCard bankCard = bankCards.get(i);
                        if (i == defaultPosition) {
                            bankCard.isdefault = 1;
                        } else {
                            bankCard.isdefault = 0;
                        }
                    }
                    // Moves the new default card to the top. For example, cards [A, B, C] with
                    // defaultPosition 2 become [C, A, B].
                    BankCard defaultCard = bankCards.get(defaultPosition);
                    bankCards.remove(defaultPosition);
                    bankCards.add(0, defaultCard);
                    adapter.notifyDataSetChanged();
                }
                ToastUtil.show(this, "设置默认银行卡成功！");
                break;
            case -2:
                ToastUtil.show(this, result.msg);
                SettingUtils.setLoginState(this, false);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                ToastUtil.show(this, result.msg);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bankCardPresenter != null) {
            bankCardPresenter.detachView();
        }
        // Unsubscribing here stops AliPayUpdateEvent from reaching this activity after it is
        // destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
