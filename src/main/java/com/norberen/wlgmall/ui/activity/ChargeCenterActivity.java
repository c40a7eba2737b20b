/*
 * Runs a recharge screen. The presenter loads reward tiers into a grid, the user picks an amount
 * and one of three pay types, and the confirm button sends the amount to an Alipay helper, a
 * WeChat helper or a QR-code request. Success can arrive in three ways: an Alipay callback with
 * code 9000, a CartUpdateEvent on the RxBus, or a WeChat result query run in onResume for an order
 * number taken from a WeXinPay bus event. Each of these leads to onPaySuccess. The presenter and
 * all subscriptions are released in onDestroy.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import rx.Observer;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.ClientApplication;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.PayTypeBean;
import com.norberen.wlgmall.bean.QmjfPayBean;
import com.norberen.wlgmall.bean.RewardBean;
import com.norberen.wlgmall.bean.WeXinPay;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.event.CartUpdateEvent;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.pay.AliPayHelper;
import com.norberen.wlgmall.pay.WeChatPayHelper;
import com.norberen.wlgmall.presenter.RewardPresenter;
import com.norberen.wlgmall.presenter.impl.RewardPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.RewardView;
import com.norberen.wlgmall.ui.adapter.PayTypeAdapter;
import com.norberen.wlgmall.ui.adapter.RewardAdapter;
import com.norberen.wlgmall.ui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the confirm button, item listener for the amount grid, and
 * RewardView so the presenter can deliver tiers or errors back.
 */
public class ChargeCenterActivity extends BaseActivity
        implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        RewardView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.gv_charge_amount)
    GridView mGvChargeAmount;
    @BindView(R.id.lv_charge_type)
    ListView mLvChargeType;
    @BindView(R.id.btn_charge_center_ensure)
    Button mBtnChargeCenterEnsure;
    @BindView(R.id.msv_charge_center)
    MultiStateView mMsvChargeCenter;
    /**
     * Backing list for the amount grid, rebuilt on each load: one type 0 entry per server tier
     * plus a trailing type 1 entry for a typed amount, with the first tier starting selected.
     */
    private List<RewardBean> rewards;
    private RewardAdapter rewardAdapter;
    private List<PayTypeBean> payTypes;
    private PayTypeAdapter payTypeAdapter;
    private RewardPresenter presenter;
    /**
     * Read from the BACK_TO_PRE extra; when true a successful payment only finishes, otherwise it
     * opens MyAccountActivity first.
     */
    private boolean backToPre;
    private rx.Subscription paySuccessSubscription;
    /**
     * Helper from the latest WeChat payment; onResume needs it non-null before it can query the
     * pending order.
     */
    private WeChatPayHelper wechatPay;
    private rx.Subscription weixinPaySubscription;
    private rx.Subscription qrCodeSubscription;
    /**
     * Order number of a WeChat payment in progress, set by the WeXinPay bus event and cleared in
     * onResume once its result query has been issued.
     */
    private String pendingOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_center);
        // Views must be bound before initViews touches them, and initAdapters must create the
        // presenter before initListeners calls loadRewards.
        ButterKnife.bind(this);
        initViews();
        initAdapters();
        initListeners();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("充值中心");
        backToPre = getIntent().getBooleanExtra("BACK_TO_PRE", false);
        // Starts in the loading state; onRewardsLoaded or showError later switch it to content or
        // error, and the error view's reload button runs the presenter load again.
        mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_LOADING);
        mMsvChargeCenter.getView(MultiStateView.VIEW_STATE_ERROR)
                .findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRewards();
                    }
                });
        // Any CartUpdateEvent posted on the bus while this screen is alive is treated as a
        // finished payment.
        paySuccessSubscription = RxBus.getDefault()
                .toObservable(CartUpdateEvent.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onCartUpdate((CartUpdateEvent) o);
                    }

                    public void onCartUpdate(CartUpdateEvent event) {
                        onPaySuccess();
                    }
                });
        // Stores the order number from a WeXinPay event so onResume can ask for its result when
        // this activity next resumes.
        weixinPaySubscription = RxBus.getDefault()
                .toObservable(WeXinPay.class)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        onWeXinPay((WeXinPay) o);
                    }

                    public void onWeXinPay(WeXinPay pay) {
                        pendingOrderNo = pay.orderNo;
                    }
                });
    }

    private void initAdapters() {
        presenter = new RewardPresenterImpl(this, this);
        mGvChargeAmount.setOnItemClickListener(this);

        // Pay types sit at fixed list positions 0, 1 and 2 with matching type codes, which pay()
        // switches on; Alipay starts selected.
        payTypes = new ArrayList<>();

        PayTypeBean aliPay = new PayTypeBean();
        aliPay.drawableRes = R.drawable.pay_zfb;
        aliPay.selected = true;
        aliPay.type = 0;
        payTypes.add(aliPay);

        PayTypeBean wechatPay = new PayTypeBean();
        wechatPay.selected = false;
        wechatPay.type = 1;
        wechatPay.drawableRes = R.drawable.pay_wechat;
        PayTypeBean qmfPay = new PayTypeBean();
        qmfPay.selected = false;
        qmfPay.type = 2;
        qmfPay.drawableRes = R.drawable.invite_icon1;
        payTypes.add(wechatPay);
        payTypes.add(qmfPay);
        payTypeAdapter = new PayTypeAdapter(this, R.layout.item_charge_type, payTypes);
        mLvChargeType.setAdapter(payTypeAdapter);
        mLvChargeType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-choice selection: tapping position 1 leaves only the second row selected,
                // and notifying the adapter redraws the rows.
                for (int i = 0; i < payTypes.size(); i++) {
                    if (i == position) {
                        payTypes.get(i).selected = true;
                    } else {
                        payTypes.get(i).selected = false;
                    }
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initListeners() {
        loadRewards();
        mBtnChargeCenterEnsure.setOnClickListener(this);
    }

    private void loadRewards() {
        presenter.loadData();
    }

    /**
     * Posts cart and balance change events so other listeners can refresh, then leaves; finish
     * runs in both branches so this screen does not stay in the back stack.
     */
    private void onPaySuccess() {
        LogUtil.d("paySuccess");
        RxBus.getDefault().post(new CartChangeEvent());
        RxBus.getDefault().post(new BalanceChangedEvent());
        if (backToPre) {
            finish();
        } else {
            Intent intent = new Intent(this, MyAccountActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs both the order number and the helper; clearing the number right after issuing the
        // query keeps a later resume from querying the same order again.
        if (pendingOrderNo != null && wechatPay != null) {
            wechatPay.queryPayResult(pendingOrderNo, new WeChatPayHelper.WeChatPayCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.show(ChargeCenterActivity.this, "支付成功！");
                    onPaySuccess();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtil.show(ChargeCenterActivity.this, msg);
                }
            });
            pendingOrderNo = null;
        }
    }

    @Override
    public void onRewardsLoaded(HttpResult<List<RewardBean>> httpResult) {
        // A null data list counts as failure and shows the error state; an empty list still shows
        // content, holding only the manual-entry cell.
        List<RewardBean> data = httpResult.data;
        if (data != null) {
            mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // The same list object is cleared and refilled on each reload because the adapter is
            // built from it only once.
            if (rewards == null) {
                rewards = new ArrayList<>();
            }
            rewards.clear();
            for (int i = 0; i < data.size(); i++) {
                RewardBean bean = data.get(i);
                // Copies only the tier fields into fresh beans and preselects the first; for
                // example three tiers give four cells, with cell 0 selected.
                RewardBean reward = new RewardBean();
                if (i == 0) {
                    reward.selected = true;
                } else {
                    reward.selected = false;
                }
                reward.reward = bean.reward;
                reward.rewardValue = bean.rewardValue;
                reward.targetValue = bean.targetValue;
                reward.type = 0;
                rewards.add(reward);
            }
            // Trailing type 1 cell for a custom amount; onItemClick relies on it being the last
            // position.
            RewardBean other = new RewardBean();
            other.type = 1;
            other.selected = false;
            rewards.add(other);
            // The adapter is created on the first successful load only; later reloads just notify
            // it.
            if (rewardAdapter == null) {
                rewardAdapter = new RewardAdapter(rewards, this);
                mGvChargeAmount.setAdapter(rewardAdapter);
            }
            rewardAdapter.notifyDataSetChanged();
        } else {
            mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same single-choice loop as the pay-type list, applied to the amount cells.
        for (int i = 0; i < rewards.size(); i++) {
            if (i == position) {
                rewards.get(i).selected = true;
            } else {
                rewards.get(i).selected = false;
            }
        }
        // 最后一项需要手动输入金额
        if (position != rewards.size() - 1) {
            // A preset tier needs no typing, so the keyboard is hidden; with five cells, positions
            // 0 to 3 hide it and position 4 shows it.
            hideKeyboard();
        } else {
            showKeyboard();
        }
        rewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge_center_ensure:
                // Nothing happens until rewards have loaded and the adapter exists.
                if (rewardAdapter != null) {
                    int amount = rewardAdapter.getSelectedAmount();
                    LogUtil.d("amount:" + amount);
                    // A zero amount is rejected with a prompt before any payment starts.
                    if (amount == 0) {
                        ToastUtil.show(this, "请输入要充值的金额！");
                        return;
                    }
                    pay(amount);
                }
                break;
        }
    }

    @Override
    public void showError(String error) {
        // Besides the base handling, switches the page to the error state so the reload button is
        // offered.
        super.showError(error);
        mMsvChargeCenter.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    private void pay(final int amount) {
        // The type code comes from whichever pay-type row is selected; every branch sends the
        // amount as a decimal string.
        switch (payTypeAdapter.getSelectedType()) {
            case 0://支付宝支付
                AliPayHelper aliPayHelper = new AliPayHelper(this);
                aliPayHelper.pay(String.valueOf(amount), new AliPayHelper.AliPayCallback() {
                    @Override
                    public void onPayCallback(int code, String status, String msg) {
                        ToastUtil.show(ChargeCenterActivity.this, msg);
                        // Only code 9000 completes the charge; code -2 clears the stored login
                        // state and opens LoginActivity for a result, and any other code just
                        // shows the message.
                        if (code == 9000) {
                            onPaySuccess();
                        } else if (code == -2) {
                            SettingUtils.setLoginState(ChargeCenterActivity.this, false);
                            Intent intent = new Intent(ChargeCenterActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
                break;
            case 1://微信支付
                wechatPay = new WeChatPayHelper(this);
                // Success from this call does nothing here; a WeChat payment completes on this
                // screen only through the onResume query or a CartUpdateEvent.
                wechatPay.pay(String.valueOf(amount), new WeChatPayHelper.WeChatPayCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.show(ChargeCenterActivity.this, msg);
                        // Code -2 gets the same login reset as the Alipay branch.
                        if (code == -2) {
                            SettingUtils.setLoginState(ChargeCenterActivity.this, false);
                            Intent intent = new Intent(ChargeCenterActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                        }
                    }
                });
                break;
            case 2://获取二维码链接并打开
                // The dialog is local and captured by the Rx callbacks below; its cancel listener
                // only dismisses it.
                final LoadingDialog dialog = new LoadingDialog(this);
                dialog.setMessage("正在获取订单信息，请稍后");
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                // The dialog is shown when the request is subscribed. It is dismissed on the
                // result, on completion, on error and on unsubscribe.
                qrCodeSubscription = RetrofitManager.getInstance()
                        .getRetrofit()
                        .create(ApiService.class)
                        .getQrCode(String.valueOf(amount), SettingUtils.getUserToken(ClientApplication.getContext()))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                dialog.show();
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                dialog.dismiss();
                            }
                        })
                        .subscribe(new Observer<HttpResult<QmjfPayBean>>() {
                            @Override
                            public void onNext(HttpResult<QmjfPayBean> httpResult) {
                                onQrCodeResult(httpResult);
                            }

                            @Override
                            public void onCompleted() {
                                if (dialog != null)
                                    dialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (dialog != null)
                                    dialog.dismiss();
                                ToastUtil.show(ChargeCenterActivity.this, "请求出错！");
                            }

                            public void onQrCodeResult(HttpResult<QmjfPayBean> bean) {
                                if (dialog != null)
                                    dialog.dismiss();
                                Log.e("qrpay", bean.toString());
                                // Code 1 with a non-empty qr_code opens that link through
                                // ACTION_VIEW so another app shows the payment page; other codes
                                // produce no message.
                                if (bean.code == 1) {
                                    QmjfPayBean qmjfPayBean = bean.data;
                                    if (!TextUtils.isEmpty(qmjfPayBean.qr_code)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qmjfPayBean.qr_code));
                                        startActivity(intent);
                                    }
                                }
                            }
                        });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result sends the user to MainActivity whatever the requestCode, including a
        // cancelled login, while this screen stays open.
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(ChargeCenterActivity.this, MainActivity.class));
        }
    }

    /**
     * Detach the presenter and drop both bus subscriptions and the QR request so no callback
     * reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (paySuccessSubscription != null) {
            paySuccessSubscription.unsubscribe();
        }
        if (weixinPaySubscription != null) {
            weixinPaySubscription.unsubscribe();
        }
        // Unsubscribing also fires doOnUnsubscribe, which dismisses the loading dialog if a QR
        // request is still running.
        if (qrCodeSubscription != null) {
            qrCodeSubscription.unsubscribe();
        }
    }

}
