/*
 * Fills the toolbar, tab and pager fields of an AddFranchiseeActivity from a root view by id, and
 * clears them on unbind. Each lookup throws if its view is missing or of the wrong type.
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

public class AddFranchiseeActivity_ViewBinding<T extends AddFranchiseeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddFranchiseeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTlAddFranchisee = Utils.findRequiredViewAsType(source, R.id.tl_add_franchisee, "field 'mTlAddFranchisee'", TabLayout.class);
    // Looked up as ViewPagerEx, so a plain ViewPager under this id fails the type check.
    target.mVpAddFranchisee = Utils.findRequiredViewAsType(source, R.id.vp_add_franchisee, "field 'mVpAddFranchisee'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is null once the binding is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mTlAddFranchisee = null;
    target.mVpAddFranchisee = null;

    this.target = null;
  }
}
