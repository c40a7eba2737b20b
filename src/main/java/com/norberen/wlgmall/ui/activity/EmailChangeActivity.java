/*
 * Lets the user bind or replace an email address by requesting a code sent to that address and
 * then submitting the address together with the code. initViews chooses between showing the
 * current address with a tap-to-change line or showing the entry form at once, and initListeners
 * wires a presenter, a countdown timer and the button gating. The presenter reports back through
 * onSendAuthCodeResult and onBindEmailResult, where code 1 means success and -2 sends the user to
 * log in again. The countdown drives the send button's label and its re-enabling.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.AccountUpdateEvent;
import com.norberen.wlgmall.presenter.EmailChangePresenter;
import com.norberen.wlgmall.presenter.impl.EmailChangePresenterImpl;
import com.norberen.wlgmall.ui.view.EmailChangeView;
import com.norberen.wlgmall.utils.CountDownUtils;
import com.norberen.wlgmall.utils.PhoneUtil;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;

public class EmailChangeActivity extends BaseActivity implements View.OnClickListener, CountDownUtils.OnTickListener ,EmailChangeView{

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_change_email)
    TextView mTvChangeEmail;
    @BindView(R.id.et_email)
    EditText mEtEmail;
    @BindView(R.id.et_email_auth_code)
    EditText mEtEmailAuthCode;
    @BindView(R.id.btn_email_get_auth_code)
    Button mBtnEmailGetAuthCode;
    @BindView(R.id.btn_email_next)
    Button mBtnEmailNext;
    @BindView(R.id.ll_email_change)
    LinearLayout mLlEmailChange;

    /**
     * Obtained from CountDownUtils by a string key; its tick callbacks relabel the send button,
     * and onTickFinished enables it again.
     */
    private CountDownUtils countdownTimer;
    /**
     * Created in initListeners with this activity as both context and view callback, so it must
     * exist before any click reaches onClick.
     */
    private EmailChangePresenter emailPresenter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_change);
        ButterKnife.bind(this);
        // initViews must run first, because initListeners reads countdownTimer, which is assigned
        // at the end of initViews.
        initViews();
        initListeners();
    }
    
    private void initViews(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarTitle.setText("绑定邮箱");
        String email = getIntent().getStringExtra("EMAIL");
        if (TextUtils.isEmpty(email)){
            //邮箱为空则跳过编辑自己的邮箱
            mTvChangeEmail.setVisibility(View.GONE);
            mLlEmailChange.setVisibility(View.VISIBLE);
        }else{
            // With an address present, the form stays hidden until this line is tapped, which
            // onClick handles under tv_change_email.
            mTvChangeEmail.setText(new SpanTextBuilder().append("当前邮箱：" + email,"#393939")
                    .append("      更换","#00a9ff").build());
            mTvChangeEmail.setVisibility(View.VISIBLE);
            mLlEmailChange.setVisibility(View.GONE);
        }
        countdownTimer = CountDownUtils.getInstance("EmailChangeActivity");
    }
    
    private void initListeners(){
        emailPresenter = new EmailChangePresenterImpl(this,this);
        mTvChangeEmail.setOnClickListener(this);
        // If the timer reports it has not finished, the send button starts disabled. Only
        // onTickFinished enables it again.
        if (!countdownTimer.isCountDownFinished()) {
            mBtnEmailGetAuthCode.setEnabled(false);
        }
        mBtnEmailNext.setEnabled(false);
        mEtEmailAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The next button is enabled only while the field holds exactly six characters:
                // five keep it disabled, and a seventh disables it again.
                if (editable.toString().length() == 6) {
                    mBtnEmailNext.setEnabled(true);
                } else {
                    mBtnEmailNext.setEnabled(false);
                }
            }
        });
        countdownTimer.setOnTickListener(this);
        mBtnEmailGetAuthCode.setOnClickListener(this);
        mBtnEmailNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Read and trimmed for every click, including a tap on the change line, where the value is
        // unused.
        String email = mEtEmail.getText().toString().trim();
        switch (view.getId()){
            case R.id.tv_change_email:
                mTvChangeEmail.setVisibility(View.GONE);
                mLlEmailChange.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_email_get_auth_code:
                if(TextUtils.isEmpty(email)){
                    ToastUtil.show(this,"邮箱不能为空");
                }else if(!PhoneUtil.isEmail(email)){
                    ToastUtil.show(this,"请输入正确的邮箱账号");
                }else{
                    // Disabling before the request stops repeat sends; the 120000 ms countdown
                    // then keeps the button off for 120 seconds, until onTickFinished.
                    mBtnEmailGetAuthCode.setEnabled(false);
                    emailPresenter.sendAuthCode(email);
                    countdownTimer.setTime(120000L).start();
                }
                break;
            case R.id.btn_email_next:
                if(TextUtils.isEmpty(email)){
                    ToastUtil.show(this,"邮箱不能为空");
                }else if(!PhoneUtil.isEmail(email)){
                    ToastUtil.show(this,"请输入正确的邮箱账号");
                }else{
                    String authCode = mEtEmailAuthCode.getText().toString().trim();
                    // The code is not checked again here; the six-character gate on the next
                    // button is the only length check.
                    emailPresenter.bindEmail(email,authCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTick(long millisUntilFinish) {
        // Integer division drops the fraction, so 119500 ms remaining shows as 119.
        long seconds = millisUntilFinish / 1000;
        mBtnEmailGetAuthCode.setText("重新发送(" + seconds + ")");
    }

    @Override
    public void onTickFinished() {
        mBtnEmailGetAuthCode.setEnabled(true);
        mBtnEmailGetAuthCode.setText(R.string.send_auth_code);
    }

    @Override
    public void onSendAuthCodeResult(HttpResult result) {
        int rspCode = result.code;
        // 1 is success; -2 shows the server message and forces a fresh login; any other code only
        // shows the message.
        if(rspCode == 1){
            ToastUtil.show(this,"已发送邮箱验证码，请查收");
        }else if(rspCode==-2){
            ToastUtil.show(this,result.msg);
            goToLogin();
        }else{
            ToastUtil.show(this,result.msg);
        }
    }

    @Override
    public void onBindEmailResult(HttpResult result) {
        int rspCode = result.code;
        if(rspCode == 1){
            ToastUtil.show(this,"绑定邮箱成功！");
            // The event is posted before finish so that other subscribers can refresh account
            // data.
            RxBus.getInstance().post(new AccountUpdateEvent());
            finish();
        }else if(rspCode==-2){
            ToastUtil.show(this,result.msg);
            goToLogin();
        }else{
            ToastUtil.show(this,result.msg);
        }
    }
    
    /**
     * Marks the user as logged out, then opens the login screen with request code 1; its outcome
     * comes back to onActivityResult.
     */
    private void goToLogin(){
        SettingUtils.setLoginState(this, false);
        startActivityForResult(new Intent(this,com.norberen.wlgmall.ui.activity.LoginActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any non-OK result opens the main screen, while this
        // activity is not finished.
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(this, com.norberen.wlgmall.ui.activity.MainActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps the countdown from calling onTick or onTickFinished on this
        // activity after it is destroyed.
        countdownTimer.setOnTickListener(null);
        super.onDestroy();
    }
}
