/*
 * Copies the four views of the forget-password layout into ForgetPwdActivity's fields and clears
 * them again, implementing ButterKnife's Unbinder. The one-argument constructor searches the
 * activity window's decor view, while the two-argument one searches any given root. A missing id
 * or a view of the wrong type makes findRequiredViewAsType fail, and the description string names
 * the field in that error. Bindings can be cleared only once.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target, View source) {
    this.target = target;

    target.mEtForgetPwdPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_phone, "field 'mEtForgetPwdPhone'", EditText.class);
    target.mEtForgetPwdAuthCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd_auth_code, "field 'mEtForgetPwdAuthCode'", EditText.class);
    target.mBtnForgetPwdGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_get_auth_code, "field 'mBtnForgetPwdGetAuthCode'", Button.class);
    target.mBtnForgetPwdNext = Utils.findRequiredViewAsType(source, R.id.btn_forget_pwd_next, "field 'mBtnForgetPwdNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtForgetPwdPhone = null;
    target.mEtForgetPwdAuthCode = null;
    target.mBtnForgetPwdGetAuthCode = null;
    target.mBtnForgetPwdNext = null;
  }
}
