/*
 * Assigns ChargeCenterActivity's six view fields by looking up each id in the given root view and
 * casting it to the field's type, and sets them back to null in unbind. Each lookup is required,
 * so a missing id or a wrong type fails at bind time with the field name in the message.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class ChargeCenterActivity_ViewBinding<T extends ChargeCenterActivity> implements Unbinder {
  /**
   * Held from construction until unbind; null marks bindings that are already cleared.
   */
  protected T target;

  @UiThread
  public ChargeCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mGvChargeAmount = Utils.findRequiredViewAsType(source, R.id.gv_charge_amount, "field 'mGvChargeAmount'", GridView.class);
    target.mLvChargeType = Utils.findRequiredViewAsType(source, R.id.lv_charge_type, "field 'mLvChargeType'", ListView.class);
    target.mBtnChargeCenterEnsure = Utils.findRequiredViewAsType(source, R.id.btn_charge_center_ensure, "field 'mBtnChargeCenterEnsure'", Button.class);
    target.mMsvChargeCenter = Utils.findRequiredViewAsType(source, R.id.msv_charge_center, "field 'mMsvChargeCenter'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mGvChargeAmount = null;
    target.mLvChargeType = null;
    target.mBtnChargeCenterEnsure = null;
    target.mMsvChargeCenter = null;

    this.target = null;
  }
}
