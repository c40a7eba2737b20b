/*
 * Binds InviteWayFragment's annotated fields to views in an inflated layout. The constructor finds
 * each view by id in source and assigns it to the fragment field, cast to that field's type.
 * ButterKnife's findRequiredViewAsType fails when a required view is missing. unbind nulls the
 * same fields and may run only once.
 */
package com.norberen.wlgmall.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

public class InviteWayFragment_ViewBinding implements Unbinder {
  private InviteWayFragment target;

  /**
   * Must run on the UI thread; the fields are usable only after the constructor returns.
   */
  @UiThread
  public InviteWayFragment_ViewBinding(InviteWayFragment target, View source) {
    this.target = target;

    target.mTvInvitedCode = Utils.findRequiredViewAsType(source, R.id.tv_invited_code, "field 'mTvInvitedCode'", EditText.class);
    target.mTvInvitedLink = Utils.findRequiredViewAsType(source, R.id.tv_invited_link, "field 'mTvInvitedLink'", EditText.class);
    target.mIvWebShareWechat = Utils.findRequiredViewAsType(source, R.id.iv_web_share_wechat, "field 'mIvWebShareWechat'", ImageView.class);
    target.mIvWebShareFriends = Utils.findRequiredViewAsType(source, R.id.iv_web_share_friends, "field 'mIvWebShareFriends'", ImageView.class);
    target.mIvWebShareQq = Utils.findRequiredViewAsType(source, R.id.iv_web_share_qq, "field 'mIvWebShareQq'", ImageView.class);
    target.mIvWebShareQqzone = Utils.findRequiredViewAsType(source, R.id.iv_web_share_qqzone, "field 'mIvWebShareQqzone'", ImageView.class);
    target.mIvWebShareMicroblog = Utils.findRequiredViewAsType(source, R.id.iv_web_share_microblog, "field 'mIvWebShareMicroblog'", ImageView.class);
    target.mMsvFranchiseeInvite = Utils.findRequiredViewAsType(source, R.id.msv_franchisee_invite, "field 'mMsvFranchiseeInvite'", MultiStateView.class);
    target.mTvRuler3Hint = Utils.findRequiredViewAsType(source, R.id.tv_ruler3_hint, "field 'mTvRuler3Hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteWayFragment target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure while nulling fields still counts as unbound.
    this.target = null;

    target.mTvInvitedCode = null;
    target.mTvInvitedLink = null;
    target.mIvWebShareWechat = null;
    target.mIvWebShareFriends = null;
    target.mIvWebShareQq = null;
    target.mIvWebShareQqzone = null;
    target.mIvWebShareMicroblog = null;
    target.mMsvFranchiseeInvite = null;
    target.mTvRuler3Hint = null;
  }
}
