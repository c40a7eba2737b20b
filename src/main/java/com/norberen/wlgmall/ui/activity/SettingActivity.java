/*
 * Settings screen with an entry to account security and a logout button. onResume recomputes
 * whether the logout button is shown each time the screen comes to the front. Logging out clears
 * the login flag and the token, posts a LogOutEvent on RxBus for other screens, shows a toast and
 * closes the screen.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;

/**
 * 设置：账户安全入口，退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_setting_account_safety)
    RelativeLayout mRlSettingAccountSafety;
    @BindView(R.id.btn_setting_logout)
    Button mBtnSettingLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("设置");
        mRlSettingAccountSafety.setOnClickListener(this);
        mBtnSettingLogout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate, so a login or logout made on another screen while
        // this one was in the background is reflected.
        mBtnSettingLogout.setVisibility(SettingUtils.isLogin(this) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both rows and dispatches on the view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_setting_account_safety:
                startActivity(new Intent(this, AccountSafetyActivity.class));
                break;
            case R.id.btn_setting_logout:
                // The flag and the token are both cleared before the event is posted, so
                // subscribers that read SettingUtils already see the logged-out state.
                SettingUtils.setLoginState(this, false);
                SettingUtils.setUserToken(this, "");
                RxBus.getInstance().post(new LogOutEvent());
                ToastUtil.show(this, "已退出登录");
                // The screen closes right after logout, so the now hidden button never stays
                // visible.
                finish();
                break;
            default:
                break;
        }
    }
}
