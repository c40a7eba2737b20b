/*
 * Shows the user's account safety status and routes to the screens that change each item. onCreate
 * binds the views, sets a loading state and subscribes to AccountUpdateEvent, then creates the
 * presenter and asks it for the status, which comes back through onStatusLoaded or onLoadError. A
 * successful reply fills the email, alipayAccount and realName fields that onClick later passes to
 * the edit screens. An expired login opens LoginActivity for a result, and onActivityResult then
 * either reloads or falls back to MainActivity. onDestroy detaches the presenter and ends the bus
 * subscription.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;
import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.AccountSafetyStatus;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AccountUpdateEvent;
import com.norberen.wlgmall.presenter.AccountSafetyPresenter;
import com.norberen.wlgmall.presenter.impl.AccountSafetyPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AccountSafetyView;

/**
 * 账户安全的activity
 */

public class AccountSafetyActivity extends BaseActivity implements View.OnClickListener, AccountSafetyView {
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.rl_account_safety_change_pwd)
	RelativeLayout mRlAccountSafetyChangePwd;
	@BindView(R.id.tv_account_safety_aliPay)
	TextView mTvAccountSafetyAliPay;
	@BindView(R.id.rl_account_safety_aliPay)
	RelativeLayout mRlAccountSafetyAliPay;
	@BindView(R.id.rl_account_safety_phone)
	RelativeLayout mRlAccountSafetyPhone;
	@BindView(R.id.tv_account_safety_card)
	TextView mTvAccountSafetyCard;
	@BindView(R.id.rl_account_safety_card)
	RelativeLayout mRlAccountSafetyCard;
	@BindView(R.id.tv_account_safety_email)
	TextView mTvAccountSafetyEmail;
	@BindView(R.id.rl_account_safety_email)
	RelativeLayout mRlAccountSafetyEmail;
	@BindView(R.id.msv_account_safety)
	MultiStateView mMultiStateView;
	private AccountSafetyPresenter accountPresenter;
	/**
	 * Kept so onDestroy can unsubscribe; if it stayed active, later AccountUpdateEvent posts would
	 * still call loadAccountInfo on this destroyed activity.
	 */
	private Subscription subscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safety);
		ButterKnife.bind(this);
		initToolbar();
		// Must run before loadAccountInfo, which calls straight into accountPresenter; swapping
		// the two throws a NullPointerException.
		initPresenter();
		loadAccountInfo();
		bindClickListeners();
	}

	private void initToolbar() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbarTitle.setText(R.string.account_safety);
		// The error view's reload button retries the same status request.
		mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAccountInfo();
			}
		});
		// Stays in the loading state until onStatusLoaded or onLoadError switches the view to
		// content or error.
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
		// 账户信息变更后重新加载
		subscription = RxBus.getDefault().toObservable(AccountUpdateEvent.class)
				.subscribe(new Action1<AccountUpdateEvent>() {
					@Override
					public void call(AccountUpdateEvent accountUpdateEvent) {
						loadAccountInfo();
					}
				});
	}

	private void initPresenter() {
		accountPresenter = new AccountSafetyPresenterImpl(this, this);
	}

	private void loadAccountInfo() {
		accountPresenter.loadAccountSafetyStatus();
	}

	private void bindClickListeners() {
		mRlAccountSafetyAliPay.setOnClickListener(this);
		mRlAccountSafetyCard.setOnClickListener(this);
		mRlAccountSafetyChangePwd.setOnClickListener(this);
		mRlAccountSafetyEmail.setOnClickListener(this);
		mRlAccountSafetyPhone.setOnClickListener(this);
	}

	/**
	 * These are cached from the last successful load and are null before it, so a tap that comes
	 * first sends no account data onward.
	 */
	private String alipayAccount;
	private String email;
	private String realName;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_account_safety_email:// 跳转到邮箱绑定的activity，需要传递邮箱字段（可能为null）
				Intent emailIntent = new Intent(this, EmailChangeActivity.class);
				emailIntent.putExtra("EMAIL", email);
				startActivity(emailIntent);
				break;
			case R.id.rl_account_safety_card:
				// 跳转到银行卡列表界面
				startActivity(new Intent(this, BankCardListActivity.class));
				break;
			case R.id.rl_account_safety_phone:
				startActivity(new Intent(this, ChangePhoneActivity.class));
				break;
			case R.id.rl_account_safety_aliPay:// 跳转到支付宝界面,传递账号和真实姓名（均可能为空）
				Intent alipayIntent = new Intent(this, AliPayAccountActivity.class);
				// Empty values are left out, so AliPayAccountActivity reads null and leaves its
				// inputs blank.
				if (!TextUtils.isEmpty(alipayAccount)) {
					alipayIntent.putExtra("ALIPAY_ACCOUNT", alipayAccount);
				}
				if (!TextUtils.isEmpty(realName)) {
					alipayIntent.putExtra("userName", realName);
				}
				startActivity(alipayIntent);
				break;
			case R.id.rl_account_safety_change_pwd:// 跳转到修改密码界面
				Intent intent = new Intent(this, ChangePwdActivity.class);
				intent.putExtra("CHANGE_BY_OLD", true);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void onLoadError(String msg) {
		super.onLoadError(msg);
		mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
	}

	@Override
	public void onStatusLoaded(HttpResult<AccountSafetyStatus> accountSafetyHttpResult) {
		// Code 1 is success and -2 an expired login; any other code is a failure, shown as a toast
		// plus the error view.
		int code = accountSafetyHttpResult.code;
		if (code == 1) {// 数据加载成功
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
			AccountSafetyStatus data = accountSafetyHttpResult.data;
			// 设置数据
			email = data.email;
			alipayAccount = data.zfb;
			realName = data.realName;
			// Shows 修改 only when both values are non-empty; for example, zfb set with an empty
			// realName still shows 填写.
			if (!TextUtils.isEmpty(alipayAccount) && !TextUtils.isEmpty(realName)) {
				mTvAccountSafetyAliPay.setText("修改");
			} else {
				mTvAccountSafetyAliPay.setText("填写");
			}
			if (TextUtils.isEmpty(email)) {
				mTvAccountSafetyEmail.setText("绑定");
			} else {
				mTvAccountSafetyEmail.setText("修改");
			}
			// Only an exact 0 shows 绑定; any other count, even a negative one, shows 已绑定.
			if (data.bankCount == 0) {
				mTvAccountSafetyCard.setText("绑定");
			} else {
				mTvAccountSafetyCard.setText("已绑定");
			}

		} else if (code == -2) {
			ToastUtil.showToast(this, accountSafetyHttpResult.msg);
			// 登录已过期，清除登录状态
			SettingUtils.setLoginState(this, false);
			// Uses request code 1, though onActivityResult reacts only to resultCode.
			startActivityForResult(new Intent(this, LoginActivity.class), 1);
		} else {// 加载失败，提示信息并设置错误状态
			ToastUtil.showToast(this, accountSafetyHttpResult.msg);
			mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the status is reloaded. Any other result, such as backing out of the login
		// screen, opens MainActivity and leaves this activity in the back stack.
		if (resultCode == RESULT_OK) {
			loadAccountInfo();
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		accountPresenter.detachView();
		// 取消订阅
		subscription.unsubscribe();
	}
}
