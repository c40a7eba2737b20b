/*
 * Binds AuthCodeActivity's six view fields from a root view, and unbind sets them back to null.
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

public class AuthCodeActivity_ViewBinding<T extends AuthCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. ButterKnife's Utils throws
    // IllegalStateException naming the field, such as field 'mToolbarTitle', when it does not.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvAuthCodeMsg = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_msg, "field 'mTvAuthCodeMsg'", TextView.class);
    target.mEtAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mEtAuthCode'", EditText.class);
    target.mBtnAuthCodeSend = Utils.findRequiredViewAsType(source, R.id.btn_auth_code_send, "field 'mBtnAuthCodeSend'", Button.class);
    target.mBtnAuthCodeDone = Utils.findRequiredViewAsType(source, R.id.btn_auth_code_done, "field 'mBtnAuthCodeDone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvAuthCodeMsg = null;
    target.mEtAuthCode = null;
    target.mBtnAuthCodeSend = null;
    target.mBtnAuthCodeDone = null;

    // Dropping the reference is what makes the null check above catch a repeated unbind.
    this.target = null;
  }
}
