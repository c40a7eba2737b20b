/*
 * Binds a third-party sign-in to a phone account. The screen reads the login type, nickname and
 * avatar from the starting Intent, then checks the phone and password. It asks the presenter first
 * to send an SMS code and then to bind the account. The presenter answers through
 * onSendCodeResult, onBindResult and onLoginSuccess, and onLoginSuccess broadcasts login events
 * and opens MainActivity. A CountDownUtils instance obtained by key drives the resend button
 * through onTick and onTickFinished.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bugly.crashreport.CrashReport;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.LogInEvent;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.event.LoginSuccessEvent;
import com.norberen.wlgmall.presenter.impl.ThirdPartyLoginBindPresenterImpl;
import com.norberen.wlgmall.presenter.ThirdPartyLoginBindPresenter;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.ThirdPartyLoginBindView;

/**
 * 三方登录 账号绑定界面
 */

public class ThirdPartyLoginBindActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener, ThirdPartyLoginBindView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_third_party_login_logo)
    ImageView mIvThirdPartyLoginLogo;
    @BindView(R.id.et_third_party_login_user)
    EditText mEtThirdPartyLoginUser;
    @BindView(R.id.et_third_party_login_pwd)
    EditText mEtThirdPartyLoginPwd;
    @BindView(R.id.et_third_party_login_code)
    EditText mEtThirdPartyLoginCode;
    @BindView(R.id.btn_third_party_login_get_code)
    Button mBtnThirdPartyLoginGetCode;
    @BindView(R.id.btn_third_party_login_ensure)
    Button mBtnThirdPartyLoginEnsure;

    /**
     * Holds the Intent extra "LOGIN_TYPE"; initLoginType recognises only "LOGIN_TYPE_QQ" and
     * "LOGIN_TYPE_WECHAT".
     */
    private String loginType;
    private CountDownUtils codeCountdown;//验证码倒计时
    private ThirdPartyLoginBindPresenter bindPresenter;
    /**
     * Sent to bindAccount: 1 or 2 for the two recognised login types, and left at 0 if the extra
     * is missing or holds any other value.
     */
    private int thirdPartyType;

    /**
     * 三方头像
     */
    private String loginHeadPicture;
    /**
     * 三方昵称
     */
    private String loginNickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_login_bind);
        ButterKnife.bind(this);

        // initToolbar fills loginType from the Intent, so it has to run before initLoginType,
        // which branches on it.
        initToolbar();
        initLoginType();
        initListeners();
    }

    private void initToolbar() {
        mToolbarTitle.setText("账号绑定");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //QQ登录或者微信登录
        loginType = getIntent().getStringExtra("LOGIN_TYPE");
        // Nickname and avatar are null when the extras are absent, and they are passed on
        // unchanged to bindAccount.
        loginNickname = getIntent().getStringExtra("LOGIN_NICKNAME");
        loginHeadPicture = getIntent().getStringExtra("LOGIN_HEAD_PICTURE");
        LogUtil.d("mLoginNickName: "+ loginNickname + "mLoginPicture: "+ loginHeadPicture);
    }

    private void initLoginType() {
        // Comparing with the constant first lets a null loginType fall through both branches
        // without throwing; no logo background is then set and thirdPartyType stays 0.
        if ("LOGIN_TYPE_QQ".equals(loginType)) {
            mIvThirdPartyLoginLogo.setBackgroundResource(R.drawable.wlg_qq);
            thirdPartyType = 1;
        } else if ("LOGIN_TYPE_WECHAT".equals(loginType)) {
            mIvThirdPartyLoginLogo.setBackgroundResource(R.drawable.wlg_wechat);
            thirdPartyType =2;
        }

        //初始化P层
        bindPresenter = new ThirdPartyLoginBindPresenterImpl(this);
    }

    private void initListeners() {
        //判断倒计时
        codeCountdown = CountDownUtils.getInstance("ThirdPartyLoginBindActivity");
        // A countdown still running under this key keeps the send button locked until
        // onTickFinished re-enables it.
        if (!codeCountdown.isCountDownFinished()) {
            //倒计时未结束，要禁用获取验证码按钮
            mBtnThirdPartyLoginGetCode.setEnabled(false);
        }


        // Starts disabled because the code field is empty; only the watcher below turns it on.
        mBtnThirdPartyLoginEnsure.setEnabled(false);//绑定按钮禁用

        mEtThirdPartyLoginCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters enable the button: typing the sixth character enables it,
                // and a seventh or a deletion disables it again. This length counts untrimmed
                // text, while onClick trims before sending.
                if (s.toString().length() == 6) {
                    mBtnThirdPartyLoginEnsure.setEnabled(true);
                } else {
                    mBtnThirdPartyLoginEnsure.setEnabled(false);
                }
            }
        });

        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        mBtnThirdPartyLoginGetCode.setOnClickListener(this);
        mBtnThirdPartyLoginEnsure.setOnClickListener(this);

        //给倒计时设置监听
        codeCountdown.setOnTickListener(this);
    }


    /**
     * 登陆成功
     */
    @Override
    public void onLoginSuccess(LoginUserBean loginUser) {
        //RxBus发送登录成功的事件
        LoginSuccessEvent event = new LoginSuccessEvent();
        // Five events are posted in this order, and login is then reported before MainActivity
        // starts.
        event.user = loginUser;
        RxBus.getInstance().post(event);

        RxBus.getInstance().post(new CartChangeEvent());

        RxBus.getInstance().post(new LogOutEvent());
        RxBus.getInstance().post(new LogInEvent());

        RxBus.getInstance().post(new CartRefreshEvent());

        //提示登录成功,并设置崩溃上报的用户ID
        ToastUtil.show(this, "登录成功！");
        CrashReport.setUserId(loginUser.ophone);


        //进入主页
        startActivity(new Intent(this, MainActivity.class));
    }


    //发送验证码的回调
    @Override
    public void onSendCodeResult(HttpResult result) {
        // Code 1 means the server sent the SMS; any other code shows the server's msg, and the
        // countdown already started in onClick keeps running either way.
        if (result.code == 1) {
            ToastUtil.show(this, "验证码已发送");
        } else {
            ToastUtil.show(this, result.msg);
        }
    }

    /**
     * 绑定结果的回调
     */
    @Override
    public void onBindResult(HttpResult<LoginUserBean> result) {
        // On code 1 the returned user is handed to the presenter to store; any other code only
        // shows result.msg and leaves the form as filled in.
        if (result.code == 1) {
            ToastUtil.show(this,"绑定账号成功！");
            //登录数据存入
            bindPresenter.saveLoginUser(result.data);
        }else{
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //修改获取验证码按钮
        long time = millisUntilFinished / 1000;
        // Integer division truncates: with 59,999 ms left the label reads "重新发送(59)", and during
        // the last second it reads 0.
        mBtnThirdPartyLoginGetCode.setText("重新发送(" + time + ")");
    }

    @Override
    public void onTickFinished() {
        //恢复验证码按钮
        mBtnThirdPartyLoginGetCode.setEnabled(true);
        // After a countdown has run, this is the only place that unlocks the button and restores
        // its label.
        mBtnThirdPartyLoginGetCode.setText(R.string.send_auth_code);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in this order: phone format, then both fields non-empty, then a trimmed
            // password of at least 6 characters. The first failure shows a toast and stops.
            case R.id.btn_third_party_login_get_code: {
                String phone = mEtThirdPartyLoginUser.getText().toString().trim();
                String pwd = mEtThirdPartyLoginPwd.getText().toString().trim();
                boolean mobiNO = PhoneUtil.isMobileNumber(phone);
                if (!mobiNO) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(pwd)){
                    if (pwd.length() >= 6) {
                        //启动倒计时
                        codeCountdown.setTime(60 * 1000).start();
                        // The 60,000 ms countdown starts and the button locks before the request
                        // is made, so a failed request still leaves it locked until
                        // onTickFinished.
                        mBtnThirdPartyLoginGetCode.setEnabled(false);

                        //请求服务器发送验证码
                        bindPresenter.sendAuthCode(phone, EncryptionUtil.toBase64(pwd));
                    } else {
                        ToastUtil.show(this, "请输入最少6位密码");
                    }

                }else{
                    ToastUtil.show(this, "用户名或密码不能为空");
                }
                break;
            }
            // Repeats the send-code checks and adds a non-empty code check; the six-character rule
            // for the code is enforced only by the watcher that enables this button.
            case R.id.btn_third_party_login_ensure: {
                String phone = mEtThirdPartyLoginUser.getText().toString().trim();
                String pwd = mEtThirdPartyLoginPwd.getText().toString().trim();
                String code = mEtThirdPartyLoginCode.getText().toString().trim();
                boolean mobiNO = PhoneUtil.isMobileNumber(phone);
                if (!mobiNO) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                if(!TextUtils.isEmpty(phone)&&!TextUtils.isEmpty(pwd)) {
                    if (pwd.length() >= 6) {
                        if(!TextUtils.isEmpty(code)){
                            // The password is passed through EncryptionUtil.toBase64, as in
                            // sendAuthCode.
                            bindPresenter.bindAccount(phone, EncryptionUtil.toBase64(pwd), code,
                                    thirdPartyType,
                                    loginHeadPicture,
                                    loginNickname);
                        }else{
                            ToastUtil.show(this, "验证码不能为空");
                        }
                    } else {
                        ToastUtil.show(this, "请输入最少6位密码");
                    }

                }else{
                    ToastUtil.show(this, "用户名或密码不能为空");
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The tick listener is cleared first so the countdown stops calling onTick and
        // onTickFinished on this destroyed activity's views.
        codeCountdown.setOnTickListener(null);
        super.onDestroy();

        if(bindPresenter!=null){
            // The null check covers a presenter that was never created because onCreate stopped
            // before initLoginType.
            bindPresenter.detachView();
        }
    }
}
