/*
 * Fills the toolbar, the two input fields and the confirm button of an AliPayAccountActivity from
 * a root view, and clears them again on unbind. Each findRequiredViewAsType call throws if its id
 * is missing or the view has another type.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class AliPayAccountActivity_ViewBinding<T extends AliPayAccountActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AliPayAccountActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtAliPayAccount = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_account, "field 'mEtAliPayAccount'", EditText.class);
    target.mEtAliPayName = Utils.findRequiredViewAsType(source, R.id.et_ali_pay_name, "field 'mEtAliPayName'", EditText.class);
    // The button bound here is the one AliPayAccountActivity wires to its click handler.
    target.mBtnAlipayEnsure = Utils.findRequiredViewAsType(source, R.id.btn_alipay_ensure, "field 'mBtnAlipayEnsure'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtAliPayAccount = null;
    target.mEtAliPayName = null;
    target.mBtnAlipayEnsure = null;

    this.target = null;
  }
}
