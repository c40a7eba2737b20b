/*
 * Connects WithdrawCashActivity's @BindView fields to the views of its layout;
 * ButterKnife.bind(this) in the activity finds this class by its name. The constructor fills every
 * field from the given root view. unbind later sets the same fields and the stored target back to
 * null. The two steps must run in that order, and unbind can run only once.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.NoScrollListView;

/**
 * The type parameter lets one binding serve WithdrawCashActivity or a subclass of it.
 */
public class WithdrawCashActivity_ViewBinding<T extends WithdrawCashActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses its null state to detect a second call.
   */
  protected T target;

  @UiThread
  public WithdrawCashActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and checks its class. The quoted field name
    // appears in the exception ButterKnife throws when the view is missing or has another type, so
    // a layout that lacks any of these ids fails here rather than later in the activity.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWithdrawLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_lefen, "field 'mTvWithdrawLefen'", TextView.class);
    target.mEtWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'mEtWithdraw'", EditText.class);
    target.mTvWithdrawMyMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_my_money, "field 'mTvWithdrawMyMoney'", TextView.class);
    target.mTvWithdrawPoundage = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_poundage, "field 'mTvWithdrawPoundage'", TextView.class);
    target.mTvWithdrawMyLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_my_lefen, "field 'mTvWithdrawMyLefen'", TextView.class);
    target.mTvWithdrawAccountLefen = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_account_lefen, "field 'mTvWithdrawAccountLefen'", TextView.class);
    target.mIvWithdrawTypeNormal = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_type_normal, "field 'mIvWithdrawTypeNormal'", ImageView.class);
    target.mRlWithdrawTypeNormal = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_type_normal, "field 'mRlWithdrawTypeNormal'", RelativeLayout.class);
    target.mIvWithdrawTypeQuick = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_type_quick, "field 'mIvWithdrawTypeQuick'", ImageView.class);
    target.mRlWithdrawTypeQuick = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_type_quick, "field 'mRlWithdrawTypeQuick'", RelativeLayout.class);
    target.mLvWithdraw = Utils.findRequiredViewAsType(source, R.id.lv_withdraw, "field 'mLvWithdraw'", NoScrollListView.class);
    target.mMsvWithdrawLv = Utils.findRequiredViewAsType(source, R.id.msv_withdraw_lv, "field 'mMsvWithdrawLv'", MultiStateView.class);
    target.mBtnWithdrawAdd = Utils.findRequiredViewAsType(source, R.id.btn_withdraw_add, "field 'mBtnWithdrawAdd'", Button.class);
    target.mTvWithdrawFold = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_fold, "field 'mTvWithdrawFold'", TextView.class);
    target.mRlWithdrawFold = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_fold, "field 'mRlWithdrawFold'", RelativeLayout.class);
    target.mBtnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_withdraw, "field 'mBtnWithdraw'", Button.class);
    target.mMsvWithdraw = Utils.findRequiredViewAsType(source, R.id.msv_withdraw, "field 'mMsvWithdraw'", MultiStateView.class);
    target.mSvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.sv_withdraw_cash, "field 'mSvWithdrawCash'", ScrollView.class);
    target.mIvWithdrawTypeAli = Utils.findRequiredViewAsType(source, R.id.iv_withdraw_type_ali, "field 'mIvWithdrawTypeAli'", ImageView.class);
    target.mRlWithdrawTypeAli = Utils.findRequiredViewAsType(source, R.id.rl_withdraw_type_ali, "field 'mRlWithdrawTypeAli'", RelativeLayout.class);
    target.mEtWithdrawCashAli = Utils.findRequiredViewAsType(source, R.id.et_withdraw_cash_ali, "field 'mEtWithdrawCashAli'", EditText.class);
    target.mTvWithdrawCashAli = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash_ali, "field 'mTvWithdrawCashAli'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to its views; later code that reads
    // these fields gets null.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvWithdrawLefen = null;
    target.mEtWithdraw = null;
    target.mTvWithdrawMyMoney = null;
    target.mTvWithdrawPoundage = null;
    target.mTvWithdrawMyLefen = null;
    target.mTvWithdrawAccountLefen = null;
    target.mIvWithdrawTypeNormal = null;
    target.mRlWithdrawTypeNormal = null;
    target.mIvWithdrawTypeQuick = null;
    target.mRlWithdrawTypeQuick = null;
    target.mLvWithdraw = null;
    target.mMsvWithdrawLv = null;
    target.mBtnWithdrawAdd = null;
    target.mTvWithdrawFold = null;
    target.mRlWithdrawFold = null;
    target.mBtnWithdraw = null;
    target.mMsvWithdraw = null;
    target.mSvWithdrawCash = null;
    target.mIvWithdrawTypeAli = null;
    target.mRlWithdrawTypeAli = null;
    target.mEtWithdrawCashAli = null;
    target.mTvWithdrawCashAli = null;

    // Clearing the target makes any further unbind throw.
    this.target = null;
  }
}
