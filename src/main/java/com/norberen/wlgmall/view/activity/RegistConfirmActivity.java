/*
 * Second step of registration: it reads the phone, password and referral code from the intent,
 * sends the SMS code, and registers with the code the user types. Sending is throttled by a
 * 60-second CountDownUtils countdown fetched for the phone. The first send is automatic when no
 * countdown is running and goes through writeRegInfo; later sends go through reSendAuthCode. The
 * presenter answers via onSendCodeFinished and onRegisterFinished; saveSuccess then posts
 * RegistSuccessEvent so RegistActivity closes too, and finishes.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AuthCodeBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.event.RegistSuccessEvent;
import com.norberen.wlgmall.presenter.impl.RegistConfirmPresenterImpl;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.MD5Utils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.StringUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IRegistConfirmView;

public class RegistConfirmActivity extends BaseActivity implements View.OnClickListener, IRegistConfirmView {
    /* 参与签名的密钥 */
    private static final String NUMBER_KEY = "YOUR_NUMBER_KEY";

    @BindView(R.id.iv_avator)
    ImageView mIvAvator;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_regist_phone)
    TextView mTvRegistPhone;
    @BindView(R.id.btn_phone_verification_code)
    Button mBtnPhoneVerificationCode;
    @BindView(R.id.et_phone_verification_code)
    EditText mEtPhoneVerificationCode;
    @BindView(R.id.tv_verification)
    TextView mTvVerification;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;

    private String mPhone;
    private String mPassword;
    private String mRecommend;
    private CountDownUtils mCountDownUtils;
    private RegistConfirmPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_confirm);
        ButterKnife.bind(this);
        // initView must run first because it sets mPhone, which initData uses to fetch the
        // countdown and send the code.
        initView();
        initData();
    }

    private void initView() {
        setSwipeBackEnable(false);
        mPhone = getIntent().getStringExtra("registaccount");
        mPassword = getIntent().getStringExtra("registpassword");
        mRecommend = getIntent().getStringExtra("registrecommend");
        mPresenter = new RegistConfirmPresenterImpl(this, this);
        // finish() does not end onCreate, so the rest of initView and initData still run after
        // this.
        if (TextUtils.isEmpty(mPhone) || TextUtils.isEmpty(mPassword)) {
            ToastUtil.showToast(this, "获取信息出错！");
            finish();
        }
        mTvRegistPhone.setText("本次注册手机：" + mPhone);
        mBtnPhoneVerificationCode.setOnClickListener(this);
        mTvVerification.setOnClickListener(this);
        mIvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    private void initData() {
        mCountDownUtils = CountDownUtils.getInstance(mPhone);
        // While the countdown for this phone is still running, no code is sent, and the button
        // stays disabled and selected until onTickFinished enables it.
        if (mCountDownUtils.isCountDownFinished()) {
            sendAuthCode(true);
        } else {
            mBtnPhoneVerificationCode.setEnabled(false);
            mBtnPhoneVerificationCode.setSelected(true);
            ToastUtil.showToast(this, "此号码已发出验证码，请稍等片刻");
        }
        mCountDownUtils.setOnTickListener(new CountDownUtils.OnTickListener() {
            @Override
            public void onTick(long leftTime) {
                // leftTime is in milliseconds and integer division drops the fraction, e.g. 45800
                // shows 45.
                mBtnPhoneVerificationCode.setText((leftTime / 1000) + "秒后可重发");
            }

            @Override
            public void onTickFinished() {
                mBtnPhoneVerificationCode.setEnabled(true);
                mBtnPhoneVerificationCode.setText("获取验证码");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_phone_verification_code:
                sendAuthCode(false);
                break;
            case R.id.tv_verification:
                doRegister();
                break;
        }

    }

    /**
     * 发送验证码
     *
     * @param isFirstSend true 首次获取验证码  false  重新获取验证码
     */
    private void sendAuthCode(boolean isFirstSend) {
        // Disabled before any request so repeated taps cannot send again; only onTickFinished
        // turns it back on, and the countdown below starts even when no request was made.
        mBtnPhoneVerificationCode.setEnabled(false);
        if (isFirstSend) {
            String channel = AppUtils.getAppMetaDataString(this,"UMENG_CHANNEL");
            int promoter = splitChannel(channel);
            // writeRegInfo is called only with a presenter, a phone and a non-empty key; the
            // signature is the MD5 of the phone followed by the key, and the password is sent
            // Base64-encoded with the promoter id as a string.
            if (mPresenter != null && !TextUtils.isEmpty(mPhone) && !TextUtils.isEmpty(NUMBER_KEY)) {
                    /* md5（手机号+key） */
                String md5 = MD5Utils.md5(mPhone + NUMBER_KEY);
                /* 若是第一次发送验证码,调用writeRegInfo() */
                mPresenter.writeRegInfo(mPhone, promoter + "", "3",
                        EncryptionUtil.toBase64(mPassword), md5,
                        mRecommend);
            }
        } else {
            if (mPresenter != null) {
                mPresenter.reSendAuthCode();
            }
        }
        // Starts a 60000 ms (60-second) wait before the button can be used again.
        mCountDownUtils.setTime(60000L).start();
    }

    /**
     * Derives the promoter id from the channel meta-data. Only when the channel contains an
     * underscore is the piece that StringUtil.getChannel returns for index 1 parsed, and only if
     * StringUtil.isInteger accepts it; otherwise the result is 0.
     */
    private int splitChannel(String channel) {
        int promoter = 0;
        if (channel.contains("_")) {
            String result = StringUtil.getChannel(channel, "_", 1);
            if (StringUtil.isInteger(result)) {
                promoter = Integer.valueOf(result);
            }
        }
        return promoter;
    }

    /**
     * 注册账号
     */
    private void doRegister() {
        String verificationCode = mEtPhoneVerificationCode.getText().toString().trim();
        // An empty or blank code stops here with a toast, and the presenter is not called.
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtil.showToast(this, "请输入验证码");
            return;
        }
        mPresenter.register(verificationCode);
    }

    @Override
    public void onSendCodeFinished(AuthCodeBean result) {
        if (result.code == 1) {
            ToastUtil.showToast(this, "验证码发送成功！");
        } else {
            ToastUtil.showToast(this, result.msg);
        }
    }

    @Override
    public void onRegisterFinished(HttpResult<UserInfo> result) {
        if (result.code == 1) {
            ToastUtil.showToast(this, "注册成功！");
            // The user returned on success is saved through the presenter; the screen stays open
            // until saveSuccess is called.
            mPresenter.saveUserInfo(result.data);
        } else {
            // A null msg falls back to a fixed failure text.
            if (result.msg != null) {
                ToastUtil.showToast(this, result.msg);
            } else {
                ToastUtil.showToast(this, "注册失败");
            }
        }
    }

    @Override
    public void saveSuccess() {
        ToastUtil.showToast(this, "保存注册信息成功！");
        // RegistActivity is subscribed to this event and finishes, so both registration screens
        // close.
        RxBus.getDefault().post(new RegistSuccessEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        // The tick listener is detached first so later ticks no longer update this activity's
        // button.
        mCountDownUtils.setOnTickListener(null);
        super.onDestroy();
        // Called after super.onDestroy; it relies on mPresenter having been created in initView,
        // which always runs in onCreate.
        mPresenter.unsubcrible();
    }

}
