/*
 * Drives two login screens from one presenter, and the constructor used decides which one. The
 * ILoginView constructor serves a phone-and-password login that Base64-encodes the password. It
 * saves the returned user through UserManager and SettingUtils on an IO thread, and it offers a
 * popup of stored phone numbers. The LoginView constructor serves the mall login: password login,
 * WeChat code exchange, WeChat user-info lookup and third-party login by openId, each handing the
 * raw result to the view. login() switches between the two paths by checking whether mLoginView is
 * set, and every request hands its Subscription to addSubscription.
 */
package com.norberen.wlgmall.presenter.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.api.ApiService;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BasePresenterImpl;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LoginUserBean;
import com.norberen.wlgmall.bean.UserInfo;
import com.norberen.wlgmall.bean.WxLogin;
import com.norberen.wlgmall.bean.WxUserInfo;
import com.norberen.wlgmall.ui.view.LoginView;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.manager.UserManager;
import com.norberen.wlgmall.presenter.LoginPresenter;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.PopupWindowUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import android.app.Activity;
import com.norberen.wlgmall.view.adapter.POPWindowAdapter;
import com.norberen.wlgmall.view.iview.ILoginView;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginPresenterImpl extends BasePresenterImpl implements LoginPresenter {

    /**
     * Created on the first showPopWindow and reused afterwards with new content; onDestory
     * dismisses it and sets it to null, so the next call builds a fresh one.
     */
    private  PopupWindow mPopupWindow;
    /**
     * Set only by the ILoginView constructor; the mall constructor leaves these null, so the
     * phone-login methods that call mIview rely on the first constructor.
     */
    private Activity mContext;
    private ILoginView mIview;
    /**
     * Phone numbers shown in the popup, replaced by UserManager.queryAllPhone on each
     * showPopWindow; the item click listener indexes into it by list position.
     */
    private ArrayList<String> mStrings;

    public LoginPresenterImpl(Activity context,ILoginView view){
        this.mContext = context;
        this.mIview = view;
    }

    @Override
    public void login(String phoneNum, String pwd) {
        // A non-null mLoginView means the mall constructor was used; its password is forwarded
        // unchanged to loginMall, so only the other path Base64-encodes here.
        if (mLoginView != null) {
            loginMall(phoneNum, pwd);
            return;
        }
        String psw = EncryptionUtil.toBase64(pwd);
        // The request itself runs on the IO scheduler, while the later subscribeOn(mainThread)
        // makes the doOnSubscribe action, and so showProgress, run on the main thread; results are
        // observed on the main thread.
        Subscription subscription = RetrofitManager.getInstance().noCache().create(UserApi.class)
                .login(phoneNum, psw)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mIview.showProgress();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HttpResult<UserInfo>>() {
                    @Override
                    public void onCompleted() {
                        mIview.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIview.hideProgress();
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(HttpResult<UserInfo> userInfoHttpResult) {
                        // hideProgress runs here, again in onCompleted, and in onError for
                        // failures; the raw HttpResult goes to onLoginOver, which decides what to
                        // do with the server's answer.
                        mIview.hideProgress();
                        mIview.onLoginOver(userInfoHttpResult);
                    }

                });
        addSubscription(subscription);
    }

    /**
     * 保存相关用户信息
     *
     * @param bean
     */
    @Override
    public void saveUserInfo(final UserInfo bean) {
        // The UserManager write runs inside the Observable on the IO scheduler; a user already
        // stored under the same ophone is updated, otherwise a new one is added.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<UserInfo>() {
            @Override
            public void call(Subscriber<? super UserInfo> subscriber) {
                UserManager manager = UserManager.getInstance();
                boolean result = false;
                if(manager.hasUser(bean.ophone )){
                    result =  manager.updateUser(bean);
                }else{
                    result =  manager.addUser(bean);
                }

                // Login state, phone and token are written only after the UserManager write
                // reports true; the string concatenation turns each value into text, giving "null"
                // for a null reference.
                if(result){
                        //保存成功 改变登录状态
                    SettingUtils.setLoginState(mContext,true);
                    SettingUtils.setPhoneNum(mContext,bean.ophone  + "");
                    SettingUtils.setUserToken(mContext,bean.token + "");
                    subscriber.onNext(bean);
                    subscriber.onCompleted();
                }else {
                    // A failed write reaches onError below, which logs the message and shows it
                    // through showErrorMessage instead of calling loginSuccess.
                    subscriber.onError(new Exception("保存用户信息失败！"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.getMessage());
                        mIview.showErrorMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(UserInfo bean) {
                        mIview.loginSuccess(bean);
                    }
                });

        addSubscription(subscription);
    }

    @Override
    public void getLoginUser(final String unionid) {

    }

    @Override
    public void showPopWindow(View view) {
        int layoutId = R.layout.popup_money_record_data_choose_layout;
        View viewPop = LayoutInflater.from(mContext).inflate(layoutId,null);
        int width = 975;
        ListView listView = viewPop.findViewById(R.id.listview);
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();

        layoutParams.width = width;
        listView.setLayoutParams(layoutParams);
        // The listener reads mStrings when an item is tapped, so it sees the list assigned further
        // down; a tap passes the chosen number to the view and closes the popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mIview.showPhoneChooseResult(mStrings.get(position));
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
            }
        });
        if(mStrings == null) {
            mStrings = new ArrayList<>();
        }
        UserManager manager = UserManager.getInstance();
        // Reloaded on every call, so numbers saved through saveUserInfo since the last popup are
        // included.
        mStrings = manager.queryAllPhone();

        POPWindowAdapter adapter = new POPWindowAdapter(mContext,mStrings);
        listView.setAdapter(adapter);
        // The popup is built once as focusable; later calls only swap in the newly inflated
        // content view.
        if(mPopupWindow == null) {
            mPopupWindow = new PopupWindow(viewPop, -2, -2,true);
        } else {
            mPopupWindow.setContentView(viewPop);
        }
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // locations[0] and locations[1] are the x and y offsets that showAtLocation applies for
        // the anchor view.
        int[] locations = PopupWindowUtil.calculatePopWindowPos(view, viewPop);
        mPopupWindow.showAtLocation(view, 8388659, locations[0], locations[1]);
    }

    /**
     * Only dismisses and drops the popup; the Rx subscriptions are released separately through
     * destroy.
     */
    public void onDestory() {
        if(mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    // ---- 商城登录页 ui.activity.LoginActivity ----

    private static final String WX_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    /**
     * Set only by the LoginView constructor; mLoginView also serves as the switch in login().
     */
    private Context mMallContext;
    private LoginView mLoginView;

    public LoginPresenterImpl(Context context, LoginView view) {
        this.mMallContext = context;
        this.mLoginView = view;
    }

    /**
     * 商城登录页传来的密码已经加密
     */
    private void loginMall(String phone, String encryptedPwd) {
        // Unlike the ILoginView path there is no progress callback; success goes to onLoginResult,
        // failures to the MallSubscriber toast.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .login(phone, encryptedPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MallSubscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        mLoginView.onLoginResult(result);
                    }
                }));
    }

    /**
     * 记下登录状态、手机号和token
     */
    @Override
    public void saveUser(LoginUserBean user) {
        // SettingUtils.saveLoginUser stores the user before onLoginSuccess runs, so the view can
        // read the saved state from inside the callback.
        SettingUtils.saveLoginUser(mMallContext, user);
        mLoginView.onLoginSuccess(user);
    }

    @Override
    public void requestWxLogin(String code) {
        // Exchanges the WeChat authorization code using the app id from ClientAppLike,
        // WX_APP_SECRET and the fixed grant type "authorization_code"; the WxLogin response goes
        // unchanged to onWxLogin.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getWxAccessToken(ClientAppLike.getWECHATSHAREAPPID(), WX_APP_SECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MallSubscriber<WxLogin>() {
                    @Override
                    public void onNext(WxLogin result) {
                        mLoginView.onWxLogin(result);
                    }
                }));
    }

    @Override
    public void getWxUserInfo(String accessToken, String openId) {
        // accessToken and openId are passed through as given; the WxUserInfo response goes
        // unchanged to onWxUserInfo.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .getWxUserInfo(accessToken, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MallSubscriber<WxUserInfo>() {
                    @Override
                    public void onNext(WxUserInfo info) {
                        mLoginView.onWxUserInfo(info);
                    }
                }));
    }

    @Override
    public void thirdPartyLogin(String openId) {
        // Logs in by openId alone; the raw HttpResult goes to onThirdPartyLoginResult, leaving the
        // check of its code to the view.
        addSubscription(RetrofitManager.getInstance().noCache().create(ApiService.class)
                .thirdPartyLogin(openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MallSubscriber<HttpResult<LoginUserBean>>() {
                    @Override
                    public void onNext(HttpResult<LoginUserBean> result) {
                        mLoginView.onThirdPartyLoginResult(result);
                    }
                }));
    }

    @Override
    public void destroy() {
        // Calls the base class's unsubcrible, the counterpart to the addSubscription call that
        // every request here makes.
        unsubcrible();
    }

    /**
     * 商城登录页没有错误回调：请求失败时提示
     */
    private abstract class MallSubscriber<T> extends Subscriber<T> {
        /**
         * Subclasses override only onNext; mall requests show no progress, so completion needs no
         * work.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            // Every mall request failure becomes a toast with the exception message appended to a
            // fixed prefix; the LoginView itself is not called.
            ToastUtil.show(mMallContext, "网络请求失败：" + e.getMessage());
        }
    }
}
