/*
 * Connects PaySuccessActivity's four annotated view fields to the views in its layout and releases
 * them again. The constructor fills each field from the source view. unbind clears the fields and
 * the stored target, and it throws on a second call.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class PaySuccessActivity_ViewBinding<T extends PaySuccessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaySuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a
    // mismatched layout fails here, at bind time, and the message names the field.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvPaySuccessUserRecord = Utils.findRequiredViewAsType(source, R.id.tv_pay_success_user_record, "field 'mTvPaySuccessUserRecord'", TextView.class);
    target.mBtnPaySuccess = Utils.findRequiredViewAsType(source, R.id.btn_pay_success, "field 'mBtnPaySuccess'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvPaySuccessUserRecord = null;
    target.mBtnPaySuccess = null;

    this.target = null;
  }
}
