/*
 * Looks up each view the checkout screen needs in the given source view by id and stores it in the
 * matching field of SettlementActivity. Binding fails if a view is missing or has the wrong type,
 * and the string argument names the field for that error. unbind clears the same fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.NoScrollListView;

/**
 * Generic over T, so one binder serves SettlementActivity and its subclasses; it holds the target
 * until unbind.
 */
public class SettlementActivity_ViewBinding<T extends SettlementActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  protected T target;

  /**
   * Must run on the UI thread after the layout is set, because every lookup goes through source;
   * ButterKnife.bind(this) after setContentView in onCreate meets that.
   */
  @UiThread
  public SettlementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvSettlement = Utils.findRequiredViewAsType(source, R.id.lv_settlement, "field 'mLvSettlement'", ListView.class);
    target.mTvSettlementFold = Utils.findRequiredViewAsType(source, R.id.tv_settlement_fold, "field 'mTvSettlementFold'", TextView.class);
    target.mTvSettlementTotal = Utils.findRequiredViewAsType(source, R.id.tv_settlement_total, "field 'mTvSettlementTotal'", TextView.class);
    target.mTvSettlementLebi = Utils.findRequiredViewAsType(source, R.id.tv_settlement_lebi, "field 'mTvSettlementLebi'", TextView.class);
    target.mRlSettlementUseLebi = Utils.findRequiredViewAsType(source, R.id.rl_settlement_use_lebi, "field 'mRlSettlementUseLebi'", RelativeLayout.class);
    target.mLvSettlementChargeType = Utils.findRequiredViewAsType(source, R.id.lv_settlement_charge_type, "field 'mLvSettlementChargeType'", NoScrollListView.class);
    target.mBtnSettlementSubmit = Utils.findRequiredViewAsType(source, R.id.btn_settlement_submit, "field 'mBtnSettlementSubmit'", Button.class);
    target.mMsvSettlement = Utils.findRequiredViewAsType(source, R.id.msv_settlement, "field 'mMsvSettlement'", MultiStateView.class);
    target.mTvSettlementCharge = Utils.findRequiredViewAsType(source, R.id.tv_settlement_charge, "field 'mTvSettlementCharge'", TextView.class);
    target.mTvSettlementChargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_charge_amount, "field 'mTvSettlementChargeAmount'", TextView.class);
    target.mRlSettlementFold = Utils.findRequiredViewAsType(source, R.id.rl_settlement_fold, "field 'mRlSettlementFold'", RelativeLayout.class);
    target.mTvSettlementFavorable = Utils.findRequiredViewAsType(source, R.id.tv_settlement_favorable, "field 'mTvSettlementFavorable'", TextView.class);
    target.mTvSettlementActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_actual_amount, "field 'mTvSettlementActualAmount'", TextView.class);
    target.mTvSettlementFavorableInfo = Utils.findRequiredViewAsType(source, R.id.tv_settlement_favorable_info, "field 'mTvSettlementFavorableInfo'", TextView.class);
    target.mRlSettlementFavorable = Utils.findRequiredViewAsType(source, R.id.rl_settlement_favorable, "field 'mRlSettlementFavorable'", RelativeLayout.class);
  }

  /**
   * Reads the target into a local and checks it, then nulls every view field so the activity no
   * longer holds the views. Nulling target last is what makes a repeated unbind throw.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mLvSettlement = null;
    target.mTvSettlementFold = null;
    target.mTvSettlementTotal = null;
    target.mTvSettlementLebi = null;
    target.mRlSettlementUseLebi = null;
    target.mLvSettlementChargeType = null;
    target.mBtnSettlementSubmit = null;
    target.mMsvSettlement = null;
    target.mTvSettlementCharge = null;
    target.mTvSettlementChargeAmount = null;
    target.mRlSettlementFold = null;
    target.mTvSettlementFavorable = null;
    target.mTvSettlementActualAmount = null;
    target.mTvSettlementFavorableInfo = null;
    target.mRlSettlementFavorable = null;

    this.target = null;
  }
}
