/*
 * Renders the mall's user page: it shows the logged-in or logged-out layout, loads the user
 * summary through a presenter and formats it into the header and stat rows. Login state comes from
 * SettingUtils at start-up and is then kept current by RxBus login, logout, register and
 * profile-update events, each of which switches the layout or reloads data. initView must run
 * before initData, since it creates mPresenter and the subscriptions. onResume opens the login
 * screen for a user who is not logged in, until a cancelled login sets a flag. onDestroy releases
 * the presenter and all four event subscriptions.
 */
package com.norberen.wlgmall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.base.BaseFragment;
import com.norberen.wlgmall.base.ClientAppLike;
import com.norberen.wlgmall.bean.HttpResult;
import com.norberen.wlgmall.bean.UserHomeBean;
import com.norberen.wlgmall.event.LogInEvent;
import com.norberen.wlgmall.event.LogOutEvent;
import com.norberen.wlgmall.event.RegistSuccessEvent;
import com.norberen.wlgmall.event.UpDataUserInfoEvent;
import com.norberen.wlgmall.presenter.UserFragmentPresenter;
import com.norberen.wlgmall.presenter.impl.UserFragmentPresenterImpl;
import com.norberen.wlgmall.utils.AdvertisementUtils;
import com.norberen.wlgmall.utils.ImageLoader;
import com.norberen.wlgmall.utils.RxBus;
import com.norberen.wlgmall.utils.SettingUtils;
import com.norberen.wlgmall.utils.ToastUtil;
import com.norberen.wlgmall.utils.Utils;
import com.norberen.wlgmall.view.activity.InvitedAwardActivity;
import com.norberen.wlgmall.ui.activity.LoginActivity;
import com.norberen.wlgmall.view.activity.MainActivity;
import com.norberen.wlgmall.view.activity.UserInvestInfoInputActivity;
import com.norberen.wlgmall.view.activity.UserInvestRecordActivity;
import com.norberen.wlgmall.view.activity.UserMoneyRecordActivity;
import com.norberen.wlgmall.view.activity.UserSettingsActivity;
import com.norberen.wlgmall.view.activity.UserVipInfoActivity;
import com.norberen.wlgmall.view.activity.UserWithdrawDepositActivity;
import com.norberen.wlgmall.ui.activity.WebViewActivity;
import com.norberen.wlgmall.view.customview.CircleImageView;
import com.norberen.wlgmall.view.iview.IUserView;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.functions.Action1;

import java.text.DecimalFormat;

public class UserFragment extends BaseFragment implements IUserView, View.OnClickListener {


    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.tv_setting)
    TextView mTvSetting;
    @BindView(R.id.iv_user_head_icon)
    CircleImageView mIvUserHeadIcon;
    @BindView(R.id.tv_user_head_name)
    TextView mTvUserHeadName;
    @BindView(R.id.tv_user_vip_level)
    TextView mTvUserVipLevel;
    @BindView(R.id.tv_user_lefen)
    TextView mTvUserLefen;
    @BindView(R.id.re_lefen)
    RelativeLayout mReLefen;
    @BindView(R.id.ll_lefen)
    LinearLayout mLlLefen;
    @BindView(R.id.invest_total_sum)
    TextView mInvestTotalSum;
    @BindView(R.id.platform_num)
    TextView mPlatformNum;
    @BindView(R.id.rebate_num)
    TextView mRebateNum;
    @BindView(R.id.invited_award)
    TextView mInvitedAward;
    @BindView(R.id.ll_state_login)
    LinearLayout mLlStateLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.re_state_logout)
    RelativeLayout mReStateLogout;
    @BindView(R.id.tv_module_information_input_hint)
    TextView mTvModuleInformationInputHint;
    @BindView(R.id.module_information_input)
    LinearLayout mModuleInformationInput;
    @BindView(R.id.module_invest_record)
    LinearLayout mModuleInvestRecord;
    @BindView(R.id.module_money_record)
    LinearLayout mModuleMoneyRecord;
    @BindView(R.id.module_invited_award)
    LinearLayout mModuleInvitedAward;
    @BindView(R.id.module_welfare_get)
    LinearLayout mModuleWelfareGet;
    @BindView(R.id.module_help_center)
    LinearLayout mModuleHelpCenter;
    @BindView(R.id.module_contact_service)
    LinearLayout mModuleContactService;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bannerContainer)
    FrameLayout mBannerContainer;

    /**
     * Created in initView with this fragment as its IUserView; showView and showErrorMessage are
     * the callbacks this fragment provides to it.
     */
    private UserFragmentPresenter mPresenter;
    /**
     * Each RxBus subscription is also added to mDisposables, so onDestroy can release all of them
     * with one clear call.
     */
    private Subscription mLogInDisposable;
    private Subscription mLogOutDisposable;
    private Subscription mUpdUserInfoDisposable;
    private Subscription mRegistSuccessDisposable;

    /**
     * Stays null until the first response with code 1; the VIP click handler checks it so that it
     * does not read an avatar that has not loaded.
     */
    private UserHomeBean mUserHomeBean;
    /**
     * Set from SettingUtils in initView and then by the event handlers; showView passes it to
     * refreshView, and it gates the unapproved-info hint.
     */
    private boolean mLoginState;//登录状态
    private CompositeSubscription mDisposables = new CompositeSubscription();
    /**
     * Set only in onActivityResult and never reset in this class, so after one cancelled login
     * onResume stops reopening the login screen.
     */
    private boolean mExitFromLogin = false;//标示点击退出登录
    /**
     * Request code for the login screen that onResume opens; onActivityResult does not compare
     * against it.
     */
    private final static int REQUEST_CODE=101;

    @Override
    protected View getFragmentView() {
        // ButterKnife.bind fills every @BindView field from this view and returns the Unbinder
        // stored in mUnbinder, so the fields are only usable after this method has run.
        View view = View.inflate(getActivity(), R.layout.user_fragment, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initView() {
        mPresenter = new UserFragmentPresenterImpl(getActivity(), this);
        // The fake status bar view takes the main theme colour, passed through
        // calculateStatusColor with an argument of 0.
        mFakeStatusBar.setBackgroundColor(calculateStatusColor(getResources().getColor(R.color.main), 0));

        // The list content stays still while the pull header is dragged, and load-more is disabled
        // below, so only pull-to-refresh is active.
        mSwipeRefreshLayout.setEnableHeaderTranslationContent(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
                // The header closes as soon as initData returns, not when a load result arrives.
                mSwipeRefreshLayout.finishRefresh();
            }
        });
        mSwipeRefreshLayout.setEnableLoadmore(false);
        //订阅退出登录事件
        mLogOutDisposable = RxBus.getDefault()
                .toObservable(LogOutEvent.class)
                .subscribe(new Action1<LogOutEvent>() {
                    @Override
                    public void call(LogOutEvent logOutEvent) {
                        mLoginState = false;//退出登录,改变加载状态
                        // Only the layout switches to logged-out; the figures already shown are
                        // left in the views.
                        refreshView(mLoginState);
                    }
                });
        //订阅登录事件
        mLogInDisposable = RxBus.getDefault()
                .toObservable(LogInEvent.class)
                .subscribe(new Action1<LogInEvent>() {
                    @Override
                    public void call(LogInEvent logInEvent) {
                        mLoginState = true;//登录,改变加载状态
                        // Login and registration both mark the user as logged in and reload. The
                        // layout switches only when showView gets code 1 and calls
                        // refreshView(mLoginState).
                        initData();
                    }
                });
        //订阅注册成功事件
        mRegistSuccessDisposable = RxBus.getDefault()
                .toObservable(RegistSuccessEvent.class)
                .subscribe(new Action1<RegistSuccessEvent>() {
                    @Override
                    public void call(RegistSuccessEvent registSuccessEvent) {
                        mLoginState = true;//登录,改变加载状态
                        initData();
                    }
                });
        //订阅修改头像昵称事件
        mUpdUserInfoDisposable = RxBus.getDefault()
                .toObservable(UpDataUserInfoEvent.class)
                .subscribe(new Action1<UpDataUserInfoEvent>() {
                    @Override
                    public void call(UpDataUserInfoEvent upDataUserInfoEvent) {
                        // initData checks SettingUtils rather than mLoginState, so a profile
                        // update reloads only while a login is stored.
                        initData();
                    }
                });
        // All four subscriptions are registered here, so mDisposables.clear() in onDestroy
        // unsubscribes every one of them.
        mDisposables.add(mLogOutDisposable);
        mDisposables.add(mLogInDisposable);
        mDisposables.add(mUpdUserInfoDisposable);
        mDisposables.add(mRegistSuccessDisposable);
        initClickListener();
        //首先获取登录状态,刷新视图
        mLoginState = SettingUtils.isLogin(getActivity());
        // Starts in the logged-out layout whatever mLoginState holds; the logged-in layout appears
        // only after a successful load.
        refreshView(false);
        // The welfare module is hidden, but its click listener is still set in initClickListener.
        mModuleWelfareGet.setVisibility(View.GONE);
    }

    private void initClickListener() {
        mTvSetting.setOnClickListener(this);
        mIvUserHeadIcon.setOnClickListener(this);
        mTvUserVipLevel.setOnClickListener(this);
        mModuleContactService.setOnClickListener(this);
        mModuleHelpCenter.setOnClickListener(this);
        mModuleInvitedAward.setOnClickListener(this);
        mModuleInformationInput.setOnClickListener(this);
        mModuleInvestRecord.setOnClickListener(this);
        mModuleMoneyRecord.setOnClickListener(this);
        mModuleWelfareGet.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mReLefen.setOnClickListener(this);
    }

    /**
     * 根据登录状态刷新视图
     *
     * @param isLogin
     */
    private void refreshView(boolean isLogin) {
        // The two layouts are mutually exclusive. The logged-out branch also hides the
        // unapproved-info hint, and showViewResult is the only method that can show it again.
        if (isLogin) {
            mReStateLogout.setVisibility(View.GONE);
            mLlStateLogin.setVisibility(View.VISIBLE);
        } else {
            mReStateLogout.setVisibility(View.VISIBLE);
            mLlStateLogin.setVisibility(View.GONE);
            //提示信息至为不可见
            mTvModuleInformationInputHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Without a stored login no request is made, and only the advert banner loads.
        if (SettingUtils.isLogin(getActivity())) {
            mPresenter.getUserData();
        }

        //调用广点通广告
        try {
            // Any exception from the banner is caught and printed, so an advert failure does not
            // break the refresh or event handlers that call initData.
            AdvertisementUtils.getTencentAdv(getActivity(), mBannerContainer,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens login on every resume while logged out. It stops once a cancelled login sets
        // mExitFromLogin, and it stops when the user logs in.
        if (!SettingUtils.isLogin(getActivity())&&!mExitFromLogin) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class),REQUEST_CODE);
        }
    }

    @Override
    public void showView(HttpResult<UserHomeBean> httpResult) {
        // Code 1 builds a fresh UserHomeBean, code -2 sends the user to log in again, and code -1
        // shows the logged-out layout with the server message; any other code changes nothing.
        if (httpResult.code == 1) {
            //刷新登录也外面
            refreshView(mLoginState);
            // A new bean is built on each load, so an infoInputHint from an earlier load cannot
            // carry over when notPassCount is now zero. Null or empty avatar and nickname are
            // stored as "".
            mUserHomeBean = new UserHomeBean();
            mUserHomeBean.avatar = TextUtils.isEmpty(httpResult.data.avatar) ? "" : httpResult.data.avatar;
            mUserHomeBean.brokerage = httpResult.data.brokerage;
            mUserHomeBean.count = httpResult.data.count;
            mUserHomeBean.lefen = httpResult.data.lefen;
            mUserHomeBean.nickname = TextUtils.isEmpty(httpResult.data.nickname) ? "" : httpResult.data.nickname;
            mUserHomeBean.totalAmount = httpResult.data.totalAmount;
            mUserHomeBean.totalIntegral = httpResult.data.totalIntegral;
            mUserHomeBean.vip = httpResult.data.vip;
            // For example, notPassCount 3 gives "3条未通过". With zero the hint stays null, and
            // showViewResult hides the hint view.
            if (httpResult.data.notPassCount > 0) {
                mUserHomeBean.infoInputHint = httpResult.data.notPassCount + "条未通过";
            }
            showViewResult(mUserHomeBean);
        } else if (httpResult.code == -2) {
            // Login is started with startActivity, not for a result, so a cancel here does not
            // reach onActivityResult or set mExitFromLogin.
            ToastUtil.showToast(getActivity(), "登录超时,请重新登录");
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (httpResult.code == -1) {
            //当返回值为-1,表示数据不正确,重新刷新加载登录状态
            refreshView(false);
            // A null or empty msg is shown as an empty toast.
            ToastUtil.showToast(getActivity(), TextUtils.isEmpty(httpResult.msg) ? "" : httpResult.msg);
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // The base class shows the message first; then the layout falls back to logged-out,
        // whatever mLoginState holds.
        super.showErrorMessage(msg);
        //当数据请求失败的时候刷新登陆状态
        refreshView(false);
    }

    private void showViewResult(UserHomeBean userHomeBean) {
        // An empty avatar uses the bundled default drawable; any other value is loaded through
        // ImageLoader.
        if (TextUtils.isEmpty(userHomeBean.avatar)) {
            mIvUserHeadIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.default_avatar));
        } else {
            ImageLoader.with(getActivity())
                    .load(userHomeBean.avatar)
                    .into(mIvUserHeadIcon);
        }
        mTvUserHeadName.setText(userHomeBean.nickname);
        mTvUserVipLevel.setText("VIP " + userHomeBean.vip);
        // The pattern has no grouping separator, no forced decimals and up to eleven fraction
        // digits, so 3.50 shows as "3.5".
        mTvUserLefen.setText("乐分 " + new DecimalFormat("###################.###########").format(userHomeBean.lefen));
        //设置累计投资
        SpannableString spTotalInvest;
        // The total is shown in yuan below 10000 and in units of 10000 (万) from 10000 up.
        Double totalInvest = new Double(userHomeBean.totalAmount);
        // Example: 123456 gives 12.3456, whose string "12.3456" is longer than 4 characters and
        // below 1000000, so it is cut to "12.3万". 50000 gives "5.0", which is short, so it shows
        // "5.00万". 2500000 gives "250.0", long and not below 1000000, so it is floored to "250万".
        if (totalInvest >= 10000) {
            String value = String.valueOf(totalInvest / 10000);
            if (value.length() > 4) {
                // substring(0, 4) cuts digits without rounding; at 1000000 and above, flooring
                // keeps the whole number of 万 intact.
                spTotalInvest = new SpannableString((totalInvest < 1000000 ? value.substring(0, 4) : new DecimalFormat("#0").format(Math.floor(totalInvest / 10000))) + "万");
            } else {
                spTotalInvest = new SpannableString(new DecimalFormat("#0.00").format(totalInvest / 10000) + "万");
            }
        } else {
            // Below 10000 two decimals are always shown, so 9999.5 shows as "9999.50元".
            spTotalInvest = new SpannableString(new DecimalFormat("#0.00").format(totalInvest) + "元");
        }
        // Every stat string ends in a single unit character. The number (all but the last
        // character) is bold, and the unit is drawn at 0.6 size in grey.
        spTotalInvest.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spTotalInvest.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加黑加粗
        spTotalInvest.setSpan(new RelativeSizeSpan(0.6f), spTotalInvest.length() - 1, spTotalInvest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
        spTotalInvest.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), spTotalInvest.length() - 1, spTotalInvest.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        mInvestTotalSum.setText(spTotalInvest);
        //设置平台个数
        SpannableString spPlatformNum = new SpannableString(userHomeBean.count + "个");
        // Same span scheme: the count is bold and the trailing "个" is smaller and grey.
        spPlatformNum.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spPlatformNum.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加黑想要改的文字 开始位置 结束为止 策略
        spPlatformNum.setSpan(new RelativeSizeSpan(0.6f), spPlatformNum.length() - 1, spPlatformNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
        spPlatformNum.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), spPlatformNum.length() - 1, spPlatformNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        mPlatformNum.setText(spPlatformNum);
        //设置累计返利
        SpannableString spRebateNum = new SpannableString(userHomeBean.totalIntegral + "元");
        spRebateNum.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spRebateNum.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加黑加粗
        spRebateNum.setSpan(new RelativeSizeSpan(0.6f), spRebateNum.length() - 1, spRebateNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
        spRebateNum.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), spRebateNum.length() - 1, spRebateNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        mRebateNum.setText(spRebateNum);

        //设置邀请好友收益
        SpannableString spInvitedAward = new SpannableString((new Double(userHomeBean.brokerage)).intValue() + "元");
        // The text above truncates brokerage to an int, so 12.9 shows as "12元". The spans follow
        // the same number-bold, unit-small scheme.
        spInvitedAward.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spInvitedAward.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//加黑加粗
        spInvitedAward.setSpan(new RelativeSizeSpan(0.6f), spInvitedAward.length() - 1, spInvitedAward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//大小
        spInvitedAward.setSpan(new ForegroundColorSpan(Color.parseColor("#5c5c5c")), spInvitedAward.length() - 1, spInvitedAward.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//颜色
        mInvitedAward.setText(spInvitedAward);

        //设置信息填写未通过个数
        if (!TextUtils.isEmpty(userHomeBean.infoInputHint) && mLoginState) {
            // The hint shows only when an unapproved count exists and mLoginState is true.
            mTvModuleInformationInputHint.setVisibility(View.VISIBLE);
            mTvModuleInformationInputHint.setText(userHomeBean.infoInputHint);
        } else {
            mTvModuleInformationInputHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Click handlers are registered in initClickListener. The settings text and the avatar
        // share one case, and Utils.StartActivity opens most pages.
        switch (view.getId()) {
            case R.id.tv_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.re_lefen:
                Utils.StartActivity(getActivity(), new Intent(getActivity(), UserWithdrawDepositActivity.class));
                break;
            case R.id.tv_setting:
            case R.id.iv_user_head_icon:
                //进入个人设置页面
                Utils.StartActivity(getActivity(), new Intent(getActivity(), UserSettingsActivity.class));
                break;
            case R.id.tv_user_vip_level:
                //进入Vip信息页面
                if (mUserHomeBean != null) {
                    Intent intent = new Intent(getActivity(), UserVipInfoActivity.class);
                    intent.putExtra("avator", mUserHomeBean.avatar);
                    Utils.StartActivity(getActivity(), intent);
                }
                break;
            case R.id.module_information_input:
                //进入资料填写页面
                Utils.StartActivity(getActivity(), new Intent(getActivity(), UserInvestInfoInputActivity.class));
                break;
            case R.id.module_invest_record:
                //进入投资记录页面
                Utils.StartActivity(getActivity(), new Intent(getActivity(), UserInvestRecordActivity.class));
                break;
            case R.id.module_money_record:
                //进入金额记录页面
                Utils.StartActivity(getActivity(), new Intent(getActivity(), UserMoneyRecordActivity.class));
                break;
            case R.id.module_invited_award:
                //进入邀请好友页面
                Utils.StartActivity(getActivity(), new Intent(getActivity(), InvitedAwardActivity.class));
                break;
            case R.id.module_welfare_get:
                //进入福利领取页面
                Intent welfare_get=new Intent(getActivity(), WebViewActivity.class);
                welfare_get.putExtra("Title", "福利领取");
                // The page URL carries the stored user token as a query parameter.
                welfare_get.putExtra("url", "http://app.shop.example/app/act/welfarePage?token="+ SettingUtils.getUserToken(getActivity()));
                Utils.StartActivity(getActivity(),welfare_get);
                break;
            case R.id.module_help_center:
                //进入帮助中心页面
                Intent help=new Intent(getActivity(),WebViewActivity.class);
                help.putExtra("Title", "帮助中心");
                // App type 2 selects the alternate help page; any other type gets the default
                // page. The customer-service case below uses the same rule.
                if(ClientAppLike.getAppType()==2){
                    help.putExtra("url", "http://app.shop.example/app/help/help1.html");
                }else{
                    help.putExtra("url", "http://app.shop.example/app/help/help.html");
                }
                // Help and customer service are opened with the host activity's startActivity, not
                // Utils.StartActivity.
                getActivity().startActivity(help);
                break;
            case R.id.module_contact_service:
                //联系客服
                Intent service=new Intent(getActivity(),WebViewActivity.class);
                service.putExtra("Title", "客服");
                if(ClientAppLike.getAppType()==2){
                    service.putExtra("url", "http://app.shop.example/app/help/kefu1.html");
                }else{
                    service.putExtra("url", "http://app.shop.example/app/help/kefu.html");
                }
                getActivity().startActivity(service);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is treated as a cancelled login, whatever the request
        // code.
        if(resultCode!=Activity.RESULT_OK){
            mExitFromLogin=true;

            // The host activity must be a MainActivity, or this cast throws; it switches the host
            // back to the tab shown before this one.
            MainActivity activity= (MainActivity) getActivity();
            activity.restoreToPreTab();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPresenter is null if initView never ran, so it is checked before release.
        if (mPresenter != null) {
            mPresenter.unsubcrible();
        }
        if (mDisposables != null) {
            // clear() unsubscribes all four RxBus subscriptions, so the event handlers stop
            // touching this fragment's views.
            mDisposables.clear();
        }
    }
}
