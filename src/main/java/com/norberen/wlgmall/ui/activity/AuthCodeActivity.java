/*
 * Completes phone sign-up with an SMS code, using the phone number and password passed in the
 * launching Intent, and closes at once if either is missing. The first code goes out automatically
 * as a register call to AuthCodePresenter, and the send button can later trigger resendAuthCode. A
 * CountDownUtils timer, looked up by phone number, keeps the send button disabled for 60 seconds
 * and drives its countdown label through onTick and onTickFinished. The typed code can be
 * submitted only at exactly six characters. The presenter's callbacks report sending, errors and
 * the registration result, and success opens MainActivity and posts refresh events over RxBus.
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
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.event.RedPacketRefreshEvent;
import com.norberen.wlgmall.presenter.AuthCodePresenter;
import com.norberen.wlgmall.presenter.impl.AuthCodePresenterImpl;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.MD5Utils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AuthCodeView;

/**
 * Acts as its own click listener, timer tick listener and AuthCodeView, so button taps, countdown
 * ticks and presenter callbacks all land on this one instance.
 */
public class AuthCodeActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener, AuthCodeView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_auth_code_msg)
    TextView mTvAuthCodeMsg;
    @BindView(R.id.et_auth_code)
    EditText mEtAuthCode;
    @BindView(R.id.btn_auth_code_send)
    Button mBtnAuthCodeSend;
    @BindView(R.id.btn_auth_code_done)
    Button mBtnAuthCodeDone;

    private AuthCodePresenter authCodePresenter;
    /**
     * Read from the "userName" extra; it also keys the shared timer and goes into the request
     * signature.
     */
    private String phoneNumber;
    private String password;
    private CountDownUtils smsTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_code);
        ButterKnife.bind(this);
        // initData must run first: initListeners reads phoneNumber and checks isFinishing, which
        // initData's finish() sets when the extras are empty.
        initData();
        initListeners();
    }


    /**
     * 接收传递过来的用户名和密码
     */
    private void initData() {
        phoneNumber = getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
        // finish() only schedules the close, so the rest of this method still runs; initListeners
        // then returns before any code is sent.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
            ToastUtil.show(this, "获取信息出错！");
            finish();
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("验证信息");
        // Stays disabled until the text watcher sees six characters.
        mBtnAuthCodeDone.setEnabled(false);
    }


    private void initListeners() {
        authCodePresenter = new AuthCodePresenterImpl(this, this);
        // The timer is fetched by phone number. If it is still running from an earlier send, no
        // new code is requested and the send button stays disabled until onTickFinished.
        smsTimer = CountDownUtils.getInstance(phoneNumber);
        if (isFinishing()) { // 信息出错，页面已关闭：不发送验证码
            return;
        }
        if (smsTimer.isCountDownFinished()) {
            requestAuthCode(true);
        } else {
            mBtnAuthCodeSend.setEnabled(false);
            mTvAuthCodeMsg.setText("此号码已发出验证码，请稍等片刻");
            ToastUtil.show(this, "此号码已发出验证码，请稍等片刻");
        }
        // Registered in both branches, so a timer still running from an earlier send also updates
        // this button's label and re-enables it when it ends.
        smsTimer.setOnTickListener(this); // 注册倒计时监听
        mBtnAuthCodeDone.setOnClickListener(this);
        mBtnAuthCodeSend.setOnClickListener(this);
        mEtAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check counts characters only. Five or seven characters leave the button
                // disabled.
                if (s.toString().length() == 6) {
                    mBtnAuthCodeDone.setEnabled(true);
                } else {
                    mBtnAuthCodeDone.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_auth_code_send:
                requestAuthCode(false);
                break;
            case R.id.btn_auth_code_done:
                submitAuthCode();
                break;
            default:
                break;
        }
    }

    /**
     * 验证码提交
     */
    private void submitAuthCode() {
        String code = mEtAuthCode.getText().toString();
        // Sent as typed, without trimming; the done button is only enabled at length 6.
        authCodePresenter.verifyAuthCode(code);
    }

    /**
     * 提交验证码请求
     *
     * @param isAutoSent 是否自动发送验证码
     */
    private void requestAuthCode(boolean isAutoSent) {
        // Disabled before either request, and only onTickFinished enables it again, even when the
        // send fails.
        mBtnAuthCodeSend.setEnabled(false);
        if (isAutoSent) {
            // The channel is read from the manifest meta-data key UMENG_CHANNEL and passed along
            // with the number.
            String channel = AppUtils.getMetaData(this, "UMENG_CHANNEL");
            LogUtil.log("channel:" + channel);
            if (authCodePresenter != null) {
                // The password is sent Base64-encoded, and the signature is the MD5 of the phone
                // number with a fixed suffix appended.
                authCodePresenter.register(phoneNumber, channel,
                        EncryptionUtil.toBase64(password), MD5Utils.sign(phoneNumber.concat("SIGN_SALT_PLACEHOLDER")));
            }
        } else { // 按用户主动请求发送验证码
            if (authCodePresenter != null) {
                authCodePresenter.resendAuthCode();
            }
        }
        // The 60 * 1000 = 60000 ms window starts as soon as the request is issued, not when it
        // succeeds, and it applies to both paths.
        smsTimer.setTime(60 * 1000).start(); // 开始计时
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59500 ms left shows 重新发送(59).
        long seconds = millisUntilFinished / 1000;
        mBtnAuthCodeSend.setText("重新发送(" + seconds + ")");
    }

    @Override
    public void onTickFinished() {
        // Restores the button and clears the status line, removing any failure or "already sent"
        // message.
        mBtnAuthCodeSend.setEnabled(true);
        mBtnAuthCodeSend.setText(R.string.send_auth_code);
        mTvAuthCodeMsg.setText("");
    }

    private void showSentPhone(String phoneNumber) {
        // Builds one styled text from a prefix and the number as formatted by PhoneUtil, each in
        // its own colour.
        mTvAuthCodeMsg.setText(new SpanTextBuilder().append("验证码已发送至", "#393939")
                .append(PhoneUtil.formatPhone(phoneNumber), "#00a9ff").build());
    }


    @Override
    public void onAuthCodeSent(AuthCodeBean bean) {
        // Code 1 means the code was sent. Any other code puts the fixed failure text in the status
        // line and the server's msg in the toast.
        if (bean.code == 1) {
            showSentPhone(phoneNumber);
            ToastUtil.show(this, "验证码发送成功！");
        } else {
            mTvAuthCodeMsg.setText("验证码发送失败，请稍后重试");
            ToastUtil.show(this, bean.msg);
        }
    }

    @Override
    public void onError(String msg) {
        // Every error reported to this screen shows the same send-failure text in both the status
        // line and the toast.
        super.onError(msg);
        mTvAuthCodeMsg.setText("验证码发送失败，请稍后重试");
        ToastUtil.show(this, "验证码发送失败，请稍后重试");
    }

    @Override
    public void onRegisterResult(HttpResult<LoginUserBean> result) {
        if (result.code == 1) { // 验证码验证成功
            // Only code 1 stores the returned user.
            authCodePresenter.saveLoginUser(result.data);
        } else {
            // A null server message falls back to the fixed 注册失败 text.
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            } else {
                ToastUtil.show(this, "注册失败");
            }
        }
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.show(this, "注册成功！");
        // Starts MainActivity without finishing this screen; the cart and red-packet events are
        // posted on either side of that start.
        showLoading();
        RxBus.getInstance().post(new CartChangeEvent());//注册成功
        startActivity(new Intent(this, MainActivity.class));
        RxBus.getInstance().post(new RedPacketRefreshEvent());//注册成功
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown because the timer, looked up by phone number, can still be
        // counting after this screen is gone, as the check in initListeners relies on; otherwise
        // it would call back into released views.
        smsTimer.setOnTickListener(null);
        super.onDestroy();
        authCodePresenter.destroy();
    }
}
