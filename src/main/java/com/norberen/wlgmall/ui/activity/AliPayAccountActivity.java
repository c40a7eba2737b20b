/*
 * Lets the user enter an alipay account and real name and save them through the presenter.
 * onCreate reads the ALIPAY_ACCOUNT and userName extras, pre-fills the two inputs with any
 * non-empty values and wires the confirm button. A tap checks the trimmed inputs before calling
 * saveAliPayAccount, and the reply arrives in onSaveResult. On success it posts AccountUpdateEvent
 * and AliPayUpdateEvent and closes, while an expired login opens LoginActivity for a result.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AccountUpdateEvent;
import com.norberen.wlgmall.event.AliPayUpdateEvent;
import com.norberen.wlgmall.presenter.AliPayAccountPresenter;
import com.norberen.wlgmall.presenter.impl.AliPayAccountPresenterImpl;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.AliPayAccountView;

/**
 * 绑定支付宝
 */

public class AliPayAccountActivity extends BaseActivity implements View.OnClickListener, AliPayAccountView {
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.et_ali_pay_account)
	EditText mEtAliPayAccount;
	@BindView(R.id.et_ali_pay_name)
	EditText mEtAliPayName;
	@BindView(R.id.btn_alipay_ensure)
	Button mBtnAlipayEnsure;
	private AliPayAccountPresenter presenter;
	private String alipayAccount;
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ali_pay_account);
		ButterKnife.bind(this);
		initToolbarAndExtras();
		// Must follow initToolbarAndExtras, since it pre-fills the inputs from the fields that
		// method reads.
		initPresenter();
	}

	private void initToolbarAndExtras() {
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mToolbarTitle.setText("支付宝");
		// Null when the launcher left the extra out, as AccountSafetyActivity does for empty
		// values.
		alipayAccount = getIntent().getStringExtra("ALIPAY_ACCOUNT");
		userName = getIntent().getStringExtra("userName");
	}

	private void initPresenter() {
		presenter = new AliPayAccountPresenterImpl(this, this);
		if (!TextUtils.isEmpty(alipayAccount)) {
			mEtAliPayAccount.setText(alipayAccount);
		}
		if (!TextUtils.isEmpty(userName)) {
			mEtAliPayName.setText(userName);
		}
		mBtnAlipayEnsure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_alipay_ensure:// 确定输入内容，向服务器发送请求
				// These locals shadow the fields, which keep the values passed at launch. Trimming
				// turns an all-space entry into an empty one, so it fails the check below.
				String alipayAccount = mEtAliPayAccount.getText().toString().trim();
				String userName = mEtAliPayName.getText().toString().trim();
				if (TextUtils.isEmpty(alipayAccount)) {// 支付宝账号不能为空
					ToastUtil.showToast(this, "支付宝账号不能为空！");
				} else if (TextUtils.isEmpty(userName)) {// 真实姓名为空
					ToastUtil.showToast(this, "真实姓名不能为空！");
				} else {// 支付宝账号与姓名均不为空
					presenter.saveAliPayAccount(alipayAccount, userName);
				}
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public void onSaveResult(HttpResult result) {
		if (result.code == 1) {
			ToastUtil.showToast(this, "支付宝信息录入成功！");
			// AccountUpdateEvent makes a subscribed AccountSafetyActivity reload its status before
			// this screen finishes.
			RxBus.getDefault().post(new AccountUpdateEvent());
			RxBus.getDefault().post(new AliPayUpdateEvent());
			finish();
		} else if (result.code == -2) {
			ToastUtil.showToast(this, result.msg);
			SettingUtils.setLoginState(this, false);
			startActivityForResult(new Intent(this, LoginActivity.class), 1);
		} else {
			ToastUtil.showToast(this, result.msg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK nothing is resent; the user taps confirm again with the inputs still in
		// place.
		if (resultCode != RESULT_OK) {
			startActivity(new Intent(this, MainActivity.class));
		}
	}
}
