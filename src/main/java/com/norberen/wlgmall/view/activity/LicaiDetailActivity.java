/*
 * Shows the detail screen for one product, chosen by the int "id" extra, with the boolean
 * "isaddrate" extra switching between a rebate layout and an added-rate layout. onCreate binds the
 * views, then initData reads the extras, creates the presenter and starts the load, then initView
 * wires the error-reload button and the click listeners. The presenter answers through showResult,
 * which fills the header views and caches the link and four text blocks in fields, or through
 * showErrorMessage, which switches the MultiStateView to its error state. onClick later reads
 * those cached strings to expand sections or to open the link in WebViewActivity, and onDestroy
 * unsubscribes the presenter.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.LiCaiDetailBean;
import com.norberen.wlgmall.presenter.LicaiDetailPresenter;
import com.norberen.wlgmall.presenter.impl.LicaiDetailPresenterImpl;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.view.iview.ILicaiDetailView;

import java.text.DecimalFormat;

public class LicaiDetailActivity extends BaseActivity implements View.OnClickListener, ILicaiDetailView {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_expect_rate)
    TextView mTvExpectRate;
    @BindView(R.id.tv_add_rate)
    TextView mTvAddRate;
    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_product_describe)
    TextView mTvProductDescribe;
    @BindView(R.id.tv_product_point1)
    TextView mTvProductPoint1;
    @BindView(R.id.tv_product_point2)
    TextView mTvProductPoint2;
    @BindView(R.id.tv_product_point3)
    TextView mTvProductPoint3;
    @BindView(R.id.tv_platform_tag1)
    TextView mTvPlatformTag1;
    @BindView(R.id.tv_platform_tag2)
    TextView mTvPlatformTag2;
    @BindView(R.id.tv_platform_tag3)
    TextView mTvPlatformTag3;
    @BindView(R.id.iv_platform)
    ImageView mIvPlatform;
    @BindView(R.id.module_platform)
    LinearLayout mModulePlatform;
    @BindView(R.id.tv_platform_describe)
    TextView mTvPlatformDescribe;
    @BindView(R.id.iv_activity)
    ImageView mIvActivity;
    @BindView(R.id.module_activity)
    LinearLayout mModuleActivity;
    @BindView(R.id.tv_activity)
    TextView mTvActivity;
    @BindView(R.id.iv_special_remind)
    ImageView mIvSpecialRemind;
    @BindView(R.id.module_special_remind)
    LinearLayout mModuleSpecialRemind;
    @BindView(R.id.tv_special_remind)
    TextView mTvSpecialRemind;
    @BindView(R.id.iv_risk_hint)
    ImageView mIvRiskHint;
    @BindView(R.id.module_risk_hint)
    LinearLayout mModuleRiskHint;
    @BindView(R.id.tv_risk_hint)
    TextView mTvRiskHint;
    @BindView(R.id.iv_statement)
    ImageView mIvStatement;
    @BindView(R.id.module_statement)
    LinearLayout mModuleStatement;
    @BindView(R.id.tv_statement)
    TextView mTvStatement;
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.re_total_income)
    RelativeLayout mReTotalIncome;
    @BindView(R.id.iv_calculate)
    ImageView mIvCalculate;

    private LicaiDetailPresenter mPresenter;
    /**
     * Read from the "isaddrate" extra and false when absent; it decides which rate and income
     * views stay visible and whether the rebate reads as a percentage or as an amount.
     */
    private boolean mIsAddRate;
    /**
     * Read from the "id" extra and 0 when absent; the same id is sent on the first load and on
     * every retry.
     */
    private int mId;
    /**
     * These cached strings stay null until a successful response arrives; onClick tests them with
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mStringUrl;
    private String mStringPlatformDescribe;
    private String mStringActivity;
    private String mStringSpecialRemind;
    private String mStringRiskHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licai_detail);
        // Binding has to come before initData, because refreData there already sets the state of
        // mMultiStateView.
        ButterKnife.bind(this);
        setTitle("产品详情");
        // initData has to run before initView, because initView reads mIsAddRate, which initData
        // sets.
        initData();
        initView();

    }

    private void initData() {
        mIsAddRate = getIntent().getBooleanExtra("isaddrate", false);
        mId = getIntent().getIntExtra("id", 0);
        mPresenter = new LicaiDetailPresenterImpl(this, this);
        refreData();

    }

    /**
     * Used both for the first load and by the error screen's reload button, so a retry always goes
     * back to the loading state with the same mId.
     */
    private void refreData() {
        mPresenter.initData(mId);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initView() {

        // The reload button lives inside the MultiStateView's error layout, so it is looked up
        // there rather than bound.
        View erroView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        View erroButton = erroView.findViewById(R.id.btn_error_reload);
        erroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreData();
            }
        });
        // In added-rate mode the total-income row is hidden and the added-rate text shown;
        // showResult then fills or hides the same views to match.
        if (mIsAddRate) {
            mReTotalIncome.setVisibility(View.GONE);
            mTvAddRate.setVisibility(View.VISIBLE);
        }
        initClickListener();

    }

    private void initClickListener() {
        mModulePlatform.setOnClickListener(this);
        mModuleActivity.setOnClickListener(this);
        mModuleSpecialRemind.setOnClickListener(this);
        mModuleRiskHint.setOnClickListener(this);
        mModuleStatement.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
        mIvCalculate.setOnClickListener(this);
    }

    /**
     * The content state is set before any check, so a failed code, null data or an exception still
     * ends the loading state. All amounts use the "#0.00" pattern: 8.5 becomes "8.50" and 0.5
     * becomes "0.50".
     */
    @Override
    public void showResult(HttpResult<LiCaiDetailBean> result) {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Only code 1 fills the screen; any other code just shows result.msg in a toast.
        if (result.code == 1) {
            try {
                if (result.data == null) {
                    ToastUtil.showToast(this, "数据请求出错");
                } else {
                    if (!TextUtils.isEmpty(result.data.logo)) {
                        ImageLoader.with(this).load(result.data.logo).into(mIvLogo);
                    }
                    if (!mIsAddRate) {
                        mTvExpectRate.setText(new DecimalFormat("#0.00").format(result.data.expectedAnnualized) + "%");
                        mTvAddRate.setVisibility(View.GONE);
                        mTvTotalIncome.setText(String.valueOf(new DecimalFormat("#0.00").format(result.data.incomeTotal)));
                    } else {
                        mTvExpectRate.setText(new DecimalFormat("#0.00").format(result.data.expectedAnnualized) + "%");
                        // The same rebate value appears here as "+x.xx%" and below in point 1 as
                        // an added rate; in rebate mode point 1 shows it as an amount instead.
                        mTvAddRate.setText("+" + new DecimalFormat("#0.00").format(new Double(result.data.rebate)) + "%");
                        mTvTotalIncome.setVisibility(View.GONE);
                    }
                    String moneyUnit;
                    // A termType of 1 gives the day unit and any other value gives the month unit.
                    // For example, term 30, termType 1 and startingAmount 1000 give
                    // "产品期限30天,金额1000.00元".
                    if (result.data.termType == 1) {
                        moneyUnit = "天";
                    } else {
                        moneyUnit = "月";
                    }
                    mTvProductDescribe.setText("产品期限" + result.data.term + moneyUnit + ",金额" + new DecimalFormat("#0.00").format(result.data.startingAmount) + "元");
                    if (mIsAddRate) {
                        mTvProductPoint1.setText("加息" + new DecimalFormat("#0.00").format(new Double(result.data.rebate)) + "%");
                    } else {
                        mTvProductPoint1.setText("返利" + new DecimalFormat("#0.00").format(new Double(result.data.rebate)) + "元");
                    }
                    mTvProductPoint2.setText("利息" + new DecimalFormat("#0.00").format(result.data.interest) + "元");
                    mTvProductPoint3.setText("红包" + new DecimalFormat("#0.00").format(new Double(result.data.red)) + "元");
                    // At most the first three marks fill the tag views; extra marks are ignored,
                    // and with fewer than three the remaining tags keep their existing text.
                    if (result.data.marks != null) {
                        if (result.data.marks.length > 0) {
                            mTvPlatformTag1.setText(result.data.marks[0]);
                        }
                        if (result.data.marks.length > 1) {
                            mTvPlatformTag2.setText(result.data.marks[1]);
                        }
                        if (result.data.marks.length > 2) {
                            mTvPlatformTag3.setText(result.data.marks[2]);
                        }
                    }
                    // Null or empty server text is stored as "", so the sections and the join
                    // button simply stay inactive for missing fields.
                    mStringUrl = TextUtils.isEmpty(result.data.url) ? "" : result.data.url;
                    mStringPlatformDescribe = TextUtils.isEmpty(result.data.abstractStr) ? "" : result.data.abstractStr;
                    mStringActivity = TextUtils.isEmpty(result.data.activity) ? "" : result.data.activity;
                    mStringSpecialRemind = TextUtils.isEmpty(result.data.reminder) ? "" : result.data.reminder;
                    mStringRiskHint = TextUtils.isEmpty(result.data.riskWarning) ? "" : result.data.riskWarning;


                }
            } catch (Exception e) {
                // Any exception while filling the views is only logged, so the screen can stay in
                // the content state with some views filled and others not.
                LogUtil.e(e.getMessage());
            }
        } else {
            ToastUtil.showToast(this, result.msg);
        }
    }

    /**
     * After the base class handles the message, the error state makes the reload button reachable.
     */
    @Override
    public void showErrorMessage(String msg) {
        super.showErrorMessage(msg);
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
    }

    /**
     * Each collapsible section is toggled by its arrow's rotation: -90 counts as collapsed, so a
     * click turns it to 0 and shows the cached text when that text is non-empty; any other
     * rotation turns it to -90 and hides the text. Before data arrives the arrow still turns but
     * no text appears.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.module_platform:
                if (mIvPlatform.getRotation() == -90) {
                    mIvPlatform.setRotation(0);
                    if (!TextUtils.isEmpty(mStringPlatformDescribe)) {
                        mTvPlatformDescribe.setText(mStringPlatformDescribe);
                        mTvPlatformDescribe.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvPlatform.setRotation(-90);
                    mTvPlatformDescribe.setVisibility(View.GONE);
                }
                break;
            case R.id.module_activity:
                if (mIvActivity.getRotation() == -90) {
                    mIvActivity.setRotation(0);
                    if (!TextUtils.isEmpty(mStringActivity)) {
                        mTvActivity.setText(mStringActivity);
                        mTvActivity.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvActivity.setRotation(-90);
                    mTvActivity.setVisibility(View.GONE);
                }
                break;
            case R.id.module_special_remind:
                if (mIvSpecialRemind.getRotation() == -90) {
                    mIvSpecialRemind.setRotation(0);
                    if (!TextUtils.isEmpty(mStringSpecialRemind)) {
                        mTvSpecialRemind.setText(mStringSpecialRemind);
                        mTvSpecialRemind.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvSpecialRemind.setRotation(-90);
                    mTvSpecialRemind.setVisibility(View.GONE);
                }
                break;
            case R.id.module_risk_hint:
                if (mIvRiskHint.getRotation() == -90) {
                    mIvRiskHint.setRotation(0);
                    if (!TextUtils.isEmpty(mStringRiskHint)) {
                        mTvRiskHint.setText(mStringRiskHint);
                        mTvRiskHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIvRiskHint.setRotation(-90);
                    mTvRiskHint.setVisibility(View.GONE);
                }
                break;
            // The statement does not depend on server data; it is built from two string resources
            // with the app name between them.
            case R.id.module_statement:
                if (mIvStatement.getRotation() == -90) {
                    mIvStatement.setRotation(0);
                    mTvStatement.setText(getString(R.string.licai_detail_statement1) + getString(R.string.app_name) + getString(R.string.licai_detail_statement2));
                    mTvStatement.setVisibility(View.VISIBLE);
                } else {
                    mIvStatement.setRotation(-90);
                    mTvStatement.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_join:
                // With no cached link, as before a successful load, tapping join does nothing.
                if (!TextUtils.isEmpty(mStringUrl)) {
                    Intent intent = new Intent(LicaiDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", mStringUrl);
                    startActivity(intent);
                }
                break;
            case R.id.iv_calculate:
                Utils.StartActivity(this,new Intent(this,CalculatorActivity.class));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The null check covers destruction before initData has assigned the presenter.
            mPresenter.unsubcrible();
        }
    }
}
