/*
 * First step of registration: it validates the phone number, password and agreement checkbox, then
 * asks RegistPresenterImpl to check the phone. On a result with code 1 it opens
 * RegistConfirmActivity with the entered values. The terms text holds a clickable span that opens
 * the user agreement in WebViewActivity. The activity listens on RxBus for RegistSuccessEvent,
 * which RegistConfirmActivity posts after saving the new user, and finishes so both screens close;
 * the presenter and bus subscription are released in onDestroy.
 */
package com.norberen.wlgmall.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.config.Config;
import com.norberen.wlgmall.event.RegistSuccessEvent;
import com.norberen.wlgmall.presenter.impl.RegistPresenterImpl;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IRegistView;

import rx.Subscription;
import rx.functions.Action1;

public class RegistActivity extends BaseActivity implements View.OnClickListener, IRegistView {

    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.et_recommend)
    EditText mEtRecommend;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.iv_title_bar_back)
    ImageView mIvTitleBarBack;

    /**
     * Trimmed inputs are kept in fields by onClick so that onCheckFinished, which arrives later,
     * can forward them.
     */
    private String mAccount;
    private String mPassword;
    private String mRecommend;
    private RegistPresenterImpl mPresenter;
    private Subscription mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSwipeBackEnable(false);
        mPresenter = new RegistPresenterImpl(this, this);
        mIvTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SpannableString spannableString = new SpannableString("阅读并同意《" + getResources().getString(R.string.app_name) + "服务协议》");
        // The span is always 9 characters ending just before the last one; with a four-character
        // app name the text has 15 characters and the span covers indices 5 to 13: the opening
        // bracket, the name and the four characters before the closing bracket. Names of other
        // lengths shift which characters are covered.
        spannableString.setSpan(new Clickable(), spannableString.length() - 10, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvProtocol.setText(spannableString);
        // A transparent highlight keeps a tap from leaving a colored box over the span.
        mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLogin.setOnClickListener(this);

        // The subscription is kept so onDestroy can unsubscribe it.
        mDisposable = RxBus.getDefault().toObservable(RegistSuccessEvent.class).subscribe(new Action1<RegistSuccessEvent>() {
            @Override
            public void call(RegistSuccessEvent registSuccessEvent) {
                finish();
            }
        });

        // The agreement starts checked, so the checkbox test in onClick blocks only when the user
        // clears it.
        mCheckbox.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        mAccount = mEtAccount.getText().toString().trim();
        mPassword = mEtPassword.getText().toString().trim();
        mRecommend = mEtRecommend.getText().toString().trim();
        if (TextUtils.isEmpty(mAccount)) {
            ToastUtil.showToast(this, "请填写手机号");
        } else if (!PhoneUtil.isMobile(mAccount)) {
            ToastUtil.showToast(this, getString(R.string.input_correct_phone));
        } else if (TextUtils.isEmpty(mPassword)) {
            ToastUtil.showToast(this, "请填写密码");
        } else if (mPassword.length() < 6) {
            ToastUtil.showToast(this, getString(R.string.pwd_length_not_enough));
        } else if (!mCheckbox.isChecked()){
            ToastUtil.showToast(this, "未同意服务协议，无法注册");
        }else {
            mPresenter.checkUser(mAccount);
        }
    }

    @Override
    public void onCheckFinished(HttpResult result) {
        // Code 1 is taken as success; the extra keys must match the ones RegistConfirmActivity
        // reads.
        if (result.code == 1) {
            Intent intent = new Intent(this, RegistConfirmActivity.class);
            intent.putExtra("registaccount", mAccount);
            intent.putExtra("registpassword", mPassword);
            intent.putExtra("registrecommend", mRecommend);
            startActivity(intent);
        } else {
            // A null or empty msg shows an empty toast rather than a default text.
            ToastUtil.showToast(this, TextUtils.isEmpty(result.msg) ? "" : result.msg);
        }
    }


    class Clickable extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(RegistActivity.this, WebViewActivity.class);
            intent.putExtra("Title", getString(R.string.user_agreement));
            intent.putExtra("url", Config.BaseApi.USER_AGREEMENT);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no activity handles the intent, the tap is only logged.
                Log.w("URLSpan", "Actvity was not found for intent, " + intent.toString());
            }
        }

        /**
         * 改变文字颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Because super is not called, the default link color and underline are not applied;
            // the span gets only this color.
            ds.setColor(getResources().getColor(R.color.color_ee4040));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
        if (mDisposable != null) {
            mDisposable.unsubscribe();
        }
    }
}
