/*
 * Return calculator. One watcher on all six inputs recomputes after every edit. Each field is read
 * as a double, with 0 for blank or unparsable text. The screen then shows total earnings,
 * principal plus earnings, and the annualized rate, each to two decimals.
 */
package com.norberen.wlgmall.view.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.myinterface.SimpleTextWatcher;

import java.text.DecimalFormat;

/**
 * 收益计算器：输入本金、天数、年化利率、返利、红包和加息券，随输入算出总收益、本息合计和综合年化
 */
public class CalculatorActivity extends BaseActivity {
    @BindView(R.id.tv_nianhualv)
    TextView mTvNianhualv;
    @BindView(R.id.tv_total_earnings)
    TextView mTvTotalEarnings;
    @BindView(R.id.tv_total_benxi)
    TextView mTvTotalBenxi;
    @BindView(R.id.et_invest_number)
    EditText mEtInvestNumber;
    @BindView(R.id.et_invest_cycle)
    EditText mEtInvestCycle;
    @BindView(R.id.et_nianhualv)
    EditText mEtNianhualv;
    @BindView(R.id.et_rebate_number)
    EditText mEtRebateNumber;
    @BindView(R.id.et_red_packet)
    EditText mEtRedPacket;
    @BindView(R.id.et_jiaxiquan)
    EditText mEtJiaxiquan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        ButterKnife.bind(this);
        setTitle("收益计算器");
        // One watcher instance serves every field, because any change affects all three results.
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        };
        EditText[] inputs = {mEtInvestNumber, mEtInvestCycle, mEtNianhualv, mEtRebateNumber, mEtRedPacket, mEtJiaxiquan};
        for (EditText input : inputs) {
            input.addTextChangedListener(watcher);
        }
    }

    private void calculate() {
        double principal = valueOf(mEtInvestNumber);
        // The term is parsed as a double and then truncated, so 30.9 days counts as 30.
        int days = (int) valueOf(mEtInvestCycle);
        double earnings = earnings(principal, days, valueOf(mEtNianhualv), valueOf(mEtRebateNumber),
                valueOf(mEtRedPacket), valueOf(mEtJiaxiquan));
        // "#0.00" always gives two decimals and at least one integer digit; 0.5 shows as 0.50.
        DecimalFormat format = new DecimalFormat("#0.00");
        mTvTotalEarnings.setText(format.format(earnings));
        mTvTotalBenxi.setText(format.format(principal + earnings));
        mTvNianhualv.setText(format.format(annualized(principal, days, earnings)));
    }

    /**
     * 输入框的数，空的或不是数时为0
     */
    private static double valueOf(EditText input) {
        String text = input.getText().toString().trim();
        try {
            // A partial entry such as "-" or "." throws NumberFormatException and yields 0, so
            // results stay shown while the user types.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 总收益（元）：利息按(年化利率+加息券)%、投资天数/365计，再加返利和红包
     */
    static double earnings(double principal, int days, double rate, double rebate, double redPacket, double addRate) {
        // Principal 10000, 365 days, rate 8, boost 1, rebate 50 and red packet 50 give 10000 * 9 /
        // 100 * 365 / 365 + 50 + 50 = 1000.
        return principal * (rate + addRate) / 100 * days / 365 + rebate + redPacket;
    }

    /**
     * 综合年化（%）：总收益折成一年的收益率；本金或天数为0时为0
     */
    static double annualized(double principal, int days, double earnings) {
        // The guard avoids dividing by a zero principal or term; negative values also return 0.
        if (principal <= 0 || days <= 0) {
            return 0;
        }
        // Continuing the example: 1000 / 10000 * 365 / 365 * 100 = 10, so rebates and red packets
        // raise the annualized figure above the nominal 9%.
        return earnings / principal * 365 / days * 100;
    }
}
