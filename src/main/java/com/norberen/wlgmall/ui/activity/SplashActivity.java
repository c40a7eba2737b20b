/*
 * Full-screen launch screen that shows the app version, then opens MainActivity after two seconds
 * and closes itself. The timer's Subscription is kept so that onDestroy can cancel it, which stops
 * MainActivity from being launched if the splash is destroyed before the delay ends. The
 * first-start check only chooses a log message; both branches launch the main screen.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.utils.AppUtils;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_splash_version)
    TextView mTvSplashVersion;

    /**
     * Held only so onDestroy can cancel the pending launch.
     */
    private Subscription mLaunchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏通知栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // 绑定 ButterKnife
        ButterKnife.bind(this);
        // Hides the action bar so the splash fills the screen together with the full-screen window
        // flag.
        setActionBarVisible(false);
        // 开始延迟加载
        startDelayedLaunch();
    }

    /**
     * 延迟启动
     */
    private void startDelayedLaunch() {
        mTvSplashVersion.setText("当前版本：".concat(AppUtils.getVersionName(this)));
        // Observable.timer emits a single value after two seconds; the value itself is not used.
        mLaunchSubscription = Observable.timer(2, TimeUnit.SECONDS).subscribe(
                new Action1<Long>() {
                    @Override
                    public void call(Long num) {
                        // Both branches call launchMain; only the log text differs.
                        if (SettingUtils.isFirstStart(SplashActivity.this)) {
                            // 第一次启动
                            LogUtil.log("isFirstStart");
                            launchMain();
                        } else {
                            LogUtil.log("notFirstStart");
                            launchMain();
                        }
                    }
                });
    }

    /**
     * 启动主界面
     */
    private void launchMain() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        // Finishing means Back from MainActivity does not return to the splash.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing only while still active avoids acting on a timer that already fired.
        if (mLaunchSubscription != null && !mLaunchSubscription.isUnsubscribed()) {
            mLaunchSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
