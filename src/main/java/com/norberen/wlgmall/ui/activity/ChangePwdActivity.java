/*
 * Changes the password in one of two modes chosen by the CHANGE_BY_OLD extra. In the first mode
 * the user also enters the old password and PwdPresenter.changePwdByOld is called; in the second,
 * resetPwd is called for the userName extra. onClick checks that the fields are filled and match,
 * then passes every password through EncryptionUtil.toBase64 before handing it to the presenter.
 * The presenter reports back through onPwdResetResult or onPwdChangeResult.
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
import com.norberen.wlgmall.presenter.PwdPresenter;
import com.norberen.wlgmall.presenter.impl.PwdPresenterImpl;
import com.norberen.wlgmall.utils.EncryptionUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.PwdView;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, PwdView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_change_pwd_first)
    EditText mEtChangePwdFirst;
    @BindView(R.id.et_change_pwd_second)
    EditText mEtChangePwdSecond;
    @BindView(R.id.btn_change_pwd_done)
    Button mBtnChangePwdDone;
    @BindView(R.id.et_change_pwd_old)
    EditText mEtChangePwdOld;
    private String userName;
    /**
     * Controls both whether the old-password field is shown and which presenter method onClick
     * calls.
     */
    private boolean changeByOld;
    private PwdPresenter pwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        ButterKnife.bind(this);
        initIntentData();
        initViews();
    }

    private void initIntentData() {
        userName = getIntent().getStringExtra("userName");
        // Defaults to false, so a caller that leaves out the extra gets the reset mode.
        changeByOld = getIntent().getBooleanExtra("CHANGE_BY_OLD", false);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText(R.string.change_pwd);
    }

    private void initViews() {
        // The old-password field is shown only in change-by-old mode; otherwise it keeps the
        // visibility set in the layout.
        if (changeByOld) {
            mEtChangePwdOld.setVisibility(View.VISIBLE);
        }
        pwdPresenter = new PwdPresenterImpl(this);
        mBtnChangePwdDone.setOnClickListener(this);
    }

    @Override
    public void onRequestFailed(String errorMessage) {
        super.onRequestFailed(errorMessage);
        ToastUtil.show(this,"修改密码失败，请稍后再试！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pwdPresenter.detach();
    }

    @Override
    public void onPwdResetResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtil.show(this,"修改密码成功！");
            Intent intent = new Intent(this, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing LoginActivity in
            // the task, which brings the user back to that login screen after a reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (result.msg != null) {
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onPwdChangeResult(HttpResult result) {
        if (result.code == 1) {
            ToastUtil.show(this,"修改密码成功！");
            finish();
        } else if (result.code == -2) {
            returnToLogin();
        } else if (result.msg != null) {
            ToastUtil.show(this,result.msg);
        }
    }

    private void returnToLogin() {
        SettingUtils.setLoginState(this, false);
        startActivityForResult(new Intent(this, LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled login is handled; after a completed login, this screen stays open.
        if (resultCode != RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_pwd_done:
                String oldPwd = mEtChangePwdOld.getText().toString();
                String pwd = mEtChangePwdFirst.getText().toString();
                String pwdAgain = mEtChangePwdSecond.getText().toString();
                // The old password is required only in change-by-old mode; in reset mode the
                // hidden field is read but not used.
                if (changeByOld && TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.show(this,"密码不能为空");
                    return;
                }
                // Both new fields must be non-empty and equal, so "abc" and "abd" stop here with
                // the mismatch toast.
                if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdAgain)) {
                    if (!pwd.equals(pwdAgain)) {
                        ToastUtil.show(this,"两次输入的密码不一致！请重新输入！");
                        return;
                    }
                    if (changeByOld) {
                        // All passwords pass through EncryptionUtil.toBase64 before reaching the
                        // presenter.
                        pwdPresenter.changePwdByOld(EncryptionUtil.toBase64(oldPwd), EncryptionUtil.toBase64(pwd), EncryptionUtil.toBase64(pwdAgain));
                    } else {
                        pwdPresenter.resetPwd(userName, EncryptionUtil.toBase64(pwd), EncryptionUtil.toBase64(pwdAgain));
                    }
                } else {
                    ToastUtil.show(this,"密码不能为空");
                }
                break;
        }
    }
}
