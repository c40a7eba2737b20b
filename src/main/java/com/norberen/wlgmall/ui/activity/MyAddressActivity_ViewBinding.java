/*
 * Fills the view fields of a MyAddressActivity from a view hierarchy and clears them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which fails when a view is
 * missing or has another type; the description string names the field in that failure. unbind sets
 * the same eight fields to null and then drops the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class MyAddressActivity_ViewBinding<T extends MyAddressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAddressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type, so a layout whose view uses a different
    // class fails here rather than later in the activity.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbarRightTv = Utils.findRequiredViewAsType(source, R.id.toolbar_right_tv, "field 'mToolbarRightTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLvMyAddress = Utils.findRequiredViewAsType(source, R.id.lv_my_address, "field 'mLvMyAddress'", BottomRefreshListView.class);
    target.mMsvMyAddress = Utils.findRequiredViewAsType(source, R.id.msv_my_address, "field 'mMsvMyAddress'", MultiStateView.class);
    target.mSrMyAddress = Utils.findRequiredViewAsType(source, R.id.sr_my_address, "field 'mSrMyAddress'", SwipeRefreshLayout.class);
    target.mBtnMyAddressEnsureAddress = Utils.findRequiredViewAsType(source, R.id.btn_my_address_ensure_address, "field 'mBtnMyAddressEnsureAddress'", Button.class);
    target.mFlMyAddressBtnContainer = Utils.findRequiredViewAsType(source, R.id.fl_my_address_btn_container, "field 'mFlMyAddressBtnContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check turns a repeated unbind into an
    // exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarTitle = null;
    target.mToolbarRightTv = null;
    target.mToolbar = null;
    target.mLvMyAddress = null;
    target.mMsvMyAddress = null;
    target.mSrMyAddress = null;
    target.mBtnMyAddressEnsureAddress = null;
    target.mFlMyAddressBtnContainer = null;

    // Dropping the reference means this binding object no longer holds on to the activity after
    // unbinding.
    this.target = null;
  }
}
