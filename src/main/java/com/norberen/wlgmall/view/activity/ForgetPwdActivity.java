/*
 * Collects a phone number and a six-digit verification code to start a password reset. The send
 * button checks the phone, disables itself, asks the presenter to send a code and starts a
 * 60-second countdown. Each countdown tick relabels that button, and the countdown's finish
 * re-enables it. The next button is enabled only while the code field holds exactly six
 * characters. Pressing it checks the phone again and asks the presenter to verify the code.
 * Presenter results return through the IForgetPwdView callbacks, and a successful check opens
 * ChangePwdActivity with the phone as "userName".
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.norberen.wlgmall.utils.RegUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IForgetPwdView;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener, IForgetPwdView {


    /**
     * ForgetPwdActivity_ViewBinding assigns these four views when ButterKnife.bind runs in
     * onCreate, so they are null before that call.
     */
    @BindView(R.id.btn_forget_pwd_get_auth_code)
    Button mBtnForgetPwdGetAuthCode;
    @BindView(R.id.et_forget_pwd_auth_code)
    EditText mEtForgetPwdAuthCode;
    @BindView(R.id.btn_forget_pwd_next)
    Button mBtnForgetPwdNext;
    @BindView(R.id.et_forget_pwd_phone)
    EditText mEtForgetPwdPhone;
    //获取验证码业务类
    private ForgetPwdPresenter mPresenter;
    //验证码倒计时
    private CountDownUtils mCountDownUtils;
    //手机号
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must happen before initView, which
        // uses every bound view and mCountDownUtils.
        setContentView(R.layout.activity_forget_pwd);
        setTitle("修改密码");
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        mCountDownUtils = CountDownUtils.getInstance("ForgetPwdActivity");
    }

    private void initView() {
        // The activity is passed in twice, and the presenter reports its results back through the
        // IForgetPwdView methods below.
        mPresenter = new ForgetPwdPresenterImpl(this, this);

        // If the countdown reports that it is not finished when the screen is built, the send
        // button starts disabled and only onTickFinished enables it again.
        if (!mCountDownUtils.isCountDownFinished()) {
            mBtnForgetPwdGetAuthCode.setEnabled(false);
        }

        //初始化完成后，设置按钮为无法点击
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
                // Only an exact length of six enables the button: "12345" and "1234567" both leave
                // it disabled, while "123456" enables it.
                if (s.toString().length() == 6) {
                    mBtnForgetPwdNext.setEnabled(true);
                } else {
                    mBtnForgetPwdNext.setEnabled(false);
                }
            }
        });
        mCountDownUtils.setOnTickListener(this);
        mBtnForgetPwdGetAuthCode.setOnClickListener(this);
        mBtnForgetPwdNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_pwd_get_auth_code:
                sendAuthCode();
                break;
            case R.id.btn_forget_pwd_next:
                doNext();
                break;
        }
    }

    /**
     * The code itself is not checked here; the text watcher has already kept this button disabled
     * unless the code has six characters.
     */
    private void doNext() {
        mPhone = mEtForgetPwdPhone.getText().toString();
        String authCode = mEtForgetPwdAuthCode.getText().toString();
        // The empty check comes first, so an empty field gets its own message instead of the
        // format message.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_null));
        } else if (!RegUtils.isPhoneNum(mPhone)) {
            ToastUtil.showToast(this, getString(R.string.input_correct_phone));
        } else {
            mPresenter.checkAuthCode(mPhone, authCode);
        }
    }

    private void sendAuthCode() {
        mPhone = mEtForgetPwdPhone.getText().toString();
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToast(this, getString(R.string.phone_not_null));
        } else if (!RegUtils.isPhoneNum(mPhone)) {
            ToastUtil.showToast(this, getString(R.string.input_correct_phone));
        } else {
            // The button is disabled before the request goes out, so a second tap cannot send a
            // second code while the countdown runs.
            mBtnForgetPwdGetAuthCode.setEnabled(false);
            // The second argument is the MD5 of the phone followed by a fixed suffix string.
            mPresenter.getAuthCode(mPhone, MD5Utils.md5(mPhone.concat("YOUR_AUTH_CODE_SIGN_KEY")));
            // 60000 ms gives a 60-second wait before the button can send again.
            mCountDownUtils.setTime(60000L).start();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59999 ms shows as "重新发送(59)".
        long second = millisUntilFinished / 1000;
        mBtnForgetPwdGetAuthCode.setText("重新发送(" + second + ")");
    }

    @Override
    public void onTickFinished() {
        mBtnForgetPwdGetAuthCode.setEnabled(true);
        mBtnForgetPwdGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's pending request is released so no result arrives after the activity is
        // gone.
        mPresenter.unsubcrible();
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
    }

    @Override
    public void onSendAuthCodeFinished(AuthCodeBean result) {
        // Code 1 means success; any other code shows the server message, and shows nothing when
        // that message is empty.
        if (result.code == 1) {
            ToastUtil.showToast(this, "验证码发送成功");
        } else {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastUtil.showToast(this, result.msg);
            }
        }
    }

    @Override
    public void onCheckCodeFinished(HttpResult result) {
        if (result.code == 1) {
            Intent intent = new Intent(this, ChangePwdActivity.class);
            // mPhone holds the value doNext read just before the check, and the next screen reads
            // it under the key "userName".
            intent.putExtra("userName", mPhone);
            startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(result.msg)) {
                ToastUtil.showToast(this, result.msg);
            }
        }
    }
}
