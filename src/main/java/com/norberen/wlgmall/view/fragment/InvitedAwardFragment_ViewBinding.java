/*
 * Binds InvitedAwardFragment's annotated fields to views in an inflated layout. The constructor
 * finds each of the eight views by id in source and assigns it, cast to the field's type;
 * ButterKnife's findRequiredViewAsType fails on a missing view. unbind nulls those fields and may
 * run only once.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class InvitedAwardFragment_ViewBinding implements Unbinder {
  private InvitedAwardFragment target;

  /**
   * Must run on the UI thread, before the fragment touches any bound field.
   */
  @UiThread
  public InvitedAwardFragment_ViewBinding(InvitedAwardFragment target, View source) {
    this.target = target;

    target.mTvAwardNum = Utils.findRequiredViewAsType(source, R.id.tv_award_num, "field 'mTvAwardNum'", TextView.class);
    target.mTvRegistNum = Utils.findRequiredViewAsType(source, R.id.tv_regist_num, "field 'mTvRegistNum'", TextView.class);
    target.mTvInvestNum = Utils.findRequiredViewAsType(source, R.id.tv_invest_num, "field 'mTvInvestNum'", TextView.class);
    target.mTvConformNum = Utils.findRequiredViewAsType(source, R.id.tv_conform_num, "field 'mTvConformNum'", TextView.class);
    target.mBottomRefreshListView = Utils.findRequiredViewAsType(source, R.id.bottomRefreshListView, "field 'mBottomRefreshListView'", BottomRefreshListView.class);
    target.mMultiStateViewIn = Utils.findRequiredViewAsType(source, R.id.multiStateView_in, "field 'mMultiStateViewIn'", MultiStateView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateViewOut = Utils.findRequiredViewAsType(source, R.id.multiStateView_out, "field 'mMultiStateViewOut'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedAwardFragment target = this.target;
    // Calling unbind again throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAwardNum = null;
    target.mTvRegistNum = null;
    target.mTvInvestNum = null;
    target.mTvConformNum = null;
    target.mBottomRefreshListView = null;
    target.mMultiStateViewIn = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateViewOut = null;
  }
}
