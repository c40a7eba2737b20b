/*
 * Lets the user set a new password in one of two modes, chosen by the CHANGE_BY_OLD intent extra:
 * with the old password, or for the phone number passed as userName. onClick validates the fields,
 * Base64-encodes each password and calls ChangePwdPresenter. The presenter answers through
 * onChangePwdResult or onChangeByOldResult. A server code of -2 in old-password mode sends the
 * user to log in again.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.presenter.ChangePwdPresenter;
import com.norberen.wlgmall.presenter.impl.ChangePwdPresenterImpl;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.iview.IChangePwdView;

public class ChangePwdActivity extends BaseActivity implements IChangePwdView, View.OnClickListener {

    @BindView(R.id.et_change_pwd_first)
    EditText mEtChangePwdFirst;
    @BindView(R.id.et_change_pwd_second)
    EditText mEtChangePwdSecond;
    @BindView(R.id.btn_change_pwd_done)
    Button mBtnChangePwdDone;
    @BindView(R.id.et_change_pwd_old)
    EditText mEtChangePwdOld;

    private String mPhone;
    private ChangePwdPresenter mPresenter;
    /**
     * Read once from the intent; it decides whether the old-password field is shown and which
     * presenter call and result callback apply.
     */
    private boolean mIsChangeByOld;
    private boolean mNeedSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        mPhone = getIntent().getStringExtra("userName");
        mIsChangeByOld = getIntent().getBooleanExtra("CHANGE_BY_OLD", false);
        setTitle("修改密码");
    }

    private void initView() {
        if (mIsChangeByOld) {
            mEtChangePwdOld.setVisibility(View.VISIBLE);
        }
        mPresenter = new ChangePwdPresenterImpl(this, this);
        mBtnChangePwdDone.setOnClickListener(this);
    }

    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        ToastUtil.showToast(this, "修改密码失败，请稍后再试！");
    }

    @Override
    public void onChangePwdResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtil.showToast(this, "修改密码成功！");
            Intent intent = new Intent(this, LoginActivity.class);
            // After a successful phone-based change, the login screen is brought up with
            // CLEAR_TOP, which drops any activities above an existing LoginActivity in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (result.msg != null) {
            ToastUtil.showToast(this, result.msg);
        }
    }

    @Override
    public void onChangeByOldResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtil.showToast(this, "修改密码成功！");
            finish();
        } else if (result.code == -2) {
            toLogin();
        } else if (result.msg != null) {
            ToastUtil.showToast(this, result.msg);
        }
    }

    private void toLogin() {
        SettingUtils.setLoginState(this, false);
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including the user backing out of login, opens
        // MainActivity; this applies to every request code.
        if (resultCode != RESULT_OK) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_pwd_done:
                String old = mEtChangePwdOld.getText().toString();
                String pwdFirst = mEtChangePwdFirst.getText().toString();
                String pwdSecond = mEtChangePwdSecond.getText().toString();
                // The old password is required only in old-password mode; in phone mode that field
                // stays hidden and its text is ignored.
                if (mIsChangeByOld && TextUtils.isEmpty(old)) {
                    ToastUtil.showToast(this, "密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(pwdFirst) || TextUtils.isEmpty(pwdSecond)) {
                    ToastUtil.showToast(this, "密码不能为空");
                    return;
                }
                // Both new entries must match exactly; this check runs after the emptiness check,
                // so an empty pair never reaches it.
                if (!pwdFirst.equals(pwdSecond)) {
                    ToastUtil.showToast(this, "两次输入的密码不一致！请重新输入！");
                    return;
                }
                if (mIsChangeByOld) {
                    // All three passwords are Base64-encoded before they reach the presenter;
                    // mPhone is passed unchanged in the other branch.
                    mPresenter.changeByOld(EncryptionUtil.toBase64(old), EncryptionUtil.toBase64(pwdFirst), EncryptionUtil.toBase64(pwdSecond));
                } else {
                    mPresenter.changePwd(mPhone, EncryptionUtil.toBase64(pwdFirst), EncryptionUtil.toBase64(pwdSecond));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.unsubcrible();
    }
}
