/*
 * Looks up the six views SignInActivity needs by id and stores them in its fields, then clears
 * them on unbind. The constructor fails with an exception naming the field if a view is missing or
 * has the wrong type. unbind may run only once.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

/**
 * Type parameter lets the same binding fill any subclass of SignInActivity.
 */
public class SignInActivity_ViewBinding<T extends SignInActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SignInActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can later clear the same fields.
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvSignInDate = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_date, "field 'mRvSignInDate'", RecyclerView.class);
    target.mRvSignInGetLefen = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_get_lefen, "field 'mRvSignInGetLefen'", RecyclerView.class);
    target.mTvSignInRule = Utils.findRequiredViewAsType(source, R.id.tv_sign_in_rule, "field 'mTvSignInRule'", TextView.class);
    target.mMsvSignIn = Utils.findRequiredViewAsType(source, R.id.msv_sign_in, "field 'mMsvSignIn'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mRvSignInDate = null;
    target.mRvSignInGetLefen = null;
    target.mTvSignInRule = null;
    target.mMsvSignIn = null;

    // Dropping the target also marks the binding as used.
    this.target = null;
  }
}
