/*
 * Drives the forgot-password screen: the user enters a phone number, requests an SMS code, types
 * the code, and moves on to ChangePwdActivity once the server accepts it. onCreate binds the views
 * and then runs initToolbar before initListeners, because initListeners reads the countdown timer
 * that initToolbar fetches. Button clicks are validated locally and handed to the presenter, which
 * reports back through onAuthCodeResult and onCheckCodeResult. The keyed countdown drives the send
 * button through onTick and onTickFinished. The phone field carries the number from the last click
 * through to the check result.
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
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.ForgetPwdPresenter;
import com.norberen.wlgmall.presenter.impl.ForgetPwdPresenterImpl;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.MD5Utils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.ForgetPwdView;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener, ForgetPwdView {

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
     * Fetched in initToolbar by key; its tick callbacks relabel the send button and later
     * re-enable it.
     */
    private CountDownUtils countDownTimer;
    /**
     * Overwritten by each send or next click, so onCheckCodeResult passes on whichever number was
     * stored last.
     */
    private String phone;
    private ForgetPwdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        initToolbar();
        initListeners();
    }

    private void initToolbar() {
        //返回
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //文字
        mToolbarTitle.setText(R.string.change_pwd);

        // 倒计时器
        countDownTimer = CountDownUtils.getInstance("ForgetPwdActivity");
    }

    private void initListeners() {
        //presenter
        presenter = new ForgetPwdPresenterImpl(this);

        //设置监听
        if (!countDownTimer.isCountDownFinished()) {
            // While the countdown is still running, keep the send button disabled; only
            // onTickFinished turns it back on.
            mBtnForgetPwdGetAuthCode.setEnabled(false);
        }
        // Next starts disabled, and only the watcher below enables it, once the code field holds
        // exactly six characters.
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
                // Only the length is checked, not the content: "12345" or "1234567" keep Next
                // disabled, while any six characters enable it.
                if (s.toString().length() == 6) {
                    mBtnForgetPwdNext.setEnabled(true);
                } else {
                    mBtnForgetPwdNext.setEnabled(false);
                }
            }
        });
        // 接受事件
        countDownTimer.setOnTickListener(this);
        mBtnForgetPwdGetAuthCode.setOnClickListener(this);
        mBtnForgetPwdNext.setOnClickListener(this);
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_pwd_get_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_forget_pwd_next:
                verifyAuthCode();
                break;
        }
    }

    //忘记密码下一步按钮校验验证码
    private void verifyAuthCode() {
        phone = mEtForgetPwdPhone.getText().toString();
        String authCode = mEtForgetPwdAuthCode.getText().toString();

        // Empty input is rejected first, then the format is checked through PhoneUtil; the code
        // itself gets no local check beyond the six-character gate on the button.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.phone_not_null));
        } else if (!PhoneUtil.isPhoneValid(phone)) {
            ToastUtil.show(this, getString(R.string.input_correct_phone));
        } else {
            presenter.checkAuthCode(phone, authCode);
        }
    }

    //获取忘记密码的短信验证码
    private void sendAuthCode() {

        phone = mEtForgetPwdPhone.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, getString(R.string.phone_not_null));
        } else if (!PhoneUtil.isPhoneValid(phone)) {
            ToastUtil.show(this, getString(R.string.input_correct_phone));
        } else {
            //正确的手机号
            mBtnForgetPwdGetAuthCode.setEnabled(false);
            // The request carries an MD5Utils signature computed over the phone number with a
            // fixed string appended.
            presenter.requestAuthCode(phone, MD5Utils.sign(phone.concat("SIGN_KEY_PLACEHOLDER")));
            // 60 * 1000 = 60000 ms, so the button counts down for one minute.
            countDownTimer.setTime(60 * 1000).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left displays as 59.
        long seconds = millisUntilFinished / 1000;
        mBtnForgetPwdGetAuthCode.setText("重新发送(" + seconds + ")");
    }

    @Override
    public void onTickFinished() {
        mBtnForgetPwdGetAuthCode.setEnabled(true);
        mBtnForgetPwdGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach the presenter and the countdown listener when the screen goes away.
        countDownTimer.setOnTickListener(null);
        presenter.detach();
    }

    @Override
    public void onMessage(String msg) {
        super.onMessage(msg);
    }

    @Override
    public void onAuthCodeResult(AuthCodeBean authCodeBean) {
        // Code 1 means the SMS was sent; any other code shows the server message, or nothing when
        // that message is empty.
        if (authCodeBean.code == 1) {
            ToastUtil.show(this, "验证码发送成功");
        } else if (!TextUtils.isEmpty(authCodeBean.msg)) {
            ToastUtil.show(this, authCodeBean.msg);
        }
    }

    @Override
    public void onCheckCodeResult(HttpResult httpResult) {
        // On success, the number held in phone is passed as the "userName" extra; on failure, only
        // a non-empty server message is shown and the user stays here.
        if (httpResult.code == 1) {
            Intent intent = new Intent(this, ChangePwdActivity.class);
            intent.putExtra("userName", phone);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(httpResult.msg)) {
            ToastUtil.show(this, httpResult.msg);
        }
    }
}
