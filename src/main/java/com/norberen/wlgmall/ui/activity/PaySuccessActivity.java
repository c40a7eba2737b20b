/*
 * Shows a payment-success screen with a five-second countdown that ends by opening MainActivity.
 * onCreate binds the views, wires the toolbar back arrow, the button and the record link, and then
 * starts the countdown. onTick rewrites the button label with the seconds left. The back arrow,
 * both clicks and onDestroy cancel the countdown before leaving, so its tick or finish callback
 * does not fire on a screen the user has left.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.utils.CountDownUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener,
        CountDownUtils.OnTickListener {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_pay_success_user_record)
    TextView mTvPaySuccessUserRecord;
    @BindView(R.id.btn_pay_success)
    Button mBtnPaySuccess;
    /**
     * Created in initViews, so startCountdown must run after initViews or it would call start on
     * null.
     */
    private CountDownUtils countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        initViews();
        startCountdown();
    }

    private void initViews() {
        // The instance is looked up by this class's simple name, and this activity registers
        // itself as its tick listener.
        countdown = CountDownUtils.getInstance(PaySuccessActivity.class.getSimpleName());
        countdown.setOnTickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdown.cancel();
                finish();
            }
        });
        mToolbarTitle.setText("付款成功");
        mBtnPaySuccess.setOnClickListener(this);
        mTvPaySuccessUserRecord.setOnClickListener(this);
    }

    private void startCountdown() {
        // 5000 ms in total; the remaining time arrives through onTick.
        countdown.setTime(5000L).start();
    }

    @Override
    public void onClick(View v) {
        // Cancel first, so the countdown cannot also launch MainActivity after either click.
        countdown.cancel();
        switch (v.getId()){
            case R.id.tv_pay_success_user_record:
                startActivity(new Intent(this, UserRecordActivity.class));
                // Only the record link finishes this screen; the home button leaves it on the back
                // stack.
                finish();
                break;
            case R.id.btn_pay_success:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4300 ms left shows 4.
        mBtnPaySuccess.setText("返回首页（"+ millisUntilFinished/1000 +"s）");
    }

    @Override
    public void onTickFinished() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    protected void onDestroy() {
        countdown.cancel();
        super.onDestroy();
    }
}
