/*
 * Fills each view field of an AccountSafetyActivity from a root view and clears them again on
 * unbind. The constructor looks up every id with findRequiredViewAsType, which throws if a view is
 * missing or has the wrong type and names the field in the message. unbind nulls the same fields
 * and then the target, so the binding cannot be used twice.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

/**
 * T may be AccountSafetyActivity or a subclass, so one binding serves either.
 */
public class AccountSafetyActivity_ViewBinding<T extends AccountSafetyActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks a cleared binding.
   */
  protected T target;

  @UiThread
  public AccountSafetyActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlAccountSafetyChangePwd = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_change_pwd, "field 'mRlAccountSafetyChangePwd'", RelativeLayout.class);
    target.mTvAccountSafetyAliPay = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_aliPay, "field 'mTvAccountSafetyAliPay'", TextView.class);
    target.mRlAccountSafetyAliPay = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_aliPay, "field 'mRlAccountSafetyAliPay'", RelativeLayout.class);
    target.mRlAccountSafetyPhone = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_phone, "field 'mRlAccountSafetyPhone'", RelativeLayout.class);
    target.mTvAccountSafetyCard = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_card, "field 'mTvAccountSafetyCard'", TextView.class);
    target.mRlAccountSafetyCard = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_card, "field 'mRlAccountSafetyCard'", RelativeLayout.class);
    target.mTvAccountSafetyEmail = Utils.findRequiredViewAsType(source, R.id.tv_account_safety_email, "field 'mTvAccountSafetyEmail'", TextView.class);
    target.mRlAccountSafetyEmail = Utils.findRequiredViewAsType(source, R.id.rl_account_safety_email, "field 'mRlAccountSafetyEmail'", RelativeLayout.class);
    // The activity's loading, error and content states and its reload button all go through this
    // MultiStateView, so the layout must contain it.
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_account_safety, "field 'mMultiStateView'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlAccountSafetyChangePwd = null;
    target.mTvAccountSafetyAliPay = null;
    target.mRlAccountSafetyAliPay = null;
    target.mRlAccountSafetyPhone = null;
    target.mTvAccountSafetyCard = null;
    target.mRlAccountSafetyCard = null;
    target.mTvAccountSafetyEmail = null;
    target.mRlAccountSafetyEmail = null;
    target.mMultiStateView = null;

    // Drops the reference last, after every field is cleared.
    this.target = null;
  }
}
