/*
 * Changes the account's phone number in two steps, reusing the forget-password layout. First the
 * user confirms the old number with an SMS code; when onOldPhoneVerified succeeds, isRebinding
 * flips and the same fields and buttons send and check a code for the new number. A countdown
 * shared under the name "ChangePhoneActivity" limits how often codes can be requested, and this
 * activity listens to its ticks. An expired session (code -2) and a successful change both lead to
 * the login screen, whose result decides where the user goes next.
 */
package com.norberen.wlgmall.ui.activity;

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

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.PhonePresenter;
import com.norberen.wlgmall.presenter.impl.PhonePresenterImpl;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.PhoneView;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener, PhoneView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_forget_pwd_phone)
    EditText mEtForgetPwdPhone;
    @BindView(R.id.et_forget_pwd_auth_code)
    EditText mEtForgetPwdAuthCode;
    @BindView(R.id.btn_forget_pwd_get_auth_code)
    Button mBtnForgetPwdGetAuthCode;
    @BindView(R.id.btn_forget_pwd_next)
    Button mBtnForgetPwdNext;
    /**
     * False while the old number is being confirmed and true after onOldPhoneVerified succeeds; it
     * selects which presenter calls onClick makes and is never set back to false here.
     */
    private boolean isRebinding;
    /**
     * Fetched by name, so a countdown started under the same name before this activity was
     * recreated can still be running; initPresenterAndListeners checks it to keep the send button
     * disabled.
     */
    private CountDownUtils countdownTimer;
    private PhonePresenter phonePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initToolbar();
        initPresenterAndListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes this activity as the tick listener, because the named timer can outlive it and
        // would otherwise keep updating these views.
        countdownTimer.setOnTickListener(null);
        super.onDestroy();
    }

    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("修改手机号码");
        mEtForgetPwdPhone.setHint("输入原手机号码");
        // Must be set here, before initPresenterAndListeners reads it.
        countdownTimer = CountDownUtils.getInstance("ChangePhoneActivity");
    }

    private void initPresenterAndListeners() {
        phonePresenter = new PhonePresenterImpl(this, this);
        if (!countdownTimer.isCountDownFinished()) {
            mBtnForgetPwdGetAuthCode.setEnabled(false);
        }
        // Next starts disabled. The watcher below enables it only when the code field holds
        // exactly 6 characters, so "12345" keeps it off and "123456" turns it on.
        mBtnForgetPwdNext.setEnabled(false);
        mEtForgetPwdAuthCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    mBtnForgetPwdNext.setEnabled(true);
                } else {
                    mBtnForgetPwdNext.setEnabled(false);
                }
            }
        });
        countdownTimer.setOnTickListener(this);
        mBtnForgetPwdGetAuthCode.setOnClickListener(this);
        mBtnForgetPwdNext.setOnClickListener(this);
    }

    @Override
    public void onAuthCodeResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this,"验证码已发送");
        } else if (code == -2) {
            ToastUtil.show(this,result.msg);
            returnToLogin();
        } else {
            ToastUtil.show(this,result.msg);
        }
    }

    private void returnToLogin() {
        SettingUtils.setLoginState(this, false);
        // Request code 1. onActivityResult ignores the request code and acts only on resultCode.
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login sends the user to MainActivity, while a completed login closes this
        // screen.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }

    @Override
    public void onOldPhoneVerified(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            // Switches the screen to the new-number step: it clears both inputs, changes the title
            // and hint, and resets the send button.
            isRebinding = true;
            mToolbarTitle.setText("绑定新手机号码");
            mEtForgetPwdPhone.setHint("输入新手机号码");
            mEtForgetPwdPhone.setText("");
            mEtForgetPwdAuthCode.setText("");
            mEtForgetPwdPhone.requestFocus();
            ToastUtil.show(this,"请输入新手机号码");
            mBtnForgetPwdGetAuthCode.setEnabled(true);
            mBtnForgetPwdGetAuthCode.setText(R.string.send_auth_code);
            // The old number's countdown is cancelled so that a code for the new number can be
            // requested at once; because of this, the button is re-enabled and relabelled directly
            // above.
            countdownTimer.cancel();
        } else if (code == -2) {
            ToastUtil.show(this,result.msg);
            returnToLogin();
        } else {
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onNewPhoneCodeResult(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this,"验证码已发送");
        } else if (code == -2) {
            ToastUtil.show(this,result.msg);
            returnToLogin();
        } else {
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onPhoneChanged(HttpResult result) {
        int code = result.code;
        if (code == 1) {
            ToastUtil.show(this,"修改手机号码成功！");
            // Success also logs the user out through returnToLogin, so they must sign in again.
            returnToLogin();
        } else if (code == -2) {
            ToastUtil.show(this,result.msg);
            returnToLogin();
        } else {
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms shows as 59.
        long seconds = millisUntilFinished / 1000;
        mBtnForgetPwdGetAuthCode.setText("重新发送(" + seconds + ")");
    }

    @Override
    public void onTickFinished() {
        mBtnForgetPwdGetAuthCode.setEnabled(true);
        mBtnForgetPwdGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    public void onClick(View v) {
        // Both buttons check the phone field first; empty or invalid input only shows a toast, and
        // nothing is sent.
        String phoneNum = mEtForgetPwdPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtil.show(this,"手机号码不能为空！");
            return;
        }
        if (!PhoneUtil.isValidPhone(phoneNum)) {
            ToastUtil.show(this,"请输入正确的手机号码！");
            return;
        }
        switch (v.getId()) {
            case R.id.btn_forget_pwd_get_auth_code:
                // Stays disabled until onTickFinished. The 60 s countdown starts whatever the
                // request outcome.
                mBtnForgetPwdGetAuthCode.setEnabled(false);
                if (!isRebinding) {
                    phonePresenter.sendAuthCode(phoneNum);
                } else {
                    phonePresenter.sendRebindCode(phoneNum);
                }
                countdownTimer.setTime(60 * 1000L).start();
                break;
            case R.id.btn_forget_pwd_next:
                String authCode = mEtForgetPwdAuthCode.getText().toString().trim();
                if (!isRebinding) {
                    // Before the rebind step, Next confirms the old number; afterwards it confirms
                    // the new one.
                    phonePresenter.verifyAuthCode(phoneNum, authCode);
                } else {
                    phonePresenter.verifyRebindCode(phoneNum, authCode);
                }
                break;
        }
    }
}
