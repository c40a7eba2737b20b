/*
 * Assigns the six @BindView fields of ChangePwdActivity from the given source view, and unbind
 * sets them back to null and drops the target. Every lookup is required and type-checked by
 * Utils.findRequiredViewAsType, which names the quoted field in its error when an id is missing or
 * has another type.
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

public class ChangePwdActivity_ViewBinding<T extends ChangePwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangePwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEtChangePwdFirst = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_first, "field 'mEtChangePwdFirst'", EditText.class);
    target.mEtChangePwdSecond = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_second, "field 'mEtChangePwdSecond'", EditText.class);
    target.mBtnChangePwdDone = Utils.findRequiredViewAsType(source, R.id.btn_change_pwd_done, "field 'mBtnChangePwdDone'", Button.class);
    // The old-password field is looked up as required even in reset mode, so the layout must
    // contain it whether or not the activity shows it.
    target.mEtChangePwdOld = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_old, "field 'mEtChangePwdOld'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference marks live bindings, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mEtChangePwdFirst = null;
    target.mEtChangePwdSecond = null;
    target.mBtnChangePwdDone = null;
    target.mEtChangePwdOld = null;

    this.target = null;
  }
}
