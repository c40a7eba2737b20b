/*
 * Runs the withdrawal screen. The presenter fetches the account name and the available amount on
 * create and on every pull-to-refresh, and showView stores them as the limit for input. A text
 * watcher keeps the typed amount at or below that limit, the withdraw-all link copies the
 * whole-number limit into the field, and the submit button checks the amount before passing it to
 * the presenter. After a successful withdrawal the screen fetches the data again and posts an
 * UpDataUserInfoEvent on the RxBus. onDestroy closes the binding dialog and unsubscribes the
 * presenter.
 */
package com.norberen.wlgmall.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.WithDrawBean;
import com.norberen.wlgmall.event.UpDataUserInfoEvent;
import com.norberen.wlgmall.myinterface.SimpleTextWatcher;
import com.norberen.wlgmall.presenter.impl.UserWithdrawPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IWithDrawView;

import java.text.DecimalFormat;

/**
 * 提现界面
 */
public class UserWithdrawDepositActivity extends BaseActivity implements View.OnClickListener, IWithDrawView {
    @BindView(R.id.tv_account_edit)
    TextView mTvAccountEdit;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.et_withdraw_num)
    EditText mEtWithdrawNum;
    @BindView(R.id.tv_withdraw_num)
    TextView mTvWithdrawNum;
    @BindView(R.id.tv_withdraw_all)
    TextView mTvWithdrawAll;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private UserWithdrawPresenterImpl mPresenter;
    /**
     * Account name from the last successful showView. It is null until then, and doWithDraw
     * refuses to submit while it is empty.
     */
    private String mZfb;
    /**
     * Upper bound for the text watcher. It stays 0 until the first successful reply arrives, so
     * any positive amount typed before then is reset to "0".
     */
    private double mMaxWithDrawNum;
    /**
     * Whole-number form of mMaxWithDrawNum as a string, used by the withdraw-all link. It is null
     * before the first reply, and then the link clears the field.
     */
    private String mMaxValue;
    private String mWithDraw;
    private AlertDialog mBindAlipayDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_withdraw_deposit);
        ButterKnife.bind(this);
        initData();
        initView();
        setTitle("提现");
    }

    private void initData() {
        mPresenter = new UserWithdrawPresenterImpl(this, this);
        mPresenter.getData();
    }

    private void initView() {
        mTvChange.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);
        mTvWithdrawAll.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_ee4040);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData();
                // The refresh indicator is cleared right after the request is started, not when
                // showView runs.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mEtWithdrawNum.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString();
                if (TextUtils.isEmpty(number)){
                    return;
                }
                Double aDouble;
                try {
                    aDouble = Double.valueOf(number);
                } catch (NumberFormatException e) {
                    // Text that is not a number, such as a lone ".", is left as typed.
                    return;
                }
                // Clamps to the integer part of the limit: with a limit of 150.75, typing 200
                // leaves "150". The setText call fires this watcher again, but 150 is not above
                // the limit, so it stops there.
                if (aDouble > mMaxWithDrawNum){
                    mEtWithdrawNum.setText(""+new Double(mMaxWithDrawNum).intValue());
                    int length = mEtWithdrawNum.getText().toString().trim().length();
                    // The cursor is moved to the end of the new text, so the index never passes
                    // its end.
                    mEtWithdrawNum.setSelection(length);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                startActivity(new Intent(this, UserSettingsActivity.class));
                break;
            case R.id.tv_withdraw_all:
                // Puts the same whole-number limit the text watcher allows into the field, with
                // the cursor after it.
                mEtWithdrawNum.setText(TextUtils.isEmpty(mMaxValue) ? "" : mMaxValue);
                if (!TextUtils.isEmpty(mMaxValue)) {
                    mEtWithdrawNum.setSelection(mMaxValue.length());
                }
                break;
            case R.id.btn_commit:
                doWithDraw();
                break;
            default:
                break;
        }
    }

    private void doWithDraw() {
        // Checks run in this order: a bound account, a non-empty amount, a whole number, then a
        // non-zero value. The first check that fails shows its toast and nothing is sent.
        if (TextUtils.isEmpty(mZfb)) {
            ToastUtil.showToast(this, "未绑定支付宝，请前往个人资料完善支付宝信息");
        } else {
            String number = mEtWithdrawNum.getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                ToastUtil.showToast(this, "提现金额不能为空");
            } else {
                try {
                    // Only whole numbers get through. "12.5" or any other text makes
                    // Integer.valueOf throw, and the method shows a message and returns.
                    int i = Integer.valueOf(number);
                    if (i == 0){
                        ToastUtil.showToast(this, "提现金额不能为0");
                        return;
                    }
                }catch (Exception e){
                    ToastUtil.showToast(this, "提现金额须为整数");
                    return;
                }
                // The checked text is kept and sent as typed, so an input such as "050" passes the
                // integer check and is passed on unchanged.
                mWithDraw = number;
                mPresenter.doWithDraw(mWithDraw, 0, 3);
            }
        }
    }

    @Override
    public void showView(HttpResult<WithDrawBean> httpResult) {
        if (httpResult.code == 1) {
            mZfb = httpResult.data.zfb;
            mMaxWithDrawNum = httpResult.data.shiftRMB;
            // The limit is cut to its integer part here, and the label formats that integer. So
            // 150.75 is shown as 150.00, which matches what withdraw-all and the text watcher
            // allow.
            mMaxValue = String.valueOf(new Double(mMaxWithDrawNum).intValue());
            mTvWithdrawNum.setText("可用乐分折合 ￥" + new DecimalFormat("#0.00").format(new Double(mMaxValue)) + " 元");
            mTvAccountEdit.setText(mZfb);
            // The prompt to bind an account opens on every successful reply that has no account,
            // including replies to refreshes.
            if (TextUtils.isEmpty(mZfb)) {
                bindAlipay();
            }
        } else if (!TextUtils.isEmpty(httpResult.msg)) {
            ToastUtil.showToast(this, httpResult.msg);
        }
    }

    private void bindAlipay() {
        // The dialog is kept in a field so onDestroy can dismiss it. A later call replaces the
        // reference to any earlier dialog.
        mBindAlipayDialog = new AlertDialog.Builder(this)
                .setMessage("您还未绑定支付宝，请前往个人资料完善支付宝信息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(UserWithdrawDepositActivity.this, UserSettingsActivity.class));
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    @Override
    public void showWithDrawResult(HttpResult httpResult) {
        if (httpResult.code == 1) {
            ToastUtil.showToast(this, "提现成功");
            // Fetching again updates the available amount after the withdrawal, and the posted
            // event reaches any RxBus subscriber of UpDataUserInfoEvent.
            mPresenter.getData();
            RxBus.getDefault().post(new UpDataUserInfoEvent());
        } else if (!TextUtils.isEmpty(httpResult.msg)) {
            ToastUtil.showToast(this, httpResult.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps it from outliving the destroyed activity's window.
        if (mBindAlipayDialog != null) {
            mBindAlipayDialog.dismiss();
            mBindAlipayDialog = null;
        }
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
    }
}
