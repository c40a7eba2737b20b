/*
 * Converts lefen into lebi. It loads the account balances, the conversion rate and the cap from
 * the presenter, then previews the outcome of each amount the user types. After a confirmation
 * dialog it sends the amount. A text watcher clamps the input to the cap and recomputes four
 * preview lines from the cached balances and rate. A MultiStateView switches between loading,
 * content and error, and the error view carries a reload button. Response code 1 means success.
 * Code -2 logs the user out and opens login, whose result either reloads the data or opens the
 * main screen.
 */
package com.norberen.wlgmall.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.ExchangeRateBean;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.event.BalanceChangedEvent;
import com.norberen.wlgmall.event.CartChangeEvent;
import com.norberen.wlgmall.presenter.ExchangePresenter;
import com.norberen.wlgmall.presenter.impl.ExchangePresenterImpl;
import com.norberen.wlgmall.ui.view.ExchangeView;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SpanTextBuilder;
import com.norberen.wlgmall.utils.ToastUtil;

import java.util.Locale;

public class ExchangeActivity extends BaseActivity implements View.OnClickListener, ExchangeView {
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_exchange_lefen)
    TextView mTvExchangeLefen;
    @BindView(R.id.et_exchange)
    EditText mEtExchange;
    @BindView(R.id.tv_exchange_my_lebi)
    TextView mTvExchangeMyLebi;
    @BindView(R.id.tv_exchange_account_lebi)
    TextView mTvExchangeAccountLebi;
    @BindView(R.id.tv_exchange_my_lefen)
    TextView mTvExchangeMyLefen;
    @BindView(R.id.tv_exchange_account_lefen)
    TextView mTvExchangeAccountLefen;
    @BindView(R.id.btn_exchange)
    Button mBtnExchange;
    @BindView(R.id.msv_exchange)
    MultiStateView mMsvExchange;

    private ExchangePresenter exchangePresenter;
    
    /**
     * Caps the amount typed; it stays 0 until the first successful rate load, so any earlier input
     * clamps to 0.
     */
    private int maxShiftLebi;  //最多可兑换乐币
    private double lefenBalance;  //账户乐分
    private double lebiBalance;  //账户乐币
    /**
     * Lefen needed per lebi, rounded to three decimals in onExchangeRateResult; it is 0 before the
     * first load.
     */
    private double lebiToLefenRate;  //乐币兑换乐分比例
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        ButterKnife.bind(this);
        
        initToolbar();
        // The presenter is created in this call, so it must come before loadExchangeRate, which
        // uses it.
        initExchangeInput();
        loadExchangeRate();
    }
    
    private void initToolbar(){
        mToolbarTitle.setText("我的账户");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The reload button sits inside the error view, so it is looked up there; it repeats the
        // same rate request.
        mMsvExchange.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadExchangeRate();
            }
        });
        mMsvExchange.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }
    
    private void initExchangeInput(){
        exchangePresenter = new ExchangePresenterImpl(this,this);
        mEtExchange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int exchangeLebi;
                try {
                    // Empty text counts as 0. Text that cannot be parsed as an int, such as digits
                    // beyond the int range, becomes Integer.MAX_VALUE, so the check below clamps
                    // it to maxShiftLebi.
                    exchangeLebi = TextUtils.isEmpty(editable) ? 0 : Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    exchangeLebi = Integer.MAX_VALUE;
                }
                if (exchangeLebi > maxShiftLebi) {
                    // setText runs this watcher again with the clamped value, which no longer
                    // exceeds the cap, so there is exactly one extra pass; setSelection keeps the
                    // cursor at the end.
                    mEtExchange.setText(String.valueOf(maxShiftLebi));
                    mEtExchange.setSelection(mEtExchange.getText().length());
                    exchangeLebi = maxShiftLebi;
                }
                mTvExchangeMyLebi.setText(new SpanTextBuilder().append("我的乐币","#393939")
                        .append("　+" + exchangeLebi + "乐币","#F35833").build());
                mTvExchangeAccountLebi.setText(new SpanTextBuilder().append("账户乐币","#393939")
                        .append("　" + String.format("%.2f",lebiBalance + exchangeLebi) + "乐币","#F35833").build());

                mTvExchangeMyLefen.setText(new SpanTextBuilder().append("我的乐分","#393939")
                        .append("　-" + (int)Math.ceil(exchangeLebi * lebiToLefenRate )+ "乐分","#F35833").build());
                mTvExchangeAccountLefen.setText(new SpanTextBuilder().append("账户乐分","#393939")
                        .append("　" + ((int)(lefenBalance - Math.ceil(exchangeLebi * lebiToLefenRate)))+ "乐分","#F35833").build());

            }
        });
        mBtnExchange.setOnClickListener(this);
    }
    
    private void loadExchangeRate(){
        exchangePresenter.getExchangeRate();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        mMsvExchange.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    @Override
    public void onExchangeRateResult(HttpResult<ExchangeRateBean> result) {
        int rspCode = result.code;
        if(rspCode == 1){
            ExchangeRateBean rate = result.data;
            lebiBalance = rate.lebi;
            lefenBalance = rate.integral;
            maxShiftLebi = rate.shiftLebi;
            // Clearing the field runs the watcher with 0, so the preview lines are redrawn from
            // the new balances and rate.
            mEtExchange.setText("");  //初始化为0

            //每个乐币所需乐分，保留三位小数
            lebiToLefenRate = Double.parseDouble(String.format(Locale.US, "%.3f",1.0/rate.lebiRate));

            mTvExchangeLefen.setText(new SpanTextBuilder().append("我的乐分：","#393939")
                    .append((int)lefenBalance + "乐分","#F35833").append("（最多兑换","#393939")
                    .append(maxShiftLebi+ "乐币","#F35833").append("）","#393939").build());

            mMsvExchange.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }else if(rspCode == -2){
            // Falls back to a fixed message when the server sends none.
            ToastUtil.show(this,result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }else{
            ToastUtil.show(this,result.msg == null ? "请求出错，请稍后再试" : result.msg);
            mMsvExchange.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        
    }

    @Override
    public void onExchangeDone(HttpResult result) {
        int rspCode = result.code;
        if(rspCode == 1){
            ToastUtil.show(this,"兑换成功！");
            // Both events are posted before finish so that subscribers can reload balances and
            // cart data.
            RxBus.getInstance().post(new BalanceChangedEvent());
            RxBus.getInstance().post(new CartChangeEvent());
            finish();
        }else if(rspCode == -2){
            ToastUtil.show(this,result.msg == null ? "请重新登录" : result.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        }else{
            ToastUtil.show(this,result.msg == null ? "请求出错，请稍后再试" : result.msg);
            // A failed exchange also swaps the form for the error view, whose reload button
            // fetches the rate again.
            mMsvExchange.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // After a successful login the data is fetched again; any other result opens the main
            // screen instead.
            loadExchangeRate();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_exchange:
                confirmExchange();
                break;
            default:break;
        }
    }

    private void confirmExchange(){
        final String exchangeLebi = mEtExchange.getText().toString();
        // Integer.parseInt relies on the watcher, which has already replaced any text it could not
        // parse with maxShiftLebi. Empty text and 0 are rejected with a toast.
        if(!TextUtils.isEmpty(exchangeLebi) && Integer.parseInt(exchangeLebi) != 0){
            String content = "确认兑换"+exchangeLebi + "乐币？";
            new AlertDialog.Builder(this).setMessage(content)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The captured text is sent exactly as it stands in the field, so
                            // leading zeros below the cap are kept.
                            exchangePresenter.exchange(exchangeLebi);
                        }  
                    }).setNegativeButton("取消",null).show();
        }else{
            ToastUtil.show(this,"请输入你要兑换的乐币数量！");
        }
    }
}
