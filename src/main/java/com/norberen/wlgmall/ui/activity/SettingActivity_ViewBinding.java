/*
 * Assigns SettingActivity's four @BindView fields from a root view and clears them on unbind, the
 * pair of steps ButterKnife.bind relies on. Each lookup uses findRequiredViewAsType, which fails
 * with a message naming the field when an id is missing or its view has the wrong type.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

/**
 * The type parameter lets subclasses of SettingActivity reuse the same field assignments.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRlSettingAccountSafety = Utils.findRequiredViewAsType(source, R.id.rl_setting_account_safety, "field 'mRlSettingAccountSafety'", RelativeLayout.class);
    target.mBtnSettingLogout = Utils.findRequiredViewAsType(source, R.id.btn_setting_logout, "field 'mBtnSettingLogout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which throws IllegalStateException instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRlSettingAccountSafety = null;
    target.mBtnSettingLogout = null;

    // Clearing target both marks the bindings as gone and drops the reference to the activity, so
    // it can be collected.
    this.target = null;
  }
}
