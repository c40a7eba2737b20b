/*
 * Binds the toolbar title, toolbar, TabLayout and ViewPagerEx of a MyGroupSnatchActivity by id,
 * failing at lookup when any view is missing or of another type. unbind sets those four fields and
 * the target to null, and throws IllegalStateException if it is called again.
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

public class MyGroupSnatchActivity_ViewBinding<T extends MyGroupSnatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyGroupSnatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlMyGroupSnatch = Utils.findRequiredViewAsType(source, R.id.tl_my_group_snatch, "field 'mTlMyGroupSnatch'", TabLayout.class);
    target.mVpMyGroupSnatch = Utils.findRequiredViewAsType(source, R.id.vp_my_group_snatch, "field 'mVpMyGroupSnatch'", ViewPagerEx.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, since clearing target is its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlMyGroupSnatch = null;
    target.mVpMyGroupSnatch = null;

    // After this, the binding keeps no reference to the activity.
    this.target = null;
  }
}
