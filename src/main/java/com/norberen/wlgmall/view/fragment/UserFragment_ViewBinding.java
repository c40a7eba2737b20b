/*
 * Connects UserFragment's @BindView fields to the views of an inflated layout, and later detaches
 * them. The constructor runs when ButterKnife.bind(this, view) is called in getFragmentView. It
 * looks up each id in the source view and writes the result into the fragment's field. unbind
 * nulls every one of those fields and drops the fragment reference, so an instance can be unbound
 * only once.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.view.customview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  private UserFragment target;

  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    this.target = target;

    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mIvUserHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_head_icon, "field 'mIvUserHeadIcon'", CircleImageView.class);
    target.mTvUserHeadName = Utils.findRequiredViewAsType(source, R.id.tv_user_head_name, "field 'mTvUserHeadName'", TextView.class);
    target.mTvUserVipLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_vip_level, "field 'mTvUserVipLevel'", TextView.class);
    target.mTvUserLefen = Utils.findRequiredViewAsType(source, R.id.tv_user_lefen, "field 'mTvUserLefen'", TextView.class);
    target.mReLefen = Utils.findRequiredViewAsType(source, R.id.re_lefen, "field 'mReLefen'", RelativeLayout.class);
    target.mLlLefen = Utils.findRequiredViewAsType(source, R.id.ll_lefen, "field 'mLlLefen'", LinearLayout.class);
    target.mInvestTotalSum = Utils.findRequiredViewAsType(source, R.id.invest_total_sum, "field 'mInvestTotalSum'", TextView.class);
    target.mPlatformNum = Utils.findRequiredViewAsType(source, R.id.platform_num, "field 'mPlatformNum'", TextView.class);
    target.mRebateNum = Utils.findRequiredViewAsType(source, R.id.rebate_num, "field 'mRebateNum'", TextView.class);
    target.mInvitedAward = Utils.findRequiredViewAsType(source, R.id.invited_award, "field 'mInvitedAward'", TextView.class);
    target.mLlStateLogin = Utils.findRequiredViewAsType(source, R.id.ll_state_login, "field 'mLlStateLogin'", LinearLayout.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    target.mReStateLogout = Utils.findRequiredViewAsType(source, R.id.re_state_logout, "field 'mReStateLogout'", RelativeLayout.class);
    target.mTvModuleInformationInputHint = Utils.findRequiredViewAsType(source, R.id.tv_module_information_input_hint, "field 'mTvModuleInformationInputHint'", TextView.class);
    target.mModuleInformationInput = Utils.findRequiredViewAsType(source, R.id.module_information_input, "field 'mModuleInformationInput'", LinearLayout.class);
    target.mModuleInvestRecord = Utils.findRequiredViewAsType(source, R.id.module_invest_record, "field 'mModuleInvestRecord'", LinearLayout.class);
    target.mModuleMoneyRecord = Utils.findRequiredViewAsType(source, R.id.module_money_record, "field 'mModuleMoneyRecord'", LinearLayout.class);
    target.mModuleInvitedAward = Utils.findRequiredViewAsType(source, R.id.module_invited_award, "field 'mModuleInvitedAward'", LinearLayout.class);
    target.mModuleWelfareGet = Utils.findRequiredViewAsType(source, R.id.module_welfare_get, "field 'mModuleWelfareGet'", LinearLayout.class);
    target.mModuleHelpCenter = Utils.findRequiredViewAsType(source, R.id.module_help_center, "field 'mModuleHelpCenter'", LinearLayout.class);
    target.mModuleContactService = Utils.findRequiredViewAsType(source, R.id.module_contact_service, "field 'mModuleContactService'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'mBannerContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserFragment target = this.target;
    // A second unbind finds target already null and throws, so the Unbinder kept by the fragment
    // must be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // fragment even though the fragment outlives its views.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no references to
    // its destroyed views.
    target.mFakeStatusBar = null;
    target.mTvSetting = null;
    target.mIvUserHeadIcon = null;
    target.mTvUserHeadName = null;
    target.mTvUserVipLevel = null;
    target.mTvUserLefen = null;
    target.mReLefen = null;
    target.mLlLefen = null;
    target.mInvestTotalSum = null;
    target.mPlatformNum = null;
    target.mRebateNum = null;
    target.mInvitedAward = null;
    target.mLlStateLogin = null;
    target.mTvLogin = null;
    target.mReStateLogout = null;
    target.mTvModuleInformationInputHint = null;
    target.mModuleInformationInput = null;
    target.mModuleInvestRecord = null;
    target.mModuleMoneyRecord = null;
    target.mModuleInvitedAward = null;
    target.mModuleWelfareGet = null;
    target.mModuleHelpCenter = null;
    target.mModuleContactService = null;
    target.mSwipeRefreshLayout = null;
    target.mBannerContainer = null;
  }
}
