/*
 * Connects UserInfoActivity's annotated view fields to the views in a layout, and later releases
 * them. The constructor looks up each view by id under the given root, casts it to the field's
 * type and stores it on the target. unbind sets each of those fields back to null and drops the
 * target. The expected order is one construction followed by one unbind.
 */
package com.norberen.wlgmall.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kennyc.view.MultiStateView;
import com.norberen.wlgmall.R;

/**
 * Typed on T so that a subclass of UserInfoActivity can be bound with the same lookups.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a second call.
   */
  protected T target;

  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvUserInfoAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_info_avatar, "field 'mIvUserInfoAvatar'", ImageView.class);
    target.mLlUserInfoChangeAvatar = Utils.findRequiredViewAsType(source, R.id.ll_user_info_change_avatar, "field 'mLlUserInfoChangeAvatar'", LinearLayout.class);
    target.mEtUserInfoNickname = Utils.findRequiredViewAsType(source, R.id.et_user_info_nickname, "field 'mEtUserInfoNickname'", EditText.class);
    target.mRgUserInfoSex = Utils.findRequiredViewAsType(source, R.id.rg_user_info_sex, "field 'mRgUserInfoSex'", RadioGroup.class);
    target.mTvUserInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_info_birthday, "field 'mTvUserInfoBirthday'", TextView.class);
    target.mRlUserInfoBirthday = Utils.findRequiredViewAsType(source, R.id.rl_user_info_birthday, "field 'mRlUserInfoBirthday'", RelativeLayout.class);
    target.mTvUserInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_user_info_address, "field 'mTvUserInfoAddress'", TextView.class);
    target.mRlUserInfoAddress = Utils.findRequiredViewAsType(source, R.id.rl_user_info_address, "field 'mRlUserInfoAddress'", RelativeLayout.class);
    target.mTvUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phone, "field 'mTvUserInfoPhone'", TextView.class);
    target.mEtUserInfoQq = Utils.findRequiredViewAsType(source, R.id.et_user_info_qq, "field 'mEtUserInfoQq'", EditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sr_user_info, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultiStateView = Utils.findRequiredViewAsType(source, R.id.msv_user_info, "field 'mMultiStateView'", MultiStateView.class);
    target.mRbUserInfoMale = Utils.findRequiredViewAsType(source, R.id.rb_user_info_male, "field 'mRbUserInfoMale'", RadioButton.class);
    target.mRbUserInfoFemale = Utils.findRequiredViewAsType(source, R.id.rb_user_info_female, "field 'mRbUserInfoFemale'", RadioButton.class);
    target.mRbUserInfoSecret = Utils.findRequiredViewAsType(source, R.id.rb_user_info_secret, "field 'mRbUserInfoSecret'", RadioButton.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_user_info_submit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once the fields are nulled, any code that touches them after unbind gets null.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mIvUserInfoAvatar = null;
    target.mLlUserInfoChangeAvatar = null;
    target.mEtUserInfoNickname = null;
    target.mRgUserInfoSex = null;
    target.mTvUserInfoBirthday = null;
    target.mRlUserInfoBirthday = null;
    target.mTvUserInfoAddress = null;
    target.mRlUserInfoAddress = null;
    target.mTvUserInfoPhone = null;
    target.mEtUserInfoQq = null;
    target.mSwipeRefreshLayout = null;
    target.mMultiStateView = null;
    target.mRbUserInfoMale = null;
    target.mRbUserInfoFemale = null;
    target.mRbUserInfoSecret = null;
    target.mBtnSubmit = null;

    // Cleared last, so the guard above rejects any further call.
    this.target = null;
  }
}
