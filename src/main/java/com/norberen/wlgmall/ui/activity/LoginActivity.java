/*
 * Runs the login screen with three routes that all end in the same LoginPresenter: phone and
 * password, QQ authorization, and WeChat authorization. Password login checks the two fields and
 * calls presenter.login, whose reply comes back through onLoginResult. The QQ and WeChat routes
 * first get an identity from their SDK (a QQ openid or a WeChat unionid). They then store the
 * user's nickname, avatar URL and login type in fields and call presenter.thirdPartyLogin.
 * onThirdPartyLoginResult then either saves the user or opens the bind screen with those stored
 * fields. onLoginSuccess, the view callback for a finished login, broadcasts login events on RxBus
 * and closes the screen with RESULT_OK.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.WxLogin;
import com.norberen.wlgmall.bean.WxUserInfo;
import com.norberen.wlgmall.event.CartRefreshEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.event.LogInEvent;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.event.LoginSuccessEvent;
import com.norberen.wlgmall.event.WeChatCodeEvent;
import com.norberen.wlgmall.presenter.impl.LoginPresenterImpl;
import com.norberen.wlgmall.presenter.LoginPresenter;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.LoginView;
import com.norberen.wlgmall.view.activity.RegistActivity;

import org.json.JSONObject;

/**
 * 登录页面(密码登录、QQ登录、微信登录)
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of the view fields below can be used before
     * that call.
     */
    @BindView(R.id.et_login_phone)
    EditText mEtLoginPhone;
    @BindView(R.id.et_login_pwd)
    EditText mEtLoginPwd;
    @BindView(R.id.btn_login_login)
    Button mBtnLogin;
    @BindView(R.id.tv_login_register)
    TextView mTvLoginRegister;
    @BindView(R.id.tv_login_forget_pwd)
    TextView mTvLoginForgetPwd;
    @BindView(R.id.ib_login_qq)
    ImageButton mIbLoginQq;
    @BindView(R.id.ib_login_wexin)
    ImageButton mIbLoginWexin;
    /**
     * Created in setupThirdPartyLogin, so it exists before any click or RxBus event can reach it;
     * released in onDestroy.
     */
    private LoginPresenter presenter;//登录控制层.
    private Tencent qqTencent;//Tencent主操作类，腾讯开放平台sdk
    /**
     * The same listener instance is passed to qqTencent.login and to Tencent.onActivityResultData,
     * so both routes end in its onComplete, onError or onCancel.
     */
    private IUiListener qqLoginListener;//QQ登录监听回调
    private UserInfo qqUserInfo;//qq用户信息

    /**
     * Latest WeChat profile reply, stored even when it carries an error; its unionid is the id
     * sent to thirdPartyLogin.
     */
    private WxUserInfo wxUserInfo;

    private Subscription loginSubscription;//登录控制订阅.
    private IWXAPI wxApi;//微信Api.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding comes first because setClickListeners, called below, registers listeners on the
        // bound views.
        ButterKnife.bind(this);
        //设置第三方登录.
        setupThirdPartyLogin();
        setStatusBarTransparent();//设置状态栏透明.
        setClickListeners();//设置点击监听.
    }

    /**
     * Creates the QQ and WeChat SDK objects and the presenter, then wires the two asynchronous
     * entry points for third-party results: the RxBus subscription for WeChat and qqLoginListener
     * for QQ. Both must exist before onClick can start either flow.
     */
    private void setupThirdPartyLogin() {
        qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);//初始化QQ登录sdk
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // The app id is registered on wxApi before onClick uses the same object for
        // isWXAppInstalled and sendReq.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        presenter = new LoginPresenterImpl(this, this);
        loadingDialog.setMessage("正在登录");
        // The WeChat login request arrives as a WeChatCodeEvent on RxBus, not through
        // onActivityResult. Its respCode goes to presenter.requestWxLogin, and the subscription is
        // kept so onDestroy can drop it.
        loginSubscription = RxBus.getInstance()
                .toObservable(WeChatCodeEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object event) {
                        //发送登录请求
                        handleLoginRequest((WeChatCodeEvent) event);
                    }

                    // respCode is the authorization code handed back by WeChat; the presenter's
                    // answer to this request arrives in the view callback onWxLogin.
                    private void handleLoginRequest(WeChatCodeEvent event) {
                        loadingDialog.setMessage("正在发送数据");
                        presenter.requestWxLogin(event.respCode);
                    }
                });

        // Only a non-null JSONObject with ret 0 moves on to the profile request; a null response
        // or a non-zero ret ends the QQ flow here.
        qqLoginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (null == response) {//返回为空，登录失败
                    return;
                }
                try {
                    // A response that is not a JSONObject, or that lacks one of the keys read
                    // below, throws and lands in the empty catch, so the flow stops there.
                    JSONObject jo = (JSONObject) response;
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        // Kept in a field because fetchQqUserInfo's callback later passes it to
                        // thirdPartyLogin.
                        openId = jo.getString("openid");
                        String accessToken = jo.getString("access_token");
                        String expires = jo.getString("expires_in");
                        // Setting openid and token on qqTencent must come before fetchQqUserInfo,
                        // which builds its UserInfo from qqTencent.getQQToken().
                        qqTencent.setOpenId(openId);
                        qqTencent.setAccessToken(accessToken, expires);
                        fetchQqUserInfo();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(UiError e) {//登录失败
                ToastUtil.show(LoginActivity.this, "授权失败");
            }

            @Override
            public void onCancel() {//登录取消
                ToastUtil.show(LoginActivity.this, "授权取消");
            }
        };
    }

    private String openId;

    /**
     * 获取用户信息
     */
    private void fetchQqUserInfo() {
        // Requests the QQ profile with the token set in qqLoginListener; the loading dialog shown
        // here is hidden on the null and exception paths.
        qqUserInfo = new UserInfo(this, qqTencent.getQQToken());
        loadingDialog.setMessage("正在发送数据");
        showLoading();
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (response == null) {
                    hideLoading();
                    ToastUtil.show(LoginActivity.this, "获取用户信息失败！");
                    return;
                }
                try {
                    JSONObject jo = (JSONObject) response;
                    LogUtil.log("JO:" + jo.toString());
                    int ret = jo.getInt("ret");
                    if (ret == 0) {
                        String nickName = jo.getString("nickname");
                        jo.getString("gender");
                        String figureUrl = jo.getString("figureurl_qq_2");
                        // nickname, headPicture and loginType must be set before thirdPartyLogin,
                        // because onThirdPartyLoginResult reads them to fill the bind screen's
                        // extras when the server answers code 0.
                        nickname = nickName;
                        headPicture = figureUrl;
                        loginType = "LOGIN_TYPE_QQ";
                        LogUtil.log("qqHeadPicture:" + figureUrl);
                        loadingDialog.setMessage("正在获取用户信息");
                        // The QQ openid is the third-party id here; the WeChat path sends a
                        // unionid instead.
                        presenter.thirdPartyLogin(openId);
                    }
                } catch (Exception e) {
                    hideLoading();
                    ToastUtil.show(LoginActivity.this, "获取用户信息失败！");
                }
            }

            @Override
            public void onError(UiError error) {
            }

            @Override
            public void onCancel() {
            }

        });
    }

    /**
     * 设置状态栏透明.
     */
    private void setStatusBarTransparent() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    /**
     * 注册登录页面事件.
     */
    private void setClickListeners() {
        // All five clickable views share this activity's onClick, which picks the action by view
        // id.
        mTvLoginRegister.setOnClickListener(this);
        mTvLoginForgetPwd.setOnClickListener(this);
        mIbLoginQq.setOnClickListener(this);
        mIbLoginWexin.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_login:
                loginWithPassword();
                break;
            case R.id.tv_login_register:
                openRegister();
                break;
            case R.id.tv_login_forget_pwd:
                openForgetPwd();
                break;
            case R.id.ib_login_qq:
                // The dialog is shown before QQ authorization starts, and qqLoginListener then
                // receives the outcome; if the QQ screen fully covers this one, onStop hides the
                // dialog.
                loadingDialog.setMessage("请稍后");
                showLoading();
                qqTencent.login(this, "all", qqLoginListener);
                break;
            case R.id.ib_login_wexin:
                // Returns before any dialog is shown when the WeChat client is missing, so nothing
                // is left on screen.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show(this, "您还未安装微信客户端");
                    return;
                }
                loadingDialog.setMessage("请稍后");
                final SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope is what later lets getWxUserInfo read the profile;
                // state is a fixed tag that the WeChat SDK returns with its reply.
                req.scope = "snsapi_userinfo";
                req.state = "mall_wechat_login";
                wxApi.sendReq(req);
                showLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any loading dialog is dismissed whenever the activity stops, for example when another
        // app's screen covers it during QQ or WeChat authorization.
        hideLoading();
    }

    // 用密码登录
    private void loginWithPassword() {
        String phone = mEtLoginPhone.getText()
                .toString()
                .trim();
        // Unlike the phone number, the password is not trimmed, so spaces count toward the length:
        // "12345 " has 6 characters and passes the check below, while "12345" fails.
        String pwd = mEtLoginPwd.getText()
                .toString();

        // Checks run in order and stop at the first failure, which shows a toast and focuses the
        // offending field; only input passing all three reaches the presenter.
        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.show(this, "请输入正确的手机号码！");
            mEtLoginPhone.requestFocus();
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(this, "密码不能为空！");
            mEtLoginPwd.requestFocus();
        } else if (pwd.length() < 6) {
            ToastUtil.show(this, "请输入正确长度的密码！");
            mEtLoginPwd.requestFocus();
        } else {
            hideKeyboard();
            loadingDialog.setMessage("正在登录");
            // The presenter receives the output of EncryptionUtil.toBase64, never the raw password
            // text.
            presenter.login(phone, EncryptionUtil.toBase64(pwd));
        }
    }

    private void openForgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    private void openRegister() {
        startActivity(new Intent(this, RegistActivity.class));
    }

    //登录结果.
    @Override
    public void onLoginResult(HttpResult<LoginUserBean> result) {
        // Only code -1 counts as a failure; any other code, 0 and 1 included, passes result.data
        // to saveUser.
        if (result.code == -1) {
            if (result.msg != null) {
                ToastUtil.show(this, result.msg);
            } else {
                ToastUtil.show(this, "登录失败，请稍后再试！");
            }
        } else {
            presenter.saveUser(result.data);
        }
    }

    @Override
    public void onLoginSuccess(LoginUserBean user) {
        // Posts five events in a fixed order: LoginSuccessEvent carrying the user, then cart
        // change, LogOutEvent, LogInEvent and cart refresh.
        LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
        loginSuccessEvent.user = user;
        RxBus.getInstance().post(loginSuccessEvent);//登录成功通知.
        RxBus.getInstance().post(new CartChangeEvent());//通知购物车修改.
        // MainActivity reloads the cart badge on LogOutEvent, so posting it here refreshes the
        // count for the new user; LogInEvent after it tells the screens that show the user.
        RxBus.getInstance().post(new LogOutEvent());
        RxBus.getInstance().post(new LogInEvent());
        RxBus.getInstance().post(new CartRefreshEvent());// 通知购物车刷新.
        ToastUtil.show(this, "登录成功！");
        // ophone becomes the Bugly crash-report user id, so later crash reports are tied to this
        // account.
        CrashReport.setUserId(user.ophone);//腾讯crash异常上报.
        // RESULT_OK lets a caller that started this screen for a result tell a completed login
        // from a back-out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onWxLogin(WxLogin result) {
        int errorCode = result.errcode;
        String errorMsg = result.errmsg;
        // Failure is decided by errmsg being non-null, not by errcode; for example, errcode 0 with
        // a null errmsg continues to getWxUserInfo.
        if (errorMsg != null) {
            ToastUtil.show(this, "登录失败！错误代码：" + errorCode + "错误信息：" + errorMsg);
        } else {
            // The access_token and openid from this reply feed the profile request, whose answer
            // arrives in onWxUserInfo.
            presenter.getWxUserInfo(result.access_token, result.openid);
        }
    }

    @Override
    public void onWxUserInfo(WxUserInfo info) {
        int errorCode = info.errcode;
        String errorMsg = info.errmsg;
        // Stored before the error check, so the field holds the latest reply even when it failed.
        wxUserInfo = info;
        if (errorMsg != null) {
            ToastUtil.show(this, "登录失败！错误代码：" + errorCode + "错误信息：" + errorMsg);
        } else {
            LogUtil.log(info.toString());
            loadingDialog.setMessage("正在获取用户信息");
            // As in the QQ path, these three fields are set before thirdPartyLogin; here the id
            // sent is the unionid.
            loginType = "LOGIN_TYPE_WECHAT";
            nickname = info.nickname;
            headPicture = info.headimgurl;
            presenter.thirdPartyLogin(wxUserInfo.unionid);
        }
    }

    /**
     * Set by the QQ or WeChat path just before thirdPartyLogin and read only in
     * onThirdPartyLoginResult; each attempt overwrites them, so they describe the most recent one.
     */
    private String loginType;
    private String nickname;
    private String headPicture;

    @Override
    public void onThirdPartyLoginResult(HttpResult<LoginUserBean> result) {
        int code = result.code;
        // Code 1 saves the user, code 0 means the third-party account must be bound and opens
        // ThirdPartyLoginBindActivity, and any other code shows result.msg.
        if (code == 1) {//登录成功
            presenter.saveUser(result.data);
        } else if (code == 0) {//需要绑定
            Intent intent = new Intent(LoginActivity.this, ThirdPartyLoginBindActivity.class);
            intent.putExtra("LOGIN_TYPE", loginType);
            intent.putExtra("LOGIN_NICKNAME", nickname);
            intent.putExtra("LOGIN_HEAD_PICTURE", headPicture);
            // This screen is not finished here; it stays open under the bind screen.
            startActivity(intent);
        } else {
            ToastUtil.show(LoginActivity.this, result.msg);
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to the QQ SDK together with qqLoginListener;
        // results for any other request code are ignored here.
        switch (requestCode) {//只处理qq登录的请求码
            case 11101:
            case 10102:
                Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the WeChat subscription dropped, so a later
        // WeChatCodeEvent no longer reaches this destroyed screen.
        presenter.destroy();
        if (null != loginSubscription) {
            loginSubscription.unsubscribe();
        }
    }
}
