/*
 * Binds InvitedAwardActivity's banner ImageView, TabLayout and ViewPagerEx to its fields and
 * clears them on unbind, implementing ButterKnife's Unbinder. The one-argument constructor
 * searches the activity's decor view, while the other accepts any root view. A missing id or a
 * view of the wrong type makes findRequiredViewAsType fail with the named field. Unbinding twice
 * throws.
 */
package com.norberen.wlgmall.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norberen.wlgmall.R;
import com.norberen.wlgmall.ui.widget.ViewPagerEx;

public class InvitedAwardActivity_ViewBinding implements Unbinder {
  private InvitedAwardActivity target;

  @UiThread
  public InvitedAwardActivity_ViewBinding(InvitedAwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedAwardActivity_ViewBinding(InvitedAwardActivity target, View source) {
    this.target = target;

    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mIvBanner'", ImageView.class);
    target.mTlAddFranchisee = Utils.findRequiredViewAsType(source, R.id.tl_add_franchisee, "field 'mTlAddFranchisee'", TabLayout.class);
    target.mVpAddFranchisee = Utils.findRequiredViewAsType(source, R.id.vp_add_franchisee, "field 'mVpAddFranchisee'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedAwardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the IllegalStateException above.
    this.target = null;

    target.mIvBanner = null;
    target.mTlAddFranchisee = null;
    target.mVpAddFranchisee = null;
  }
}
