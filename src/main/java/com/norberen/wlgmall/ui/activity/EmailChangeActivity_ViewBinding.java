/*
 * Wires the email screen's views. The constructor looks up each view by id under the given root
 * view, casts it to its declared type and stores it in the activity's field. unbind sets every one
 * of those fields and the target reference to null. A missing view or a view of the wrong type
 * fails during construction, and the quoted field name appears in the error.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class EmailChangeActivity_ViewBinding<T extends EmailChangeActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public EmailChangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvChangeEmail = Utils.findRequiredViewAsType(source, R.id.tv_change_email, "field 'mTvChangeEmail'", TextView.class);
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtEmailAuthCode = Utils.findRequiredViewAsType(source, R.id.et_email_auth_code, "field 'mEtEmailAuthCode'", EditText.class);
    target.mBtnEmailGetAuthCode = Utils.findRequiredViewAsType(source, R.id.btn_email_get_auth_code, "field 'mBtnEmailGetAuthCode'", Button.class);
    target.mBtnEmailNext = Utils.findRequiredViewAsType(source, R.id.btn_email_next, "field 'mBtnEmailNext'", Button.class);
    target.mLlEmailChange = Utils.findRequiredViewAsType(source, R.id.ll_email_change, "field 'mLlEmailChange'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTvChangeEmail = null;
    target.mEtEmail = null;
    target.mEtEmailAuthCode = null;
    target.mBtnEmailGetAuthCode = null;
    target.mBtnEmailNext = null;
    target.mLlEmailChange = null;

    // Clearing the reference drops this binder's hold on the activity and arms the guard above.
    this.target = null;
  }
}
