/*
 * Generated ButterKnife binder for FranchiseeInviteFragment: the constructor fills the list, swipe
 * layout and state view fields by id, and unbind nulls them; the header views are not covered
 * here.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.BottomRefreshListView;

public class FranchiseeInviteFragment_ViewBinding<T extends FranchiseeInviteFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FranchiseeInviteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or holds another view
    // class.
    target.mLvFranchiseeInvite = Utils.findRequiredViewAsType(source, R.id.lv_franchisee_invite, "field 'mLvFranchiseeInvite'", BottomRefreshListView.class);
    target.mSrFranchiseeInvite = Utils.findRequiredViewAsType(source, R.id.sr_franchisee_invite, "field 'mSrFranchiseeInvite'", SwipeRefreshLayout.class);
    target.mMsvFranchiseeInvite = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_invite, "field 'mMsvFranchiseeInvite'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvFranchiseeInvite = null;
    target.mSrFranchiseeInvite = null;
    target.mMsvFranchiseeInvite = null;

    this.target = null;
  }
}
