/*
 * Assigns each view field of MyAccountActivity from a source view by resource id, and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails when the id is missing or
 * the view has another type; the quoted field name goes into that failure's message. The
 * constructor must run before the activity touches any bound field. unbind sets every bound field
 * and the target to null, so a second call throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

/**
 * The type parameter lets the same binding serve MyAccountActivity and any subclass of it.
 */
public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
  /**
   * Becomes null after unbind, and the guard in unbind relies on that.
   */
  protected T target;

  @UiThread
  public MyAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Sixteen lookups, one for each bound field; each is independent of the others.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMyAccountLebi = Utils.findRequiredViewAsType(source, R.id.tv_my_account_lebi, "field 'mTvMyAccountLebi'", TextView.class);
    target.mTvMyAccountLefen = Utils.findRequiredViewAsType(source, R.id.tv_my_account_lefen, "field 'mTvMyAccountLefen'", TextView.class);
    target.mBtnMyAccountCharge = Utils.findRequiredViewAsType(source, R.id.btn_my_account_charge, "field 'mBtnMyAccountCharge'", Button.class);
    target.mBtnMyAccountWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_my_account_withdraw, "field 'mBtnMyAccountWithdraw'", Button.class);
    target.mBtnMyAccountExchange = Utils.findRequiredViewAsType(source, R.id.btn_my_account_exchange, "field 'mBtnMyAccountExchange'", Button.class);
    target.mTvMyAccountNotice = Utils.findRequiredViewAsType(source, R.id.tv_my_account_notice, "field 'mTvMyAccountNotice'", TextView.class);
    target.mSpinnerMyAccount = Utils.findRequiredViewAsType(source, R.id.spinner_my_account, "field 'mSpinnerMyAccount'", Spinner.class);
    target.mTlMyAccount = Utils.findRequiredViewAsType(source, R.id.tl_my_account, "field 'mTlMyAccount'", TabLayout.class);
    target.mTvMyAccountType = Utils.findRequiredViewAsType(source, R.id.tv_my_account_type, "field 'mTvMyAccountType'", TextView.class);
    target.mLvMyAccount = Utils.findRequiredViewAsType(source, R.id.lv_my_account, "field 'mLvMyAccount'", BottomRefreshListView.class);
    target.mMsvMyAccountData = Utils.findRequiredViewAsType(source, R.id.msv_my_account_data, "field 'mMsvMyAccountData'", MultiStateView.class);
    target.mSrMyAccount = Utils.findRequiredViewAsType(source, R.id.sr_my_account, "field 'mSrMyAccount'", SwipeRefreshLayout.class);
    target.mMsvMyAccountContent = Utils.findRequiredViewAsType(source, R.id.msv_my_account_content, "field 'mMsvMyAccountContent'", MultiStateView.class);
    target.mBtnMyAccountTransfer = Utils.findRequiredViewAsType(source, R.id.btn_my_account_transfer, "field 'mBtnMyAccountTransfer'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local so the null check and the clearing below use the same
    // reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null drops the activity's references to its views.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvMyAccountLebi = null;
    target.mTvMyAccountLefen = null;
    target.mBtnMyAccountCharge = null;
    target.mBtnMyAccountWithdraw = null;
    target.mBtnMyAccountExchange = null;
    target.mTvMyAccountNotice = null;
    target.mSpinnerMyAccount = null;
    target.mTlMyAccount = null;
    target.mTvMyAccountType = null;
    target.mLvMyAccount = null;
    target.mMsvMyAccountData = null;
    target.mSrMyAccount = null;
    target.mMsvMyAccountContent = null;
    target.mBtnMyAccountTransfer = null;

    // Clearing the target makes any later unbind call fail at the check above.
    this.target = null;
  }
}
