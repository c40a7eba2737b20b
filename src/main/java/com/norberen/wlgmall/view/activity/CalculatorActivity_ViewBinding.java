/*
 * Binds the calculator screen's three result text views and six input fields to the activity by
 * id. It releases them on unbind so the activity keeps no view references afterward.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    // Uses the window's decor view as the search root, which finds the views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the layout or the view is not the
    // requested class. A layout change that drops or retypes one of these ids therefore fails at
    // bind time.
    target.mTvNianhualv = Utils.findRequiredViewAsType(source, R.id.tv_nianhualv, "field 'mTvNianhualv'", TextView.class);
    target.mTvTotalEarnings = Utils.findRequiredViewAsType(source, R.id.tv_total_earnings, "field 'mTvTotalEarnings'", TextView.class);
    target.mTvTotalBenxi = Utils.findRequiredViewAsType(source, R.id.tv_total_benxi, "field 'mTvTotalBenxi'", TextView.class);
    target.mEtInvestNumber = Utils.findRequiredViewAsType(source, R.id.et_invest_number, "field 'mEtInvestNumber'", EditText.class);
    target.mEtInvestCycle = Utils.findRequiredViewAsType(source, R.id.et_invest_cycle, "field 'mEtInvestCycle'", EditText.class);
    target.mEtNianhualv = Utils.findRequiredViewAsType(source, R.id.et_nianhualv, "field 'mEtNianhualv'", EditText.class);
    target.mEtRebateNumber = Utils.findRequiredViewAsType(source, R.id.et_rebate_number, "field 'mEtRebateNumber'", EditText.class);
    target.mEtRedPacket = Utils.findRequiredViewAsType(source, R.id.et_red_packet, "field 'mEtRedPacket'", EditText.class);
    target.mEtJiaxiquan = Utils.findRequiredViewAsType(source, R.id.et_jiaxiquan, "field 'mEtJiaxiquan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // Clearing target first makes a repeated unbind call throw rather than act on stale state.
    // @CallSuper requires subclasses that override unbind to call this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNianhualv = null;
    target.mTvTotalEarnings = null;
    target.mTvTotalBenxi = null;
    target.mEtInvestNumber = null;
    target.mEtInvestCycle = null;
    target.mEtNianhualv = null;
    target.mEtRebateNumber = null;
    target.mEtRedPacket = null;
    target.mEtJiaxiquan = null;
  }
}
