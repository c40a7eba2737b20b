/*
 * Shows the daily sign-in calendar and the reward list. DailySignPresenterImpl fetches SignInfo
 * and reports back through onGetSignInfoResult, which renders the rule text, pads the days into a
 * seven-column month grid and fills a four-column reward grid. Adapters are created on the first
 * success and only notified afterward, because they share the mData and mRewardData lists, which
 * are cleared and refilled in place. retroactive, signIn and getSignReward forward to the
 * presenter.
 */
package com.norberen.wlgmall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.bean.SignsBean;
import com.norberen.wlgmall.presenter.impl.DailySignPresenterImpl;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.view.adapter.SignInDateAdapter;
import com.norberen.wlgmall.view.adapter.SignRewardAdapter;
import com.norberen.wlgmall.view.iview.IDailySignView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到界面
 */
public class DailySignActivity extends BaseActivity implements IDailySignView {

    @BindView(R.id.rv_sign_in_date)
    RecyclerView mRvSignInDate;
    @BindView(R.id.rv_sign_in_get_lefen)
    RecyclerView mRvSignInGetLefen;
    @BindView(R.id.tv_sign_in_rule)
    TextView mTvSignInRule;
    @BindView(R.id.msv_sign_in)
    MultiStateView mMsvSignIn;


    private SignInDateAdapter mSignInDateAdapter;
    private SignRewardAdapter mSignRewardAdapter;
    /**
     * Backing list of the date adapter; buildData refills this same instance so the adapter keeps
     * seeing it.
     */
    private List<SignsBean> mData;
    private List<SignRewardMapsBean> mRewardData;
    private DailySignPresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_sign);
        ButterKnife.bind(this);
        initClicListener();
        initData();
        setTitle("签到");
    }

    private void initClicListener() {
        mMsvSignIn.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.getSignInfo();
            }
        });
        // The loading state is shown before initData starts the first request.
        mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initData() {
        mPresenter = new DailySignPresenterImpl(this, this);
        mPresenter.getSignInfo();
    }

    @Override
    public void onGetSignInfoResult(HttpResult<SignInfo> signInfoHttpResult) {
        int code = signInfoHttpResult.code;
        if (code == 1) {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            List<SignsBean> signs = signInfoHttpResult.data.signs;
            String signRuleHtml = signInfoHttpResult.data.signRuleHtml;
            mTvSignInRule.setText(Html.fromHtml(signRuleHtml));
            buildData(signs);
            // On later results the existing adapter still holds mData, which buildData has just
            // refilled, so notifying it is enough.
            if (mSignInDateAdapter == null) {
                mSignInDateAdapter = new SignInDateAdapter(this, R.layout.item_sign_in_date, mData);
                mRvSignInDate.setAdapter(mSignInDateAdapter);
                mRvSignInDate.setLayoutManager(new GridLayoutManager(this, 7));
            } else {
                mSignInDateAdapter.notifyDataSetChanged();
            }

            if (mRewardData == null) {
                mRewardData = new ArrayList<>();
            }
            mRewardData.clear();
            mRewardData.addAll(signInfoHttpResult.data.signRewardMaps);
            if (mSignRewardAdapter == null) {
                mSignRewardAdapter = new SignRewardAdapter(this, R.layout.item_sign_in_reward, mRewardData);
                mRvSignInGetLefen.setAdapter(mSignRewardAdapter);
                mRvSignInGetLefen.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                mSignRewardAdapter.notifyDataSetChanged();
            }
        } else if (code == -2) {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtil.showToast(this, signInfoHttpResult.msg);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 1);
        } else {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_ERROR);
            // A null or empty message is replaced by an empty string before the toast.
            ToastUtil.showToast(this, TextUtils.isEmpty(signInfoHttpResult.msg) ? "" : signInfoHttpResult.msg);
        }
    }

    private void buildData(List<SignsBean> signs) {
        int firstDay;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so firstDay minus one blank cells are added. A month
        // starting on Wednesday gives 4 and three blanks, which puts day 1 in the fourth column.
        firstDay = calendar.get(Calendar.DAY_OF_WEEK);
        LogUtil.e("firstDay:" + firstDay);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();
        // Blank cells so the 1st of the month lands under its weekday column
        for (int i = 0; i < firstDay - 1; i++) {
            mData.add(new SignsBean(0, 0, "", true));
        }
        // signs is appended after the padding in server order, so it must start at day 1 of the
        // current month for the grid to line up.
        mData.addAll(signs);
    }

    /**
     * position is accepted but not used; only addTime reaches the presenter. Calls made before
     * initData do nothing because of the null check.
     */
    public void retroactive(int addTime, int position) {
        if (mPresenter != null) {
            mPresenter.retroactive(addTime);
        }
    }

    /**
     * Forwards with the same null guard; position is ignored.
     */
    public void signIn(int position) {
        if (mPresenter != null) {
            mPresenter.signIn();
        }
    }

    public void getSignReward(int type, int position) {
        if (mPresenter != null) {
            mPresenter.getSignReward(type);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests when the screen is destroyed.
        mPresenter.unsubcrible();
    }
}
