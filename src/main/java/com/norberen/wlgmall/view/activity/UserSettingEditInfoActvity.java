/*
 * Lets the user edit one profile field, chosen by the "edittype" extra, starting from the profile
 * passed in the "editvalue" extra. initData maps the type to a title, hint and current value, and
 * initView fills the input. Save asks initJsonData to rebuild the full profile JSON with only the
 * edited field replaced, then sends it with the user token through changeUserInfo. A success
 * result posts RefreshSettingsValueEvent on RxBus. Each request's subscription is kept in a
 * CompositeSubscription that onDestroy cancels.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.api.UserApi;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserInfoBean;
import com.norberen.wlgmall.event.RefreshSettingsValueEvent;
import com.norberen.wlgmall.manager.RetrofitManager;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑个人信息， 昵称、姓名、支付宝、qq
 */

public class UserSettingEditInfoActvity extends BaseActivity {
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;
    @BindView(R.id.tv_title_bar_title)
    TextView mTvTitleBarTitle;
    @BindView(R.id.tv_title_bar_confirm)
    TextView mTvTitleBarConfirm;
    @BindView(R.id.re_title_bar)
    RelativeLayout mReTitleBar;
    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.module_avator)
    LinearLayout mModuleAvator;

    private int mTypeValue;  // 1：昵称，2：姓名，3：支付宝，4：qq
    private String mEtHint;
    private String mTitle;
    /**
     * Request body written by initJsonData and read by Save; it is only refreshed when validation
     * passes.
     */
    private String mJasonData;
    private String mEtValue;
    /**
     * The profile passed in; initJsonData copies all of its fields except the edited one into the
     * request.
     */
    private UserInfoBean mUserInfoBean;
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting_edit_info_actvity);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        // A missing extra yields 0, which matches no case and leaves the title, hint and value
        // null. A save then sends the stored values with nothing replaced.
        mTypeValue = getIntent().getIntExtra("edittype", 0);
        mUserInfoBean = (UserInfoBean) getIntent().getSerializableExtra("editvalue");
        switch (mTypeValue) {
            case 1:
                mTitle = "昵称";
                mEtHint = "请输入昵称";
                if (mUserInfoBean != null)
                    mEtValue = mUserInfoBean.nickName;
                break;
            case 2:
                mTitle = "姓名";
                mEtHint = "请输入姓名";
                if (mUserInfoBean != null)
                    mEtValue = mUserInfoBean.userInfo.realName;
                break;
            case 3:
                mTitle = "支付宝";
                mEtHint = "请输入支付宝账号";
                if (mUserInfoBean != null)
                    mEtValue = mUserInfoBean.userInfo.zfb;
                break;
            case 4:
                mTitle = "QQ";
                mEtHint = "请输入QQ账号";
                if (mUserInfoBean != null)
                    mEtValue = mUserInfoBean.userInfo.qq;
                break;
        }

    }

    private void initView() {
        setTitle(mTitle);
        // The hint is only set when there is no current value; otherwise the value is prefilled.
        if (TextUtils.isEmpty(mEtValue)) mEtInput.setHint(mEtHint);
        else mEtInput.setText(mEtValue);

        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtInput.setText("");
                // The hint is restored here because it was never set when a value was prefilled.
                mEtInput.setHint(mEtHint);
            }
        });
    }

    /**
     * The view argument is not read. A request is only sent when initJsonData validates and
     * produced a body, and any exception while building the request is printed, with nothing sent.
     */
    public void Save(View view) {
        try {
            if (initJsonData() && !TextUtils.isEmpty(mJasonData)) {
                String token = SettingUtils.getUserToken(this);
                Subscription subscribe = RetrofitManager.getInstance().noCache().create(UserApi.class).changeUserInfo(token, mJasonData)
                        .subscribeOn(Schedulers.io())//在子线程中执行Retrofit请求
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showProgress();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())  //doOnSubscribe 在主线程中执行
                        .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中显示结果
                        .subscribe(new Subscriber<HttpResult>() {
                            @Override
                            public void onCompleted() {
                                hideProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideProgress();
                                showErrorMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(HttpResult httpResult) {
                                hideProgress();
                                // Code 1 counts as success; any other code shows the server's msg,
                                // or an empty toast when there is none.
                                if (httpResult.code == 1) {
                                    ToastUtil.showToast(UserSettingEditInfoActvity.this, "资料修改成功");
                                    RxBus.getDefault().post(new RefreshSettingsValueEvent());
                                } else
                                    ToastUtil.showToast(UserSettingEditInfoActvity.this, TextUtils.isEmpty(httpResult.msg) ? "" : httpResult.msg);
                            }
                        });
                // The container is created on the first save and collects every request, so all
                // pending saves are cancelled together in onDestroy.
                if (mCompositeSubscription == null)
                    mCompositeSubscription = new CompositeSubscription();
                mCompositeSubscription.add(subscribe);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true and stores the body in mJasonData only when a bean is present and the trimmed
     * input is non-empty; each failure shows its own toast and leaves mJasonData unchanged.
     */
    private boolean initJsonData() {
        boolean rev = false;
        if (mUserInfoBean == null) {
            ToastUtil.showToast(this, "数据出错");
            return rev;
        }

        JSONObject jsonObject = new JSONObject();
        String input = mEtInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showToast(this, "输入不能为空");
            return rev;
        }
        String nickName;
        // Nulls from the bean are normalised to "", so the checks below treat missing and blank
        // values alike.
        if (TextUtils.isEmpty(mUserInfoBean.nickName)) nickName = "";
        else nickName = mUserInfoBean.nickName;

        String realName;
        if (TextUtils.isEmpty(mUserInfoBean.userInfo.realName)) realName = "";
        else realName = mUserInfoBean.userInfo.realName;

        String zfb;
        if (TextUtils.isEmpty(mUserInfoBean.userInfo.zfb)) zfb = "";
        else zfb = mUserInfoBean.userInfo.zfb;

        String qq;
        if (TextUtils.isEmpty(mUserInfoBean.userInfo.qq)) qq = "";
        else qq = mUserInfoBean.userInfo.qq;

        // Only the field selected by the type takes the new input; the others keep their stored
        // values.
        switch (mTypeValue) {
            case 1:
                nickName = input;
                break;
            case 2:
                realName = input;
                break;
            case 3:
                zfb = input;
                break;
            case 4:
                qq = input;
                break;
        }
        try {
            // nickName, zfb and realName are omitted when empty, while qq is always sent, possibly
            // as "", and sex and birthday are always sent as "". For example, type 4 with input
            // "12345", stored nickName "a" and the rest empty gives nickName "a", qq "12345", sex
            // "" and birthday "".
            if (!TextUtils.isEmpty(nickName)) jsonObject.put("nickName", nickName);
            if (!TextUtils.isEmpty(zfb)) jsonObject.put("zfb", zfb);
            if (!TextUtils.isEmpty(realName)) jsonObject.put("realName", realName);
            jsonObject.put("qq", qq);
            jsonObject.put("sex", "");
            jsonObject.put("birthday", "");
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "输入有误");
            return rev;
        }
        mJasonData = jsonObject.toString();
        rev = true;
        return rev;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks no longer reach this activity after it is
        // destroyed.
        if (mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }
}
