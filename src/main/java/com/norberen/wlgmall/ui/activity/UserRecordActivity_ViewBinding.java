/*
 * Connects UserRecordActivity's four annotated view fields to views found by id under a root view,
 * and clears them again. The constructor throws an IllegalStateException naming the field if a
 * view is missing or has the wrong type. unbind nulls the fields and the target, and throws if it
 * is called twice.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

public class UserRecordActivity_ViewBinding<T extends UserRecordActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread; the mVpUserRecord lookup requires a ViewPagerEx and not a plain
   * ViewPager.
   */
  @UiThread
  public UserRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlUserRecord = Utils.findRequiredViewAsType(source, R.id.tl_user_record, "field 'mTlUserRecord'", TabLayout.class);
    target.mVpUserRecord = Utils.findRequiredViewAsType(source, R.id.vp_user_record, "field 'mVpUserRecord'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlUserRecord = null;
    target.mVpUserRecord = null;

    this.target = null;
  }
}
