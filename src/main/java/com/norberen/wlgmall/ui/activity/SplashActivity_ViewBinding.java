/*
 * Finds the version TextView in SplashActivity's layout and stores it in its field, then clears
 * the field on unbind. Binding throws if the view is missing or has the wrong type. A second
 * unbind throws.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvSplashVersion = Utils.findRequiredViewAsType(source, R.id.tv_splash_version, "field 'mTvSplashVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSplashVersion = null;

    this.target = null;
  }
}
