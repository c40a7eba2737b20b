/*
 * Assigns each of LoginActivity's seven view fields the view with the matching id found in a
 * source view, and clears them all again on unbind.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; it is set to null there, and that null marks the bindings as
   * cleared.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only appears in the error ButterKnife raises when the id is missing or
    // the view has a different type.
    target.mEtLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mEtLoginPhone'", EditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'mBtnLogin'", Button.class);
    target.mTvLoginRegister = Utils.findRequiredViewAsType(source, R.id.tv_login_register, "field 'mTvLoginRegister'", TextView.class);
    target.mTvLoginForgetPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_pwd, "field 'mTvLoginForgetPwd'", TextView.class);
    target.mIbLoginQq = Utils.findRequiredViewAsType(source, R.id.ib_login_qq, "field 'mIbLoginQq'", ImageButton.class);
    target.mIbLoginWexin = Utils.findRequiredViewAsType(source, R.id.ib_login_wexin, "field 'mIbLoginWexin'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtLoginPhone = null;
    target.mEtLoginPwd = null;
    target.mBtnLogin = null;
    target.mTvLoginRegister = null;
    target.mTvLoginForgetPwd = null;
    target.mIbLoginQq = null;
    target.mIbLoginWexin = null;

    this.target = null;
  }
}
