/*
 * Lets the user send lefen points to a receiver identified by phone number, and shows the balance
 * before and after the transfer. onCreate binds the views and sets up the toolbar. initListeners
 * then creates the presenter and the amount watcher, and only after that does loadBalance ask the
 * presenter for the balance. The presenter answers through the TransferView callbacks
 * onBalanceLoaded, onTransferResult and onError. The loaded balance becomes maxLefen, which the
 * watcher uses to cap the typed amount and work out what remains; money values are shown as lefen
 * divided by 100 with integer division. Result code 1 means success, code -2 leads to the login
 * flow, and any other code shows the server message.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.presenter.TransferPresenter;
import com.norberen.wlgmall.presenter.impl.TransferPresenterImpl;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.TransferView;

public class LeFenTransferActivity extends BaseActivity implements TransferView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_lefen_transfer_info)
    TextView mTvLefenTransferInfo;
    @BindView(R.id.et_lefen_transfer_receiver)
    EditText mEtLefenTransferReceiver;
    @BindView(R.id.et_lefen_transfer_lefen)
    EditText mEtLefenTransferLefen;
    @BindView(R.id.tv_lefen_transfer_account_lefen)
    TextView mTvLefenTransferAccountLefen;
    @BindView(R.id.tv_lefen_transfer_lefen)
    TextView mTvLefenTransferLefen;
    @BindView(R.id.tv_lefen_transfer_left_lefen)
    TextView mTvLefenTransferLeftLefen;
    @BindView(R.id.et_lefen_transfer_pwd)
    EditText mEtLefenTransferPwd;
    @BindView(R.id.btn_lefen_transfer_ensure)
    Button mBtnLefenTransferEnsure;
    @BindView(R.id.msv_lefen_transfer)
    MultiStateView mMsvLefenTransfer;
    /**
     * The balance in whole lefen, cut down from the server's decimal string. It stays 0 until a
     * balance loads, so any amount typed before then is capped to 0.
     */
    private int maxLefen;
    /**
     * Assigned in initListeners; loadBalance dereferences it, so it must be set before any load.
     */
    private TransferPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lefen_transfer);
        ButterKnife.bind(this);
        initToolbar();
        initListeners();
        // loadBalance has to run after initListeners, because that is where presenter is assigned;
        // in the other order the call would hit a null presenter.
        loadBalance();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("转账");

        // The reload button inside the error layout retries the balance request with the loading
        // indicator shown.
        mMsvLefenTransfer.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadBalance();
            }
        });
        mMsvLefenTransfer.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initListeners() {
        // listen number change
        mEtLefenTransferLefen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0, so clearing the field shows 0 to transfer and the whole
                // balance as remaining.
                String transferString = s.toString();
                int transferLefen;
                if (TextUtils.isEmpty(transferString)) {
                    transferLefen = 0;
                } else {
                    try {
                        transferLefen = Integer.parseInt(transferString);
                    } catch (NumberFormatException e) {
                        // Too many digits for an int; the clamp below brings it down to maxLefen.
                        transferLefen = Integer.MAX_VALUE;
                    }
                }
                // Example: with maxLefen 350, typing 500 rewrites the field to "350". That setText
                // runs this watcher again with 350, which passes the check, so there is no loop.
                // The cursor is then moved to the end of the text.
                if (transferLefen > maxLefen) {
                    transferLefen = maxLefen;
                    mEtLefenTransferLefen.setText(String.valueOf(transferLefen));
                    mEtLefenTransferLefen.setSelection(mEtLefenTransferLefen.getText().length());
                }
                // Integer division rounds the yuan value down: 350 lefen shows as 3 yuan, and 99
                // lefen shows as 0 yuan.
                mTvLefenTransferLefen.setText(new SpanTextBuilder().append(transferLefen + "乐分", "#F35833")
                        .append("（价值" + (transferLefen / 100) + "元）", "#858585")
                        .build());
                // Because of the cap above, a transfer of 0 to maxLefen gives a remaining value
                // from maxLefen down to 0.
                int leftLefen = maxLefen - transferLefen;
                mTvLefenTransferLeftLefen.setText(new SpanTextBuilder().append(leftLefen + "乐分", "#F35833")
                        .append("（价值" + (leftLefen / 100) + "元）", "#858585")
                        .build());
            }
        });

        // ensure
        presenter = new TransferPresenterImpl(this, this);
        mBtnLefenTransferEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTransfer();
            }
        });

        showLoading();
    }

    /**
     * The checks run in order: receiver, amount and password must not be empty, then the receiver
     * must be a valid phone number. The first one that fails shows a toast and stops. The amount
     * is sent as trimmed text, already capped by the watcher, and the password goes through
     * EncryptionUtil.toBase64 before it is sent.
     */
    private void submitTransfer() {
        String receiver = mEtLefenTransferReceiver.getText().toString().trim();
        String lefen = mEtLefenTransferLefen.getText().toString().trim();
        String pwd = mEtLefenTransferPwd.getText().toString().trim();
        if (TextUtils.isEmpty(receiver)) {
            ToastUtil.show(this, "收款人不能为空！");
            return;
        }

        if (TextUtils.isEmpty(lefen)) {
            ToastUtil.show(this, "请输入要转账的乐分！");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, "密码不能为空！");
            return;
        }

        // The phone format check comes after the empty checks, so an empty receiver gets its own
        // message instead of the format message.
        if (!PhoneUtil.isValidPhone(receiver)) {
            ToastUtil.show(this, "请输入正确的手机号！");
            return;
        }
        showLoading();
        presenter.transfer(lefen, EncryptionUtil.toBase64(pwd), receiver);
    }

    private void loadBalance() {
        presenter.loadBalance();
    }

    @Override
    public void onBalanceLoaded(HttpResult<String> result) {
        int code = result.code;
        hideLoading();
        if (code == 1) {
            String balance = result.data;
            mMsvLefenTransfer.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (TextUtils.isEmpty(balance)) {
                maxLefen = 0;
            } else {
                // The cast drops the fraction, so "1234.56" becomes 1234. A string that
                // Double.parseDouble cannot read throws NumberFormatException here.
                maxLefen = (int) Double.parseDouble(balance);
            }
            mTvLefenTransferInfo.setText(new SpanTextBuilder().append("我的乐分　", "#858585")
                    .append(maxLefen + "", "#F35833").append("　乐分，", "#858585")
                    .append("最多转账　", "#858585").append(maxLefen + "", "#F35833")
                    .append("　乐分", "#858585")
                    .build());
            mTvLefenTransferAccountLefen.setText(new SpanTextBuilder().append(maxLefen + "乐分", "#F35833")
                    .append("（价值" + (maxLefen / 100) + "元）", "#858585")
                    .build());
            // Clearing the amount field fires the watcher with empty text, which redraws the
            // transfer line as 0 and the remaining line as the new maxLefen.
            mEtLefenTransferLefen.setText("");
        } else if (code == -2) {
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, result.msg);
            mMsvLefenTransfer.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    public void onTransferResult(HttpResult result) {
        int code = result.code;
        hideLoading();
        if (code == 1) {
            ToastUtil.show(this, "转账成功！");
            // Posts BalanceChangedEvent on the shared RxBus so its subscribers can react, then
            // closes this screen.
            RxBus.getDefault().post(new BalanceChangedEvent());
            finish();
        } else if (code == -2) {
            ToastUtil.show(this, result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }else {
            ToastUtil.show(this, result.msg);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            showLoading();
            loadBalance();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onError(String error) {
        super.onError(error);
        hideLoading();
        mMsvLefenTransfer.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the activity is destroyed before initListeners
        // assigned the presenter.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
