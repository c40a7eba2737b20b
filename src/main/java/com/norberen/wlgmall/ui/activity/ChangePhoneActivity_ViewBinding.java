/*
 * Assigns the six view fields of ChangePhoneActivity from the given source view, and unbind sets
 * them back to null and drops the target. Each lookup uses Utils.findRequiredViewAsType, which
 * fails with the quoted field name when an id is absent or the view is not of the expected type,
 * so the layout must contain every one of these ids.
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

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is assigned on its own, so the order of these lookups has no effect on the
    // result.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtForgetPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_phone, "field 'mEtForgetPwdPhone'", EditText.class);
    target.mEtForgetPwdAuthCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_auth_code, "field 'mEtForgetPwdAuthCode'", EditText.class);
    target.mBtnForgetPwdGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_get_auth_code, "field 'mBtnForgetPwdGetAuthCode'", Button.class);
    target.mBtnForgetPwdNext = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_next, "field 'mBtnForgetPwdNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtForgetPwdPhone = null;
    target.mEtForgetPwdAuthCode = null;
    target.mBtnForgetPwdGetAuthCode = null;
    target.mBtnForgetPwdNext = null;

    this.target = null;
  }
}
