/*
 * Connects UserFragment's @BindView fields to views in an inflated layout, and later releases
 * them. The constructor looks up each of the twenty-six ids in source, checks its type and stores
 * it in the matching field of target. unbind sets the same fields back to null and then drops
 * target. The two methods share target as their only state. This means one binding can be released
 * only once, and a second unbind throws.
 */
package com.norberen.wlgmall.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.norberen.wlgmall.R;

/**
 * T may be UserFragment or any subclass, since only the inherited fields are written.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Must run on the main thread, because it reads the view tree.
   */
  @UiThread
  public UserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, and the quoted field text goes into that error. Every id below must therefore exist in
    // the layout with the declared class.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mIvUserEdit = Utils.findRequiredViewAsType(source, R.id.iv_user_edit, "field 'mIvUserEdit'", ImageView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvVipLv = Utils.findRequiredViewAsType(source, R.id.tv_vip_lv, "field 'mTvVipLv'", TextView.class);
    target.mBtnUserCharge = Utils.findRequiredViewAsType(source, R.id.btn_user_charge, "field 'mBtnUserCharge'", Button.class);
    target.mTvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_account, "field 'mTvUserAccount'", TextView.class);
    target.mBtnUserGetLuckyPoint = Utils.findRequiredViewAsType(source, R.id.btn_user_get_lucky_point, "field 'mBtnUserGetLuckyPoint'", Button.class);
    target.mTvUserLuckyPoint = Utils.findRequiredViewAsType(source, R.id.tv_user_lucky_point, "field 'mTvUserLuckyPoint'", TextView.class);
    target.mBgatvUserAddress = Utils.findRequiredViewAsType(source, R.id.bgatv_user_address, "field 'mBgatvUserAddress'", BGABadgeTextView.class);
    target.mBgatvUserDeliver = Utils.findRequiredViewAsType(source, R.id.bgatv_user_deliver, "field 'mBgatvUserDeliver'", BGABadgeTextView.class);
    target.mBgatvUserReceive = Utils.findRequiredViewAsType(source, R.id.bgatv_user_receive, "field 'mBgatvUserReceive'", BGABadgeTextView.class);
    target.mBgatvUserShare = Utils.findRequiredViewAsType(source, R.id.bgatv_user_share, "field 'mBgatvUserShare'", BGABadgeTextView.class);
    target.mRlUserRecord = Utils.findRequiredViewAsType(source, R.id.rl_user_record, "field 'mRlUserRecord'", RelativeLayout.class);
    target.mRlUserConcern = Utils.findRequiredViewAsType(source, R.id.rl_user_concern, "field 'mRlUserConcern'", RelativeLayout.class);
    target.mRlUserShare = Utils.findRequiredViewAsType(source, R.id.rl_user_share, "field 'mRlUserShare'", RelativeLayout.class);
    target.mRlUserAccount = Utils.findRequiredViewAsType(source, R.id.rl_user_account, "field 'mRlUserAccount'", RelativeLayout.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_user_address, "field 'mRlAddress'", RelativeLayout.class);
    target.mRlUserInvite = Utils.findRequiredViewAsType(source, R.id.rl_user_invite, "field 'mRlUserInvite'", RelativeLayout.class);
    target.mRlUserSetting = Utils.findRequiredViewAsType(source, R.id.rl_user_setting, "field 'mRlUserSetting'", RelativeLayout.class);
    target.mRlUserPacket = Utils.findRequiredViewAsType(source, R.id.rl_user_packet, "field 'mRlUserPacket'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_user_fragment, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvUserLfAccount = Utils.findRequiredViewAsType(source, R.id.tv_user_lf_account, "field 'mTvUserLfAccount'", TextView.class);
    target.mRlUserGet = Utils.findRequiredViewAsType(source, R.id.rl_user_get, "field 'mRlUserGet'", RelativeLayout.class);
    target.mRlUserGroupSnatch = Utils.findRequiredViewAsType(source, R.id.rl_user_group_snatch, "field 'mRlUserGroupSnatch'", RelativeLayout.class);
    // Lookups are independent of one another, so the order here need not follow the field order in
    // the fragment.
    target.mLlUserAccountInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_account_info, "field 'mLlUserAccountInfo'", LinearLayout.class);
    target.mLlUserLuckyPoint = Utils.findRequiredViewAsType(source, R.id.ll_user_lucky_point, "field 'mLlUserLuckyPoint'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields are also cleared.
   */
  @Override
@CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from keeping the views alive after unbinding.
    target.mIvUserAvatar = null;
    target.mIvUserEdit = null;
    target.mTvNickName = null;
    target.mTvVipLv = null;
    target.mBtnUserCharge = null;
    target.mTvUserAccount = null;
    target.mBtnUserGetLuckyPoint = null;
    target.mTvUserLuckyPoint = null;
    target.mBgatvUserAddress = null;
    target.mBgatvUserDeliver = null;
    target.mBgatvUserReceive = null;
    target.mBgatvUserShare = null;
    target.mRlUserRecord = null;
    target.mRlUserConcern = null;
    target.mRlUserShare = null;
    target.mRlUserAccount = null;
    target.mRlAddress = null;
    target.mRlUserInvite = null;
    target.mRlUserSetting = null;
    target.mRlUserPacket = null;
    target.mSwipeRefreshLayout = null;
    target.mTvUserLfAccount = null;
    target.mRlUserGet = null;
    target.mRlUserGroupSnatch = null;
    target.mLlUserAccountInfo = null;
    target.mLlUserLuckyPoint = null;

    // Cutting the link to the fragment also makes a later unbind call reach the exception above.
    this.target = null;
  }
}
