/*
 * Shows the current month's sign-in calendar and the cumulative reward list, and lets the user
 * sign in for today, make up a missed day, or claim a reward. onCreate binds views, builds the
 * presenter and asks it for sign-in info. The presenter answers through showSignInfo,
 * showSignResult, showMakeUpResult and showRewardResult, where code 1 means success and -2 means
 * the login is no longer valid, which leads to LoginActivity and back into onActivityResult.
 * signIn, makeUpSign and receiveReward save the tapped list position in a field before each
 * request, so the matching callback knows which item to update in place. The two lists are handed
 * to their adapters once and are then only cleared and refilled.
 */
package com.norberen.wlgmall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseActivity;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.SignInfo;
import com.norberen.wlgmall.bean.SignRewardMapsBean;
import com.norberen.wlgmall.bean.SignsBean;
import com.norberen.wlgmall.presenter.impl.SignInPresenterImpl;
import com.norberen.wlgmall.presenter.SignInPresenter;
import com.norberen.wlgmall.utils.LogUtil;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.ui.view.SignInView;
import com.norberen.wlgmall.view.adapter.SignInDateAdapter;
import com.norberen.wlgmall.view.adapter.SignRewardAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the SignInView the presenter reports to; every callback runs a three-way branch on
 * httpResult.code.
 */
public class SignInActivity extends BaseActivity implements SignInView {

    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_sign_in_date)
    RecyclerView mRvSignInDate;
    @BindView(R.id.rv_sign_in_get_lefen)
    RecyclerView mRvSignInGetLefen;
    @BindView(R.id.tv_sign_in_rule)
    TextView mTvSignInRule;
    @BindView(R.id.msv_sign_in)
    MultiStateView mMsvSignIn;

    /**
     * Leading blank cells followed by the server's days; the adapter holds this same instance, so
     * it is cleared and refilled, never replaced.
     */
    private SignInDateAdapter signDateAdapter;
    private List<SignsBean> signList;
    private SignRewardAdapter rewardAdapter;
    /**
     * Same instance the reward adapter holds; replaced wholesale by each successful sign-in or
     * make-up reply.
     */
    private List<SignRewardMapsBean> rewardList;
    private SignInPresenter presenter;
    /**
     * The three position fields are set just before their request and read in the matching
     * callback; a second request of the same kind before the first reply overwrites the position.
     */
    private int datePosition;
    private int makeUpPosition;
    private int rewardPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_in);
        // 绑定 ButterKnife
        ButterKnife.bind(this);
        // 初始化视图
        initViews();
        // 初始化 Presenter
        initPresenter();
        // 加载数据
        loadData();
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbarTitle.setText("每日签到");
        // 设置出错时重新加载数据
        mMsvSignIn.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.btn_error_reload)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
        // 显示正在加载
        mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    private void initPresenter() {
        presenter = new SignInPresenterImpl(this, this);
    }

    private void loadData() {
        presenter.loadSignInfo();
    }

    @Override
    public void showSignInfo(HttpResult<SignInfo> httpResult) {
        int code = httpResult.code;
        // 1 is success; -2 forces a re-login; any other code shows the server's message.
        if (code == 1) {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            // 获得签到日期
            List<SignsBean> signs = httpResult.data.signs;
            // 获得签到规则 html 文本
            String signRuleHtml = httpResult.data.signRuleHtml;
            // 设置签到规则
            mTvSignInRule.setText(Html.fromHtml(signRuleHtml));
            // 计算签到空白天数
            buildSignDays(signs);
            // The adapter is built only on the first successful load; later reloads reuse it,
            // because signList is the same object and only needs a notify.
            if (signDateAdapter == null) {
                signDateAdapter = new SignInDateAdapter(this, R.layout.item_sign_in_date, signList);
                mRvSignInDate.setAdapter(signDateAdapter);
                // Seven columns give one row per week, matching the blank cells buildSignDays puts
                // before day one.
                mRvSignInDate.setLayoutManager(new GridLayoutManager(this, 7));
            } else {
                signDateAdapter.notifyDataSetChanged();
            }
            // 显示累计乐粉数量
            if (rewardList == null) {
                rewardList = new ArrayList<>();
            }
            // Clearing and refilling keeps the list the reward adapter already holds.
            rewardList.clear();
            rewardList.addAll(httpResult.data.signRewardMaps);
            if (rewardAdapter == null) {
                rewardAdapter = new SignRewardAdapter(this, R.layout.item_sign_in_reward, rewardList);
                mRvSignInGetLefen.setAdapter(rewardAdapter);
                // Rewards are laid out four per row.
                mRvSignInGetLefen.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                rewardAdapter.notifyDataSetChanged();
            }
        } else if (code == -2) {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtil.show(this, httpResult.msg);
            // Marks the user logged out and opens login with request code 1, which
            // onActivityResult uses to reload or leave.
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            mMsvSignIn.setViewState(MultiStateView.VIEW_STATE_ERROR);
            ToastUtil.show(this, httpResult.msg);
        }
    }

    @Override
    public void showSignResult(HttpResult<List<SignRewardMapsBean>> httpResult) {
        int code = httpResult.code;
        if (code == 1) {
            // Updates the tapped cell locally instead of reloading; datePosition indexes signList,
            // so it already counts the blank leading cells.
            signList.get(datePosition).state = 4;
            signDateAdapter.notifyDataSetChanged();
            rewardList.clear();
            // The reply carries the whole updated reward list, which replaces the old contents.
            rewardList.addAll(httpResult.data);
            rewardAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "签到成功！");
        } else if (code == -2) {
            ToastUtil.show(this, httpResult.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, httpResult.msg);
        }
    }

    @Override
    public void showMakeUpResult(HttpResult<List<SignRewardMapsBean>> httpResult) {
        int code = httpResult.code;
        if (code == 1) {
            // A successful make-up sets the cell at makeUpPosition to state 2, not the state 4
            // used for a normal sign-in.
            signList.get(makeUpPosition).state = 2;
            signDateAdapter.notifyDataSetChanged();
            rewardList.clear();
            rewardList.addAll(httpResult.data);
            rewardAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "补签成功！");
        } else if (code == -2) {
            ToastUtil.show(this, httpResult.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, httpResult.msg);
        }
    }

    @Override
    public void showRewardResult(HttpResult httpResult) {
        int code = httpResult.code;
        if (code == 1) {
            // Only the claimed entry changes; the rest of the list is left as it was.
            rewardList.get(rewardPosition).isReceive = 1;
            rewardAdapter.notifyDataSetChanged();
            ToastUtil.show(this, "领取成功！");
        } else if (code == -2) {
            ToastUtil.show(this, httpResult.msg);
            SettingUtils.setLoginState(this, false);
            startActivityForResult(new Intent(this, LoginActivity.class), 1);
        } else {
            ToastUtil.show(this, httpResult.msg);
        }
    }

    /**
     * 构建签到日期
     */
    private void buildSignDays(List<SignsBean> signs) {
        // Uses the device's current date, so the offset always follows the device's month, not any
        // date sent by the server.
        Calendar instance = Calendar.getInstance();
        // Moves to the 1st of that month so DAY_OF_WEEK gives the weekday the month starts on.
        instance.set(Calendar.DAY_OF_MONTH, 1);
        // 获得本月第一天是一个星期的第几天
        int firstDay = instance.get(Calendar.DAY_OF_WEEK);
        LogUtil.log("firstDay:" + firstDay);
        if (signList == null) {
            signList = new ArrayList<>();
        }
        signList.clear();
        // 星期日是 Calendar.DAY_OF_WEEK 下的 1
        // 这里显示的第一个为星期日
        for (int i = 0; i < firstDay - 1; i++) {
            // Placeholder bean for an empty grid cell.
            signList.add(new SignsBean(0, 0, "", true));
        }
        // The server's days follow the blanks in the order received, so the first one lands in the
        // column of the month's first weekday.
        signList.addAll(signs);
    }

    /**
     * 签到
     */
    public void signIn(int position) {
        // Saved first so showSignResult can find the cell; if the presenter is null, nothing is
        // sent and the saved value is left unused.
        this.datePosition = position;
        if (presenter != null) {
            presenter.signIn();
        }
    }

    /**
     * 补签
     */
    public void makeUpSign(int signDay, int position) {
        // signDay goes to the server; position is kept only for updating the grid when the reply
        // comes.
        this.makeUpPosition = position;
        if (presenter != null) {
            presenter.makeUpSign(signDay);
        }
    }

    /**
     * 领取乐粉奖励
     */
    public void receiveReward(int signDays, int position) {
        // signDays identifies the reward to the server; position picks the rewardList entry to
        // mark as received.
        this.rewardPosition = position;
        if (presenter != null) {
            presenter.receiveReward(signDays);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from the -2 branches above.
        if (requestCode == 1) {
            // Any result other than RESULT_OK, including backing out of login, opens MainActivity;
            // this activity itself is not finished here.
            if (RESULT_OK != resultCode) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                // 登录成功
                // 加载数据
                loadData();
            }
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown.
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
